/*
 * Base RecyclerView adapter that shows one layout per list item and leaves the view filling to
 * subclasses. Creation inflates layoutId into a BaseViewHolder. Binding hands that holder and the
 * item at its position to bindData, then sets the item's click listener. The holder caches child
 * views by id, so repeated binds skip the view-tree search.
 */
package com.prilania.mobile.leju.finance.common.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter2<T> constructor(private val context: Context, private val list: ArrayList<T>, private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast relies on holders coming from createItemView, which returns BaseViewHolder.
        bindItemView(viewHolder as BaseViewHolder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    open fun createItemView(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = View.inflate(context, layoutId, null)
        return BaseViewHolder(view)
    }

    open fun bindItemView(holder: BaseViewHolder, position: Int) {
        bindData(holder, list[position])
        // The default null listener also replaces any listener left on a recycled view.
        holder.itemView.setOnClickListener(createClickListener(list[position]))
    }

    open fun createClickListener(item: T): View.OnClickListener? {
        return null
    }

    abstract fun bindData(holder: BaseViewHolder, item: T)

    class BaseViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <R : View> getView(id: Int): R {
            var v: View? = views.get(id)
            if (v == null) {
                v = itemView.findViewById(id)
                views.put(id, v)
            }
            return v as R
        }
    }
}
