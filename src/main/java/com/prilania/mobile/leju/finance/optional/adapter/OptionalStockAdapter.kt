/*
 * Binds a list of stocks into a RecyclerView in which each row has a fixed-width name column on
 * the left and a horizontally scrollable strip of data columns on the right. The channels list
 * sets the count and widths of the columns. Each stock's data values are written into the column
 * views by index, so channels and StockBean.data are expected to be in the same order.
 * alignColumns builds the column views once per holder, when the holder is created, so channels
 * should be filled before the first holders exist. renderStock then colours and fills each row and
 * wires its clicks, and a scroll listener keeps the linked scroll views at the same horizontal
 * offset.
 */
package com.prilania.mobile.leju.finance.optional.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.DataCallback
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity
import com.prilania.mobile.leju.finance.optional.bean.ChildChannelBean
import com.prilania.mobile.leju.finance.optional.bean.StockBean
import com.prilania.mobile.leju.finance.util.StringUtils
import com.widget.LinkedHorizontalScrollView

class OptionalStockAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {

        val refreshDataKey = "stock_market_refresh_data"
        val optionDataKey = "refresh_option_data"
        val notificationDataKey = "stock_market_notification_data"
        val itemPadding = 12
        val textSize = 13

        /**
         * Computed once, on first access: the pixel width from measureColumnWidth plus itemPadding
         * (12) scaled by density, e.g. 12 × 3.0 = 36 extra pixels on a density-3 screen.
         */
        val itemWidth by lazy {
            var itemWidth = measureColumnWidth("一二三四五六七八0")
            return@lazy itemWidth + itemPadding * LejuApplication.density
        }

        // Width of maxText, or of text plus padding when text is the wider one
        fun measureColumnWidth(text: String, maxText: String = "一二三四五六"): Int {
            val columnWidth = StringUtils.measureTextWidth(maxText, textSize)
            var textWidth = StringUtils.measureTextWidth(text, textSize)
            // With density 2 and a maxText measuring 120, a text of 90 falls below 120 − 20 = 100,
            // so 120 is returned, while a text of 110 gives 110 + 20 = 130.
            if (textWidth < columnWidth - 10 * LejuApplication.density) {
                return columnWidth
            } else {
                return (textWidth + 10 * LejuApplication.density).toInt()
            }
        }

