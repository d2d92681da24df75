package com.prilania.cysdk.collection;

import android.view.View;

import java.util.Comparator;

/**
 * View面积比较器
 */

public class ViewAreaComparator implements Comparator {

    /**
     * Sorts views by area from largest to smallest.
     */
    @Override
    public int compare(Object o1, Object o2) {
        View v1 = (View) o1;
        View v2 = (View) o2;
        return this.compareArea(v1, v2);
    }

    /**
     * A positive result puts v2 first. For example, 100x200 against 50x50 gives 2500 - 20000 =
     * -17500, so the 100x200 view comes first.
     */
    public int compareArea(View v1, View v2) {//area v2 - area v1
        return v2.getWidth() * v2.getHeight() - v1.getWidth() * v1.getHeight();
    }
}
