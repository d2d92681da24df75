/*
 * Shows filter options as full-width text rows. The row whose id matches selectedId is drawn in
 * blue on light grey, and every other row in dark text on white. setItems replaces the list and
 * redraws all rows. A tap only hands the row's FilterBean to oFilterClickListener: the adapter
 * never changes selectedId itself, and assigning selectedId does not redraw anything, so the
 * highlight moves only after the adapter is notified.
 */
package com.prilania.mobile.leju.finance.news.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.news.bean.FilterBean

class FilterAdapter(val context: Context) : RecyclerView.Adapter<FilterAdapter.ConditionViewHolder>(){
    private val items = arrayListOf<FilterBean>()
    var selectedId: String? = null
    var oFilterClickListener: OnFilterClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        // Inflating with a null root drops the item root's XML layout params, so the holder sets
        // the row width in code.
        val view = View.inflate(context,R.layout.item_condition,null)
        return ConditionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        val item = items[position]

        holder.textView.text = item.name

        // TextUtils.equals treats two nulls as equal, so when selectedId is null, an item whose id
        // is also null is highlighted.
        holder.textView.setTextColor(context.resources.getColor(if(TextUtils.equals(selectedId,item.id)) R.color.color_4987F2 else R.color.color_323538))
        holder.textView.setBackgroundColor(context.resources.getColor(if (TextUtils.equals(selectedId,item.id)) R.color.color_f5f7fA else R.color.white))

        // A new click listener is set on every bind, so a recycled row reports the item it
        // currently shows.
        holder.textView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                oFilterClickListener?.onFilterSelected(item)
            }
        })
    }

    /**
     * A null list empties the adapter instead of keeping old rows. The elements are copied into
     * items, so later adds or removes on the caller's list are not seen.
     */
    fun setItems(it:List<FilterBean>?) {
        items.clear()

        if (it != null){
            items.addAll(it)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class ConditionViewHolder(view : View) : RecyclerView.ViewHolder(view){
        val textView : TextView = view.findViewById(R.id.tv_condition)

        init {
            // Each row's text view is stretched to LejuApplication.screenWidth.
            textView.width = LejuApplication.screenWidth
        }

    }

    interface OnFilterClickListener{
        fun onFilterSelected(filter : FilterBean)
    }

}