        /**
         * Held in the companion object, so one set is shared by every adapter instance.
         */
        val scrollViews = hashSetOf<LinkedHorizontalScrollView>()
    }


    /**
     * One row per entry, read by position in renderStock and counted by getItemCount.
     */
    var stocks = arrayListOf<StockBean>()
    /**
     * Entry i gives the pixel width of column i and, through color "yes", whether that column
     * takes the stock's state colour.
     */
    val channels = arrayListOf<ChildChannelBean>()
    var longClickListener: DataCallback<StockBean>? = null
    /**
     * Extra right padding in pixels, applied only when alignColumns creates the last channel's
     * view; zero or less adds none.
     */
    var lastColumnPadding = 0

    /**
     * Column cells are right-aligned and single-line, use textSize 13, and have 4 dp of right
     * padding.
     */
    fun createColumnView(): TextView {
        return TextView(context).also {
            it.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            it.textSize = textSize.toFloat()
            it.setPadding(0, 0, (4 * LejuApplication.density).toInt(), 0)
            it.setSingleLine()
        }
    }


    inner class StockViewHolder(itemView: View, private val viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        val itemRoot = itemView.findViewById<View>(R.id.item)!!
        val nameView = itemView.findViewById<TextView>(R.id.item_name)!!
        val hkView = itemView.findViewById<ImageView>(R.id.hk)!!
        val codeView = itemView.findViewById<TextView>(R.id.code)!!
        val tuiView = itemView.findViewById<TextView>(R.id.tui)!!
        private val scrollView = itemView.findViewById<LinkedHorizontalScrollView>(R.id.item_hsv)!!
        val columnViews = arrayListOf<TextView>()

        init {
            // Fixes the name column to the shared itemWidth so every row's scrollable columns
            // start at the same x.
            itemRoot.layoutParams.width = itemWidth.toInt()

            var lp = (scrollView.layoutParams as FrameLayout.LayoutParams)
            // Offsetting the left margin by the same width places the scroll view beside the name
            // column rather than under it.
            lp.leftMargin = itemRoot.layoutParams.width
            scrollView.layoutParams = lp
            scrollView.tag = this@OptionalStockAdapter

            // columnViews is still empty here, so alignColumns creates one view per channel and
            // adds it to the scroll view; channels added later will not appear in holders that
            // already exist.
            alignColumns(columnViews, scrollView)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        renderStock(holder as StockViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createStockViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return stocks.size
    }

    fun createStockViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {

        // Inflated without a parent, so the layout_* attributes on the XML root are not turned
        // into layout params at this point.
        val itemView = View.inflate(
            parent.context,
            R.layout.item_option_stock, null
        )
        return StockViewHolder(itemView, viewType)
    }

    @SuppressLint("ClickableViewAccessibility", "ResourceAsColor")
    fun renderStock(holder: StockViewHolder, position: Int) {

        val stock = stocks[position]
        holder.nameView.text = stock.name

        // Only the exact string "yes" shows the icon; null or any other value hides it.
        val isHK = TextUtils.equals("yes", stock.is_hk)
        holder.hkView.visibility = if (isHK) VISIBLE else GONE

        var color = context.resources.getColor(R.color.color_323538)

        // Picks the colour used by channels flagged "yes": "1" and "2" each get their own colour,
        // "0" and "3" share one, and anything else, null included, gets the default also set just
        // above.
        when (stock.code_state) {

            "0" -> {
                color = context.resources.getColor(R.color.color_606366)

            }
            "1" -> {
                color = context.resources.getColor(R.color.color_stock_f54346)
            }
            "2" -> {
                color = context.resources.getColor(R.color.color_stock_06B76A)

            }
            "3" -> {
                color = context.resources.getColor(R.color.color_606366)
            }
            else -> {

                color = context.resources.getColor(R.color.color_323538)
            }
        }


        if (TextUtils.isEmpty(stock.code)) {
            holder.codeView.visibility = GONE
        } else {
            holder.codeView.visibility = VISIBLE
            holder.codeView.text = stock.code
        }

        if (TextUtils.isEmpty(stock.status_name)) {

            holder.tuiView.visibility = GONE
        } else {
            holder.tuiView.visibility = VISIBLE
            holder.tuiView.text = stock.status_name
        }


        var totalSize = stock.data.size
        val totalCount = holder.columnViews.size
        // Clamps to the number of column views, so a stock with more values than channels fills
        // only the first ones; e.g. 8 values and 6 columns fill columns 0 to 5.
        if (totalSize > totalCount) {
            totalSize = totalCount
        }


        val onLongClickListener = View.OnLongClickListener {
            // Copied into a local so the null check smart-casts on a value that cannot change
            // between the check and the call.
            var longClickListener = longClickListener
            if (longClickListener != null) {
                longClickListener.accept(stock)
            }
            // Returning true consumes the long press, so the click listener does not fire
            // afterwards.
            true
        }

        val onClickListener = View.OnClickListener {

            // An empty id or "0" makes the tap do nothing, so only rows with a usable id open
            // CompanyDetailActivity, which receives the id as "request_data".
            if (TextUtils.isEmpty(stock.id) || TextUtils.equals("0", stock.id)) {
                return@OnClickListener
            }
            context.startActivity(
                Intent(
                    context,
                    CompanyDetailActivity::class.java
                ).putExtra("request_data", stock.id)
            )


        }


        for (i in 0 until totalSize) {

            // channels[i] below assumes channels still has at least as many entries as the holder
            // has column views.
            var textView = holder.columnViews[i]

            if (textView != null) {

                //设置颜色
                if (TextUtils.equals(channels[i].color, "yes")) {
                    textView?.let {
                        textView.setTextColor(color)
                    }
                } else {
                    textView.setTextColor(textView.context.resources.getColor(R.color.color_323538))
                }

                textView.text = stock.data[i]

                textView.setOnLongClickListener(onLongClickListener)
                textView.setOnClickListener(onClickListener)

            }

        }
        // Also set on the name column, so a long press or tap anywhere on the row behaves the
        // same.
        holder.itemRoot.setOnLongClickListener(onLongClickListener)
        holder.itemRoot.setOnClickListener(onClickListener)
    }


    // Sizes the column views to the channel widths, adding missing ones, and keeps all rows scrolled together
    fun alignColumns(
        textViews: ArrayList<TextView>,
        itemScrollView: LinkedHorizontalScrollView
    ) {
        // Sum of all channel widths, used for the scroll range set at the end.
        var totalWidth = 0

        val totalSize = channels.size
        // Grows the holder's column list: existing views are resized in place, and the missing
        // ones are created at channel width and 50 dp high.
        if (textViews.size < totalSize) {
            for (i in 0 until textViews.size) {
                totalWidth += channels[i].width
                val textView = textViews[i]
                val lp = textView.layoutParams
                lp.width = channels[i].width
                textView.layoutParams = lp
            }

            for (i in textViews.size until channels.size) {
                totalWidth += channels[i].width

                val textView = createColumnView()
                // Only a newly created final column gets the extra right padding of
                // lastColumnPadding plus 5 dp.
                if (i == channels.size - 1 && lastColumnPadding > 0) {
                    textView.setPadding(0, 0, lastColumnPadding + (5 * LejuApplication.density).toInt(), 0)
                }
                val lp = ViewGroup.LayoutParams(
                    channels[i].width,
                    (50 * LejuApplication.density).toInt()
                )
                itemScrollView.addView(textView, lp)
                textViews.add(textView)
            }
        } else {
            // Enough views already exist, so the first channels.size views are resized to their
            // channel widths.
            for (i in 0 until totalSize) {
                totalWidth += channels[i].width
                val textView = textViews[i]
                val lp = textView.layoutParams
                lp.width = channels[i].width
                textView.layoutParams = lp
            }
            for (i in textViews.size until totalSize) {
                val textView = textViews[i]
                val lp = textView.layoutParams
                lp.width = 0
                textView.layoutParams = lp
            }
        }
        // The amount by which the full row overruns the screen; e.g. columns totalling 1500 px, a
        // 1080 px screen and an itemWidth of 300 give 1500 − 1080 + 300 = 720.
        itemScrollView.width = (totalWidth - LejuApplication.screenWidth + itemWidth).toInt()
        // Each scroll pushes the same offset to every linked view and stores it in the static
        // lastScrollX.
        itemScrollView.setOnScrollListener(object : LinkedHorizontalScrollView.ScrollListener {
            override fun onScroll(scrollX: Int) {
                itemScrollView.linkedViews.forEach {
                    it.scrollTo(scrollX, 0)
                }
                LinkedHorizontalScrollView.lastScrollX = scrollX
            }
        })

    }
}
