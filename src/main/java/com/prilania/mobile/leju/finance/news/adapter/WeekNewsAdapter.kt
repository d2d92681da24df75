/*
 * Lists weekly news entries as cards with a cover image, a date and, for some entries, a subscribe
 * button. Taps on the card or the button go to listener. Data enters through setItems, which
 * replaces the list, or addItems, which appends to it, and both redraw every row. Each bind loads
 * the image through the supplied Glide RequestManager with a placeholder drawable, so image loads
 * follow that manager's lifecycle.
 */
package com.prilania.mobile.leju.finance.news.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.news.bean.WeekNewsItemBean
import com.prilania.mobile.leju.finance.util.GlideUtil

class WeekNewsAdapter(val context: Context, val glide: RequestManager): RecyclerView.Adapter<WeekNewsAdapter.WeekNewsViewHolder>() {

    private val items = ArrayList<WeekNewsItemBean>()
    var listener : WeekNewsClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekNewsViewHolder {
        val view = View.inflate(context, R.layout.item_week_news, null)
        return WeekNewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeekNewsViewHolder, position: Int) {
        val item = items[position]

        // 图片
        glide.load(item.week_img)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(holder.imageView)

        // 时间
        holder.timeView.text = item.show_date

        // 订阅
        if (TextUtils.equals("0",item.week_flag)){
            // A week_flag of "0" hides the button; any other value, null included, shows it.
            holder.subscribeView.visibility = View.GONE
        } else {
            holder.subscribeView.visibility = View.VISIBLE

            // A week_status of "0" draws the blue add-subscription style; any other value, null
            // included, draws the grey subscribed style.
            if (TextUtils.equals("0",item.week_status)){
                holder.subscribeView.setBackgroundResource(R.drawable.shape_4987f2_radius_2)
                holder.subscribeView.text = "+ 订阅"
                holder.subscribeView.setTextColor(context.resources.getColor(R.color.white))
            } else {
                holder.subscribeView.setBackgroundResource(R.drawable.shape_efefef_radius_2)
                holder.subscribeView.text = "已订阅"
                holder.subscribeView.setTextColor(context.resources.getColor(R.color.color_939799))
            }

            // The adapter never changes week_status itself, so the button shows a new state only
            // after the item is updated and the adapter is notified.
            holder.subscribeView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    listener?.onSubscribeClick(item)
                }
            })
        }

        holder.parentLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                listener?.onItemClick(item)
            }
        })
    }

    override fun getItemCount(): Int = items.size

    fun setItems(it: List<WeekNewsItemBean>?) {
        this.items.clear()
        if (it != null) {
            this.items.addAll(it)
        }

        notifyDataSetChanged()
    }

    /**
     * A null page is ignored and triggers no refresh. A non-null page, even an empty one, redraws
     * all rows rather than only the appended range.
     */
    fun addItems(it: List<WeekNewsItemBean>?) {
        if (it != null) {
            this.items.addAll(it)

            notifyDataSetChanged()
        }
    }

    class WeekNewsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val parentLayout: View = view.findViewById(R.id.parent_layout)
        val imageView: ImageView = view.findViewById(R.id.image)
        val timeView: TextView = view.findViewById(R.id.time)
        val lookCountView: TextView = view.findViewById(R.id.look_list)
        val subscribeView: TextView = view.findViewById(R.id.subscribe_tv)

        init {
            val params = imageView.layoutParams
            // Width is half of the screen width minus 40 density-scaled pixels. For example, 1080
            // px at density 3 gives (1080 - 120) / 2 = 480 px.
            params.width = ((LejuApplication.screenWidth - 40 * LejuApplication.density) / 2).toInt()
            // Height keeps a 670:875 width-to-height ratio, rounded to the nearest pixel: 480 *
            // 875 / 670 ≈ 626.87, and adding 0.5 before truncating gives 627.
            params.height = (params.width * 875f / 670 + 0.5f).toInt()

            imageView.layoutParams = params
        }
    }

    interface WeekNewsClickListener{

        fun onSubscribeClick(item : WeekNewsItemBean)

        fun onItemClick(item : WeekNewsItemBean)
    }

}
