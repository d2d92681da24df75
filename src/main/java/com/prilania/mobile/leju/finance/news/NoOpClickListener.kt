/*
 * Click listener that ignores every click, shared as one instance.
 */
package com.prilania.mobile.leju.finance.news

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
