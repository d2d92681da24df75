/*
 * Plain holder for one tab: the label shown and the integer value reported on selection.
 */
package com.prilania.mobile.leju.finance.view.widget;

public class TabItem {
    public int value;
    public String text;
}
