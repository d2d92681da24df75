/*
 * One selectable ranking period, with value-based equality so that periods can be matched against
 * each other in lists.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.Objects;

public class RankTimeBean {
    public String END_DATE;
    public String show_time;
    public String time;
    public String time_desc;
    public String time_id;
    public String id;
    public String name;

    /**
     * Two periods are equal when time, time_id, id and name all match, with null matching null.
     * END_DATE, show_time and time_desc are ignored, so periods that differ only in display text
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RankTimeBean that = (RankTimeBean) o;
        return Objects.equals(time, that.time) &&
                Objects.equals(time_id, that.time_id) &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name);
    }

    /**
     * Hashes the same four fields that equals compares, so equal periods always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, time_id, id, name);
    }
}
