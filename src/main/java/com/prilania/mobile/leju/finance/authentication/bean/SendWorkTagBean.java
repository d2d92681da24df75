/*
 * Holds tag data parsed from JSON. DataBean exposes the hot and recommended tag lists through
 * getters only. ContentTagsBean is a settable tag that compares by both text and id, so equal tags
 * match in lists and hash-based collections. Every bean is Serializable with a fixed
 * serialVersionUID.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Tags for a work: the hot and recommended tags to pick from, and the tags of the content.
 */
public class SendWorkTagBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Wraps the two pick lists; either getter returns null when its list was never filled.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<HotTagsBean> hot_tags;
        private List<RecommendTagsBean> recommend_tags;

        public List<HotTagsBean> getHot_tags() {
            return hot_tags;
        }

        public List<RecommendTagsBean> getRecommend_tags() {
            return recommend_tags;
        }

        /**
         * Hot and recommended tags have the same fields but stay separate types, so one cannot be
         * passed where the other is expected.
         */
        public static class HotTagsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String tag;
            private String tag_id;

            public String getTag() {
                return tag;
            }

            public String getTag_id() {
                return tag_id;
            }
        }

        public static class RecommendTagsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String tag;
            private String tag_id;

            public String getTag() {
                return tag;
            }

            public String getTag_id() {
                return tag_id;
            }
        }

        /**
         * A tag chosen for the content; two beans with the same id and text are the same tag.
         */
        public static class ContentTagsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String tag;
            private String tag_id;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Uses getClass rather than instanceof, so a subclass instance never equals a
                // ContentTagsBean; a null field matches only a null field.
                if (o == null || getClass() != o.getClass()) return false;
                ContentTagsBean that = (ContentTagsBean) o;
                return Objects.equals(tag, that.tag) && Objects.equals(tag_id, that.tag_id);
            }

            @Override
            public int hashCode() {
                // Hashes the same two fields that equals compares, so equal beans always give
                // equal hash codes.
                return Objects.hash(tag, tag_id);
            }
        }
    }
}
