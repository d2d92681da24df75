/*
 * Stores the left and top margins, in pixels, of one grid slot.
 */
package com.prilania.mobile.leju.finance.home.channel;

public class ItemPosition {

    public int left = 0;
    public int top = 0;

    public ItemPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
