/*
 * Callback that receives the int position of a selected item.
 */
package com.prilania.mobile.leju.finance.ranking.listener;

public interface PositionListener {

    void onItemSelected(int position);

}
