/*
 * Cycles property company rankings through a ViewSwitcher every four seconds, one
 * PropertyRankItemListBean per switch. setItem writes the rank, company name and score into the
 * hidden child and flips to it with push-up animations. A weakly referenced Handler then calls
 * showNextItem again after each delay. Attaching or gaining focus starts the loop for two or more
 * items or shows a lone item once; detaching or losing focus cancels the queued tick.
 */
package com.prilania.mobile.leju.finance.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.ViewSwitcher
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import java.lang.ref.WeakReference

class PropertyRankSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    private val items: MutableList<HotRankDataBean.PropertyRankItemListBean> = mutableListOf()
    /**
     * Index of the next item to show; showNextItem wraps it to 0 when it reaches items.size,
     * including after setData supplies a shorter list.
     */
    private var currentIndex: Int = 0
    private val tickHandler = PropertyRankTickHandler(this)
    private val switchIntervalMs = 4000L
    /**
     * Set only between attach and detach, so a focus gain before attachment does nothing except
     * stop the loop.
     */
    private var attached: Boolean = false
    private val tag = LoopViewPager::class.java.simpleName

    init {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        setFactory {
            LayoutInflater.from(context).inflate(R.layout.property_rank_switch_item, null)
        }
    }

    /**
     * Copies the entries without restarting the loop; they appear on the next tick, attach or
     * focus gain.
     */
    fun setData(newData: List<HotRankDataBean.PropertyRankItemListBean>) {
        items.clear()
        items.addAll(newData)
    }

    /**
     * The text views come from nextView, the child not on screen, and are filled before showNext
     * makes that child visible.
     */
    private fun setItem(bean: HotRankDataBean.PropertyRankItemListBean, currentIndex: Int) {

        val tv1 = nextView.findViewById<TextView>(R.id.rank_num)
        val tv2 = nextView.findViewById<TextView>(R.id.rank_name)
        val tv3 = nextView.findViewById<TextView>(R.id.rank_score)
        tv1.text = bean.rank
        tv2.text = bean.property_company
        tv3.text = bean.score_num
        setTextColor(tv1, bean.rank)
        showNext()
    }

    fun startCycle() {
        showNextItem()
    }

    /**
     * Despite its name, this sets the rank badge background: "1", "2" and "3" each get their own
     * rounded drawable, and any other rank gets the grey one.
     */
    fun setTextColor(numText: TextView, rank: String) {
        if (rank == "1") {
            numText.setBackgroundResource(R.drawable.rect_f14844_radius_3)
        } else if (rank == "2") {
            numText.setBackgroundResource(R.drawable.rect_fb7143_radius_3)
        } else if (rank == "3") {
            numText.setBackgroundResource(R.drawable.rect_fb9243_radius_3)
        } else {
            numText.setBackgroundResource(R.drawable.rect_bebebe_radius_3)
        }
    }

    fun stopCycle() {
        tickHandler.removeCallbacksAndMessages(null)
    }


    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && attached) {
            if (items.size > 1) {
                startCycle()
            } else if (items.size == 1) {
                setItem(items[0], 0)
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
            setItem(items[0], 0)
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
     * With two items the ticks show 0, then 1, then wrap to 0. Clearing queued messages first
     * keeps exactly one pending tick, however often startCycle is called.
     */
    private fun showNextItem() {
        if (items.size <= 0) {
            return
        }
        if (currentIndex >= items.size) {
            currentIndex = 0
        }
        tickHandler.removeCallbacksAndMessages(null)
        setItem(items[currentIndex], currentIndex)
        currentIndex++
        tickHandler.sendEmptyMessageDelayed(0, switchIntervalMs) // rescheduling
    }


    companion object {
        /**
         * A queued message holds this handler but not the view, so the view can be collected; a
         * null from get ends the loop because nothing is reposted.
         */
        private class PropertyRankTickHandler(view: PropertyRankSwitcherView) : Handler() {
            private val viewRef: WeakReference<PropertyRankSwitcherView> = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val view = viewRef.get()
                if (view != null) view.showNextItem()
            }
        }
    }


}
