package com.prilania.mobile.leju.finance.http;

import com.prilania.mobile.leju.finance.R;

/**
 * Codes the API uses for followable things, ranking users, share trends and ranking sections.
 */
public class CompanyInterfaceConstants {

    /** The tag_type / follow_type of a followable thing. */
    public enum CommonTagType {
        /**
         * value is the code the API uses and tagName the label shown. Person and company labels
         * each appear under two codes.
         */
        PLATFORM_PERSONAGE("1", "人物"),
        NORMAL_PERSONAGE("2", "人物"),
        NORMAL_COMPANY("3", "企业"),
        PLATFORM_COMPANY("4", "企业"),
        TOPIC("5", "话题"),
        LAND_DETAIL("6", "土地"),
        SUBJECT_TAG("8", "专栏"),
        SUBSCRIBE("9", "标签"),
        NONE("", "");

        public final String value;
        public final String tagName;

        CommonTagType(String value, String tagName) {
            this.value = value;
            this.tagName = tagName;
        }

        /** Unknown values and null give NONE. */
        public static CommonTagType fromValue(String value) {
            for (CommonTagType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /** The user_type of a ranking row: a platform account, or one the app shows no mark for. */
    public enum RankingUserType {
        PLATFORM_COMPANY("1"),
        PLATFORM_PERSONAGE("1"),
        UNSUPPORTED("0");

        public final String value;

        RankingUserType(String value) {
            this.value = value;
        }
    }

    /** A share's status and the color its price change is shown in. */
    public enum ShareTrend {
        /**
         * colorRes is a color resource id, so it must be resolved through Resources before
         * drawing.
         */
        UP("1", R.color.red_ff6075),
        DOWN("2", R.color.common_color_11),
        REMAIN("3", R.color.color_bfbfbf),
        SUSPENSION("0", R.color.color_bfbfbf),
        NONE("", R.color.color_606366);

        public final String value;
        public final int colorRes;

        ShareTrend(String value, int colorRes) {
            this.value = value;
            this.colorRes = colorRes;
        }

        /** Unknown values and null give NONE. */
        public static ShareTrend fromValue(String value) {
            for (ShareTrend trend : values()) {
                if (trend.value.equals(value)) {
                    return trend;
                }
            }
            return NONE;
        }
    }

    /** The type of a ranking section, which decides its layout and where "more" leads. */
    public enum CompanyRankingSkipType {
        /**
         * type is the string the API sends for the section.
         */
        STOCK("stock"),
        TAB("tab"),
        LIST("list"),
        NONE("");

        public final String type;

        CompanyRankingSkipType(String type) {
            this.type = type;
        }

        /** Unknown values and null give NONE. */
        public static CompanyRankingSkipType getRankingType(String type) {
            for (CompanyRankingSkipType skipType : values()) {
                if (skipType.type.equals(type)) {
                    return skipType;
                }
            }
            return NONE;
        }
    }
}
