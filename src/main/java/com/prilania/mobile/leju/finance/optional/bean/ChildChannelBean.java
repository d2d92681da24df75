/*
 * Channel entry whose fields start at 0 or empty strings.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.util.Objects;

public class ChildChannelBean {
    public int width = 0;
    public String order = "";
    public String name = "";
    public String pinyin = "";
    public String color = "";

    /**
     * Compares name, pinyin and color only, and hashCode uses the same three, so beans differing
     * just in width or order are equal and collapse to one in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChildChannelBean that = (ChildChannelBean) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(pinyin, that.pinyin) &&
                Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, pinyin, color);
    }
}
