/*
 * Shows a list of strings, one per row, by supplying the createViewHolder and bindViewHolder hooks
 * of BaseListAdapter. Each row inflates item_weekly_subscription_list_layout and writes its string
 * into the contentText view.
 */
package com.prilania.mobile.leju.finance.news.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter

class WeeklySubscriptionAdapter(context: Context, list: List<String>) : BaseListAdapter<String>(context, list) {



    class WeeklySubscriptionViewHolder(inflater: LayoutInflater, layoutId: Int, group: ViewGroup) :
        ViewHolder(inflater, layoutId, group) {
        public val textView: TextView

        init {
            textView = findChildView<TextView>(itemView, R.id.contentText)
        }
    }


    init {
        // The cast requires the given context to be an Activity; any other Context throws
        // ClassCastException during construction.
        this.context = context as Activity
    }

    public override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return WeeklySubscriptionViewHolder(inflater, R.layout.item_weekly_subscription_list_layout, parent)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, item: String?, parent: ViewGroup, position: Int, viewType: Int) {
        // The cast holds only because createViewHolder returns nothing but
        // WeeklySubscriptionViewHolder. A null item leaves the row text empty.
        var viewHolder: WeeklySubscriptionViewHolder = viewHolder as WeeklySubscriptionViewHolder
        viewHolder.textView.text = item
    }
}
