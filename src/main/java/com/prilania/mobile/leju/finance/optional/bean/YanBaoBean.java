/*
 * The outer class holds no fields and only groups the Parcelable YanBaoItemInfo. Each item carries
 * report, organisation and company strings plus a list of code entries. Every item travels through
 * a Parcel in one fixed order on both sides.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.news.bean.CodeBean;

import java.util.List;

public class YanBaoBean {


    public static class YanBaoItemInfo implements Parcelable {

        public String id;
        public String ID;
        public String title;
        public String SEC_CODE;
        public String report_id;
        public String publish_date;
        public String ORG_NAME;
        public String orgname;
        public String company_name;
        public String adddate;
        public String RATING_ORG;
        public String pic_url;
        public String link;

        public List<CodeBean> code_info;

        /**
         * Thirteen strings, then the typed list, in the order writeToParcel uses. The lowercase id
         * and uppercase ID are separate values in separate slots.
         */
        protected YanBaoItemInfo(Parcel in) {
            id = in.readString();
            title = in.readString();
            publish_date = in.readString();
            SEC_CODE = in.readString();
            ORG_NAME = in.readString();
            RATING_ORG = in.readString();
            report_id = in.readString();
            ID = in.readString();
            adddate = in.readString();
            orgname = in.readString();
            pic_url = in.readString();
            company_name = in.readString();
            link = in.readString();
            // createTypedArrayList builds each element with CodeBean.CREATOR; a list written as
            // null comes back null, not empty.
            code_info = in.createTypedArrayList(CodeBean.CREATOR);
        }

        /**
         * Android finds this static field by name when unparceling, so it must stay public static
         * final and be named CREATOR.
         */
        public static final Creator<YanBaoItemInfo> CREATOR = new Creator<YanBaoItemInfo>() {
            @Override
            public YanBaoItemInfo createFromParcel(Parcel in) {
                return new YanBaoItemInfo(in);
            }

            @Override
            public YanBaoItemInfo[] newArray(int size) {
                return new YanBaoItemInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(publish_date);
            dest.writeString(SEC_CODE);
            dest.writeString(ORG_NAME);
            dest.writeString(RATING_ORG);
            dest.writeString(report_id);
            dest.writeString(ID);
            dest.writeString(adddate);
            dest.writeString(orgname);
            dest.writeString(pic_url);
            dest.writeString(company_name);
            dest.writeString(link);
            // writeTypedList writes each element's own parcel form, so CodeBean's write and read
            // orders must match as well.
            dest.writeTypedList(code_info);
        }
    }
}
