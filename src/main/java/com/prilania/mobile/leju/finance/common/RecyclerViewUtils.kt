/*
 * Extension helpers that set up a RecyclerView as a vertical list and add divider spacing between
 * its rows, turning a dp height into whole pixels.
 */
package com.prilania.mobile.leju.finance.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.land.widget.DividerItemDecoration

fun RecyclerView.applyLinearLayoutManager() {
    val linearLayoutManager = LinearLayoutManager(context)
    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
    layoutManager = linearLayoutManager
}

fun RecyclerView.addSpacingDecoration(height: Float, color: Int) {
    // height is in dp and converted to px
    addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
            ((LejuApplication.density * height) + 0.5).toInt(), color))
}
