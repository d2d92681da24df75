/*
 * A ViewSwitcher that cycles through hot-rank entries, each with an image and up to two ranked
 * rows, and slides in a new entry every 4 seconds. setData only stores the entries. The cycle
 * starts when the view is attached or regains window focus, and stops on detach or focus loss. A
 * Handler message drives each step: advance fills the hidden child through setText, flips to it
 * and queues the next message. A single entry is shown once, with no timer.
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
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import com.prilania.mobile.leju.finance.util.GlideUtil

import java.lang.ref.WeakReference

/**
 * 热读排行
 */
 class FinanceSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    @Suppress("DEPRECATION")
    companion object {

        /**
         * Holds the view weakly so a queued message does not keep it in memory; once the view is
         * collected, messages do nothing. The no-argument Handler binds to the looper of the
         * thread that builds the view.
         */
        private class FinanceSwitcherHandler internal constructor(view: FinanceSwitcherView) : Handler() {
            private val viewRef: WeakReference<FinanceSwitcherView> = WeakReference(view)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                viewRef.get()?.let { it.advance() }
            }
        }

    }

    private val items: MutableList<HotRankDataBean.FianceRankBean> = arrayListOf()
    private val intervalMillis:Long = 4000L
    private val tag = LoopViewPager::class.java.simpleName
    /**
     * Index of the entry advance shows next. setData does not reset it, so new data resumes at the
     * old position, wrapping to 0 when it is past the end.
     */
    private var currentIndex: Int = 0
    private var attached = false
    private val handler = FinanceSwitcherHandler(this)

    init {
        this.setInAnimation(context, R.anim.push_up_in)
        this.setOutAnimation(context, R.anim.push_up_out)
        // The factory builds both children of the switcher from one layout, so setText finds the
        // same ids in whichever child is hidden.
        this.setFactory { LayoutInflater.from(context).inflate(R.layout.finance_rank_switch_item, null) }
    }


    /**
     * Does not restart the cycle: a running loop picks up the new entries at its next tick,
     * otherwise they show on the next attach or focus gain.
     */
    fun setData(newData: List<HotRankDataBean.FianceRankBean>) {
        items.clear()
        items.addAll(newData)
    }

    /**
     * Fills nextView, the child currently hidden, and only then calls showNext, so the filled
     * child animates in while the visible one stays unchanged until the flip.
     */
    private fun setText(bean: HotRankDataBean.FianceRankBean) {
        var item_layout: LinearLayout = nextView.findViewById(R.id.item_layout)
        var item_img: ImageView = nextView.findViewById(R.id.item_img)

        var item_1: LinearLayout = nextView.findViewById(R.id.item1)
        var num_text: TextView = nextView.findViewById(R.id.num_text)
        var item_name: TextView = nextView.findViewById(R.id.item_name)
        var value_text: TextView = nextView.findViewById(R.id.value_text)

        var item_2: LinearLayout = nextView.findViewById(R.id.item2)
        var num_text2: TextView = nextView.findViewById(R.id.num_text2)
        var item_name2: TextView = nextView.findViewById(R.id.item_name2)
        var value_text2: TextView = nextView.findViewById(R.id.value_text2)

        Glide.with(context)
                .load(bean.img)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(item_img)

        // One row entry hides the second row. Two or more fill the first two as ranks 1 and 2, and
        // later entries are not shown. A null or empty list leaves both rows as that child last
        // had them.
        var list = bean.list
        if (list != null) {
           if (list.size == 1){
               item_2.visibility = View.GONE

               var item1 = list.get(0)
               num_text.text = "1"
               num_text.setTextColor(context.resources.getColor(R.color.color_f14844))
               item_name.text = item1.stname
               value_text.text = item1.price
           }else if (list.size >= 2){
               item_2.visibility = View.VISIBLE

               var item1 = list.get(0)
               num_text.text = "1"
               item_name.text = item1.stname
               value_text.text = item1.price
               num_text.setTextColor(context.resources.getColor(R.color.color_f14844))

               var item2 = list.get(1)
               num_text2.text = "2"
               item_name2.text = item2.stname
               value_text2.text = item2.price
               num_text2.setTextColor(context.resources.getColor(R.color.color_fb7143))

           }
        }

        showNext()


    }

    fun start() {
        advance()
    }

    /**
     * Maps rank labels "1", "2" and "3" to their own colors and any other label to a fourth color.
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

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Rotation runs only while attached and focused. If another window takes focus the timer
        // stops, and regaining focus resumes from currentIndex. With one entry, each focus gain
        // fills and flips to that entry again without queuing a timer.
        if (hasWindowFocus && attached) {
            if (items != null && items.size > 1) {
                start()
            } else {
                if (items != null && items.size == 1) {
                    setText(items[0])
                    stop()
                } else {
                    stop()
                }
            }
        } else {
            stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sets the flag that onWindowFocusChanged checks, then applies the same rule: more than
        // one entry starts the cycle, one is shown statically, and none only clears pending
        // messages.
        attached = true
        if (items != null && items.size > 1) {
            start()
        } else {
            if (items != null && items.size == 1) {
                setText(items[0])
                stop()
            } else {
                stop()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stop()
    }

    fun stop() {
        // Passing null removes every pending message on this handler, which is what ends the loop.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each call shows one entry and schedules the next call 4000 ms later. With three entries the
     * order is 0, 1, 2, 0 and so on. Clearing pending messages first keeps at most one tick
     * queued, so calling start while already running does not speed up the cycle.
     */
    private fun advance() {
        if (items == null || items.size <= 0) return
        if (currentIndex >= items.size) {
            currentIndex = 0
        }
        handler.removeCallbacksAndMessages(null)
        setText(items[currentIndex])
        currentIndex++
        handler.sendEmptyMessageDelayed(0, intervalMillis)
    }

}
