/*
 * Rotates a list of market rank entries through a ViewSwitcher, one entry every four seconds, with
 * push-up animations. Each switch fills the hidden child (nextView) from one MarketRankBean and
 * then calls showNext, so the two children made by the factory take turns on screen. A Handler
 * that holds the view only weakly drives the loop: showNextItem binds an entry and posts a delayed
 * message, and that message calls showNextItem again. Attaching or gaining focus starts the loop
 * for two or more entries and shows a lone entry once; detaching or losing focus cancels the
 * queued tick.
 */
package com.prilania.mobile.leju.finance.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.bumptech.glide.Glide
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.home.bean.MarketRankBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import com.prilania.mobile.leju.finance.util.GlideUtil
import java.lang.ref.WeakReference

class MarketRankSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; a focus gain only starts the loop
     * while it is set.
     */
    private var attached: Boolean = false
    /**
     * Private copy of the list given to setData; it is replaced wholesale there and read by index
     * in showNextItem.
     */
    private val items: MutableList<MarketRankBean> = mutableListOf()
    /**
     * Index of the entry for the next tick; setData does not reset it, and showNextItem wraps it
     * to 0 once it reaches items.size.
     */
    private var currentIndex: Int = 0
    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that creates this view.
     */
    private val tickHandler = MarketRankTickHandler(this)
    private val switchIntervalMs = 4000L
    private val tag = LoopViewPager::class.java.simpleName

    init {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        // The switcher calls the factory for both of its children, so each child is a separate
        // inflation of the same layout and is reused on every other switch.
        setFactory {
            LayoutInflater.from(context).inflate(R.layout.stock_rank_switch_item, null)
        }
    }

    /**
     * Only replaces the entries; the loop shows them on the next tick, attach or focus gain rather
     * than at once.
     */
    fun setData(newData: List<MarketRankBean>) {
        items.clear()
        items.addAll(newData)
    }

    /**
     * All views are looked up in nextView before showNext is called, because after the flip
     * nextView refers to the other child.
     */
    private fun setText(bean: MarketRankBean) {
        val tv1: TextView = nextView.findViewById<TextView>(R.id.num_text)
        val tv2: TextView = nextView.findViewById<TextView>(R.id.item_name)
        val tv3: TextView = nextView.findViewById<TextView>(R.id.stock_value)
        val tv4: TextView = nextView.findViewById<TextView>(R.id.stock_zdf_value)

        val tv5: TextView = nextView.findViewById<TextView>(R.id.num_text2)
        val tv6: TextView = nextView.findViewById<TextView>(R.id.item_name2)
        val tv7: TextView = nextView.findViewById<TextView>(R.id.stock_value2)
        val tv8: TextView = nextView.findViewById<TextView>(R.id.stock_zdf_value2)

        val imgTv: ImageView = nextView.findViewById<ImageView>(R.id.item_img)
        val item1: LinearLayout = nextView.findViewById<LinearLayout>(R.id.item1)
        val item2: LinearLayout = nextView.findViewById<LinearLayout>(R.id.item2)

        // Sizes arrive as strings and are halved, so "120" and "80" give a 60 by 40 image; a
        // non-numeric value throws inside the try and the image keeps its previous layout size.
        if (!TextUtils.isEmpty(bean.img_hight) && !TextUtils.isEmpty(bean.img_width)) {
            try {
                val height = bean.img_hight.toInt()
                val width = bean.img_width.toInt()
                val params = imgTv.layoutParams
                params.height = height / 2
                params.width = width / 2
                imgTv.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Glide.with(context).load(bean.img)
            .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imgTv)

        // One entry leaves the second row hidden; two or more fill the first row and show the
        // second unless its isEmpaty is "1", and later entries are ignored. With a null list only
        // the image changes before the flip.
        val rank = bean.list
        if (rank != null) {
            if (rank.size == 1) {
                item2.visibility = View.GONE
                tv1.text = rank[0].numIndex
                tv2.text = rank[0].name
                tv3.text = rank[0].zsz
                tv4.text = rank[0].zdf
                setChangeColor(rank[0].zdf, tv4)
                setTextColor(tv1, rank[0].numIndex)
            } else if (rank.size >= 2) {
                tv1.text = rank[0].numIndex
                tv2.text = rank[0].name
                tv3.text = rank[0].zsz
                tv4.text = rank[0].zdf
                setChangeColor(rank[0].zdf, tv4)
                setTextColor(tv1, rank[0].numIndex)

                if (rank[1].isEmpaty == "1") {
                    item2.visibility = View.GONE
                } else {
                    item2.visibility = View.VISIBLE
                    tv5.text = rank[1].numIndex
                    tv6.text = rank[1].name
                    tv7.text = rank[1].zsz
                    tv8.text = rank[1].zdf
                    setChangeColor(rank[1].zdf, tv8)
                    setTextColor(tv5, rank[1].numIndex)
                }
            }
        }
        showNext()
    }

    /**
     * Colours by the leading sign of the text: "+1.25%" gets color_fc343a, "-0.80%" gets green,
     * and null or unsigned text gets color_000000.
     */
    fun setChangeColor(chargeValue: String?, textView: TextView) {
        var zType = ""
        if (chargeValue != null) {
            if (chargeValue.startsWith("+")) zType = "1" //up
            else if (chargeValue.startsWith("-")) zType = "2" //down
        }
        when (zType) {
            "1" -> textView.setTextColor(context.resources.getColor(R.color.color_fc343a))
            "2" -> textView.setTextColor(context.resources.getColor(R.color.green))
            "0" -> textView.setTextColor(context.resources.getColor(R.color.common_color_03))
            else -> textView.setTextColor(context.resources.getColor(R.color.color_000000))
        }
    }

    fun startCycle() {
        showNextItem()
    }

    /**
     * Ranks "1", "2" and "3" each get their own colour for the rank number; any other value, such
     * as "4", gets color_949799.
     */
    fun setTextColor(numText: TextView, position: String) {
        if (position == "1") {
            numText.setTextColor(context.resources.getColor(R.color.color_f14844))
        } else if (position == "2") {
            numText.setTextColor(context.resources.getColor(R.color.color_fb7143))
        } else if (position == "3") {
            numText.setTextColor(context.resources.getColor(R.color.color_fb9243))
        } else {
            numText.setTextColor(context.resources.getColor(R.color.color_949799))
        }
    }

    /**
     * Removing all callbacks and messages also drops the tick that showNextItem queued, which ends
     * the loop until startCycle runs again.
     */
    fun stopCycle() {
        tickHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each focus gain with several entries calls startCycle, which advances to the next entry at
     * once instead of waiting out the interval.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && attached) {
            if (items.size > 1) {
                startCycle()
            } else if (items.size == 1) {
                setText(items[0])
                stopCycle()
            } else {
                stopCycle()
            }
        } else {
            stopCycle()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (items.size > 1) {
            startCycle()
        } else if (items.size == 1) {
            setText(items[0])
            stopCycle()
        } else {
            stopCycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stopCycle()
    }

    /**
     * With three entries, the ticks show indices 0, 1 and 2, currentIndex becomes 3, and the next
     * tick wraps it to 0. Queued messages are removed before posting, so repeated startCycle calls
     * never leave two ticks pending.
     */
    private fun showNextItem() {
        if (items.size <= 0 ) {
            return
        }
        if (currentIndex >= items.size) {
            currentIndex = 0
        }
        tickHandler.removeCallbacksAndMessages(null)
        setText(items[currentIndex])
        currentIndex++
        tickHandler.sendEmptyMessageDelayed(0, switchIntervalMs) // rescheduling
    }

    companion object {
        /**
         * Its queued messages hold only this handler, and the handler holds the view weakly, so a
         * detached view can be collected; then get returns null, nothing is reposted and the loop
         * ends.
         */
        private class MarketRankTickHandler(view: MarketRankSwitcherView) : Handler() {
            private val viewRef: WeakReference<MarketRankSwitcherView> = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val view = viewRef.get()
                if (view != null) view.showNextItem()
            }
        }
    }
}
