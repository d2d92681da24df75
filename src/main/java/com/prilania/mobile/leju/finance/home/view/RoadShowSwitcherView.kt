/*
 * Scrolls road show entries through a ViewSwitcher, one LuyanBean every four seconds, writing its
 * time and name into the hidden child before flipping to it. Each bound child gets click handlers
 * that open the detail screen for that entry or, for long lists, the full list screen. setData
 * starts or stops the loop at once. Attaching or gaining focus applies the same size rules again,
 * and detaching or losing focus cancels the queued tick.
 */
package com.prilania.mobile.leju.finance.home.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.bean.LuyanBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import com.prilania.mobile.leju.finance.roadshow.ShowDetailActivity
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity
import java.lang.ref.WeakReference

class RoadShowSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    private val items: MutableList<LuyanBean> = mutableListOf()
    private var currentIndex: Int = 0
    private val tickHandler = RoadShowTickHandler(this)
    private val switchIntervalMs = 4000L
    private var attached: Boolean = false
    private val tag = LoopViewPager::class.java.simpleName

    init {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        setFactory {
            LayoutInflater.from(context).inflate(R.layout.road_show_switch_item, null)
        }
    }

    /**
     * Two or more entries start the loop from the current index, and one entry is shown once
     * without ticking. An empty list only cancels the pending tick and leaves the last shown child
     * in place. This runs whether or not the view is attached.
     */
    fun setData(newData: List<LuyanBean>) {
        items.clear()
        items.addAll(newData)

        if (items.size > 1) {
            startCycle()
        } else if (items.size == 1) {
            setText(items[0])
            stopCycle()
        } else {
            stopCycle()
        }
    }

    /**
     * Listeners are set again on every bind because the two children are reused. Each click
     * handler captures the bean bound in this call, so a click opens the entry shown in that
     * child.
     */
    private fun setText(bean: LuyanBean) {
        val itemLayout = nextView.findViewById<LinearLayout>(R.id.item_layout)
        val tv1 = nextView.findViewById<TextView>(R.id.item_time)
        val tv2 = nextView.findViewById<TextView>(R.id.item_title)
        val imgTv = nextView.findViewById<ImageView>(R.id.right_arrow)
        tv1.text = bean.show_time
        tv2.text = bean.name
        // The arrow depends on the size of the whole list, not on this entry: seven or more
        // entries show it, and six or fewer hide it.
        if (items.size > 6) {
            imgTv.visibility = View.VISIBLE
            imgTv.setOnClickListener {
                val intent = Intent(context, RoadShowListActivity::class.java)
                context.startActivity(intent)
            }
        } else {
            imgTv.visibility = View.GONE
        }
        itemLayout.setOnClickListener {
            val intent = Intent(context, ShowDetailActivity::class.java)
            // ShowDetailActivity receives the entry id under the extra key "parameter_key".
            intent.putExtra("parameter_key", bean.id)
            context.startActivity(intent)
        }
        showNext()
    }

    fun startCycle() {
        showNextItem()
    }

    fun stopCycle() {
        tickHandler.removeCallbacksAndMessages(null)
    }


    /**
     * A focus gain with several entries advances at once through startCycle, so the shown entry
     * changes each time focus returns.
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
     * For four entries the ticks show 0, 1, 2 and 3, then wrap to 0. Removing queued messages
     * before posting keeps a single pending tick, even when setData and attach both start the
     * loop.
     */
    private fun showNextItem() {
        if (items.size <= 0) {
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
         * The view is held weakly, so pending ticks do not keep it reachable; once it is
         * collected, no tick is reposted and the loop stops.
         */
        private class RoadShowTickHandler(view: RoadShowSwitcherView) : Handler() {
            private val viewRef: WeakReference<RoadShowSwitcherView> = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val view = viewRef.get()
                if (view != null) view.showNextItem()
            }
        }
    }


}
