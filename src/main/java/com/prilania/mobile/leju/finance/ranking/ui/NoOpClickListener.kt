/*
 * Click listener whose onClick is empty; attaching it makes a view consume taps.
 */
package com.prilania.mobile.leju.finance.ranking.ui

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
