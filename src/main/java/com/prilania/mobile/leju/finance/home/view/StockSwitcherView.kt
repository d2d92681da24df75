/*
 * A ViewSwitcher that rotates through a list of stock rank entries, filling its hidden child with
 * one entry and sliding it in every four seconds. setData replaces the entries, and the attach and
 * window-focus callbacks then choose one of three paths: more than one entry starts the timer,
 * exactly one is shown once without a timer, and none stops the timer. advance binds the entry at
 * currentIndex through setText, which fills nextView and calls showNext, and then posts a delayed
 * message. ViewHandler answers that message by calling advance again, which forms the loop.
 * stopAutoScroll clears pending messages, so detaching or losing focus halts the rotation.
 */
package com.prilania.mobile.leju.finance.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import com.bumptech.glide.Glide
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.home.bean.HotFinalStockRankBean
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import com.prilania.mobile.leju.finance.util.GlideUtil

import java.lang.ref.WeakReference

/**
 * Only the (Context, AttributeSet?) constructor exists, so the view is built by layout inflation
 * or by passing null attrs.
 */
class StockSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    /**
     * Index of the entry the next advance shows; advance wraps it to 0 once it reaches the list
     * size, and setData does not reset it.
     */
    private var currentIndex = 0
    /**
     * onWindowFocusChanged starts rotation only while this is true, so gaining focus while
     * detached does not restart the timer.
     */
    private var attached = false

    /**
     * setData clears this list and refills it, so it never keeps the caller's list object.
     */
    private val stockList = mutableListOf<HotFinalStockRankBean.StockListBean>()

    /**
     * Handler() with no Looper argument binds to the thread that builds the view, so advance runs
     * on that thread.
     */
    private val handler = ViewHandler(this)
    /**
     * With 4000 ms, each entry stays visible for four seconds before the next slides in.
     */
    private val switchIntervalMs = 4000L

    init {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        // ViewSwitcher calls makeView for each of its two children; both inflate
        // stock_rank_switch_item, so setText finds the same ids in whichever child is nextView.
        val holder = object: ViewFactory{
            override fun makeView(): View {
               return LayoutInflater.from(context).inflate(R.layout.stock_rank_switch_item,null)
            }
        }
        setFactory(holder)

    }

    private val tag = LoopViewPager::class.java.simpleName


    companion object {

        // Holds the view weakly so a pending message does not keep it alive
        private class ViewHandler(view: StockSwitcherView) : Handler() {

            private val viewRef : WeakReference<StockSwitcherView> = WeakReference(view)
            /**
             * The message content is ignored and any message triggers advance; once the view is
             * collected, the message is dropped and the loop ends.
             */
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                val v = viewRef.get()
                if(v != null){
                    v.advance()
                }

            }
        }
    }



    /**
     * The new data is not drawn immediately; it appears on the next advance or attach/focus event,
     * and if the list shrank, advance wraps currentIndex back to 0.
     */
    fun setData(newData: List<HotFinalStockRankBean.StockListBean>) {
        stockList.clear()
        stockList.addAll(newData)

    }

    /**
     * Fills the hidden child and then shows it, taking up to two rows from bean.list. A list of
     * size one hides row two. With two or more, the first two are used and row two is hidden when
     * isEmpaty is "1". A null or empty list leaves that child's old row text but still loads the
     * icon and switches.
     */
    private fun setText(bean: HotFinalStockRankBean.StockListBean) {
        val iconImg = nextView.findViewById<ImageView>(R.id.item_img)
        val item1 = nextView.findViewById<LinearLayout>(R.id.item1)
        val numText = nextView.findViewById<TextView>(R.id.num_text)
        val itemName = nextView.findViewById<TextView>(R.id.item_name)
        val stockValue = nextView.findViewById<TextView>(R.id.stock_value)
        val stockZdfValue = nextView.findViewById<TextView>(R.id.stock_zdf_value)
        val item2 = nextView.findViewById<LinearLayout>(R.id.item2)
        val numText2 = nextView.findViewById<TextView>(R.id.num_text2)
        val itemName2 = nextView.findViewById<TextView>(R.id.item_name2)
        val stockValue2 = nextView.findViewById<TextView>(R.id.stock_value2)
        val stockZdfValue2 = nextView.findViewById<TextView>(R.id.stock_zdf_value2)

        // The icon loads from bean.img with the options that GlideUtil.getOptions builds from
        // ic_default_small_color.
        Glide.with(context).load(bean.img).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(
            iconImg
        )
        val list = bean.list
        list?.let {
            if (it.size == 1) {
                item2.visibility = View.GONE
                val innerBean = it[0]
                numText.text = innerBean.numIndex
                itemName.text = innerBean.title
                stockValue.text = innerBean.zxj
                stockZdfValue.text = innerBean.zdf_show
                applyStatusColor(innerBean.status, stockZdfValue)
                setTextColor(numText, innerBean.numIndex)
            } else if (it.size >= 2) {
                val innerBean = it[0]
                numText.text = innerBean.numIndex
                itemName.text = innerBean.title
                stockValue.text = innerBean.zxj
                stockZdfValue.text = innerBean.zdf_show
                applyStatusColor(innerBean.status, stockZdfValue)
                setTextColor(numText, innerBean.numIndex)
                val innerBean2 = it[1]
                // Only the exact string "1" hides row two; any other value, null included, shows
                // it.
                if (innerBean2.isEmpaty == "1") {
                    item2.visibility = View.GONE
                } else {
                    item2.visibility = View.VISIBLE
                    numText2.text = innerBean2.numIndex
                    itemName2.text = innerBean2.title
                    stockValue2.text = innerBean2.zxj
                    stockZdfValue2.text = innerBean2.zdf_show
                    applyStatusColor(innerBean2.status, stockZdfValue2)
                    setTextColor(numText2, innerBean2.numIndex)
                }

            }
        }


        // The child just filled becomes visible, and the one that was visible becomes nextView for
        // the following call.
        showNext()

    }

    /**
     * The current entry shows at once instead of after a delay; advance drops pending messages
     * first, so repeated calls never stack timers.
     */
    fun startAutoScroll() {
        advance()
    }

    /**
     * The statuses "0", "1" and "2" each get their own color; any other value, including null,
     * falls back to color_000000.
     */
    fun applyStatusColor(status: String?, text: TextView) {
        when (status) {
            "0" -> text.setTextColor(context.resources.getColor(R.color.common_color_03))
            "1" -> text.setTextColor(context.resources.getColor(R.color.color_fc343a))
            "2" -> text.setTextColor(context.resources.getColor(R.color.green))
            else -> text.setTextColor(context.resources.getColor(R.color.color_000000))
        }
    }

    /**
     * Ranks "1", "2" and "3" get distinct colors; every other value uses color_949799.
     */
    fun setTextColor(num_text: TextView, position: String) {
        if (position == "1") {
            num_text.setTextColor(context.resources.getColor(R.color.color_f14844))
        } else if (position == "2") {
            num_text.setTextColor(context.resources.getColor(R.color.color_fb7143))
        } else if (position == "3") {
            num_text.setTextColor(context.resources.getColor(R.color.color_fb9243))
        } else {
            num_text.setTextColor(context.resources.getColor(R.color.color_949799))
        }
    }

    /**
     * Removing every message on this handler ends the loop, and the currently shown entry stays on
     * screen.
     */
    fun stopAutoScroll() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each focus gain with several entries calls advance, which shows the next entry immediately;
     * any focus loss stops the timer.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && attached) {
            if (stockList.size > 1) {
                startAutoScroll()
            } else {
                if (stockList.size == 1) {
                    setText(stockList[0])
                    stopAutoScroll()
                } else {
                    stopAutoScroll()
                }
            }
        } else {
            stopAutoScroll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set before the branch so a later focus change sees the view as attached.
        attached = true
        if (stockList.size > 1) {
            startAutoScroll()
        } else {
            if (stockList.size == 1) {
                setText(stockList[0])
                stopAutoScroll()
            } else {
                stopAutoScroll()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag and the timer means no message reaches the view after detach.
        attached = false
        stopAutoScroll()
    }

    /**
     * With three entries, calls show index 0, 1 and 2, leaving currentIndex at 3, so the fourth
     * call resets it to 0. An empty list returns without scheduling, which ends the loop.
     */
    private fun advance() {
        if (stockList.size <= 0) return
        if(currentIndex >= stockList.size){
            currentIndex = 0
        }
        // Clearing before scheduling keeps at most one pending message, even when focus and attach
        // events call in between ticks.
        handler.removeCallbacksAndMessages(null)
        setText(stockList[currentIndex])
        currentIndex++
        handler.sendEmptyMessageDelayed(0, switchIntervalMs)
    }
}
