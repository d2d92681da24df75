/*
 * A ViewSwitcher that cycles local hot-rank titles, sliding in a new one every 4 seconds. Tapping
 * a row opens NewsHotRankActivity for channelId. setData starts or stops the cycle at once, attach
 * and window-focus gains restart it, and detach or focus loss stops it. Each step is a Handler
 * message that calls advance, which fills the hidden child, flips to it and queues the next
 * message.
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
import com.prilania.mobile.leju.finance.channel.bean.LocalHotRankItemBean
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity

import java.lang.ref.WeakReference

/**
 * 热读排行
 */
 class LocalRankSwitcherView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    @Suppress("DEPRECATION")
    companion object {

        /**
         * The weak reference lets a detached view be collected while a message is still queued;
         * messages arriving after that do nothing.
         */
        private class LocalRankSwitcherHandler internal constructor(view: LocalRankSwitcherView) : Handler() {
            private val viewRef: WeakReference<LocalRankSwitcherView> = WeakReference(view)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                viewRef.get()?.let { it.advance() }
            }
        }

    }

    private val items: MutableList<LocalHotRankItemBean> = arrayListOf()
    private val intervalMillis:Long = 4000L
    private val tag = LoopViewPager::class.java.simpleName
    /**
     * Not reset by setData, so new entries resume at the old position, wrapping to 0 when it is
     * past the end.
     */
    private var currentIndex: Int = 0
    private var attached = false
    private val handler = LocalRankSwitcherHandler(this)
    /**
     * Read when a row is tapped, not when it is filled, so a later change also applies to rows
     * already on screen.
     */
    var channelId: String? = ""

    init {
        this.setInAnimation(context, R.anim.push_up_in)
        this.setOutAnimation(context, R.anim.push_up_out)
        this.setFactory { LayoutInflater.from(context).inflate(R.layout.local_rank_switch_item, null) }
    }


    /**
     * More than one entry starts the cycle right away, even before attach. A single entry is
     * filled and flipped to once with no timer. An empty list just clears pending messages.
     */
    fun setData(newData: List<LocalHotRankItemBean>) {
        items.clear()
        items.addAll(newData)
        if (items.size > 1) {
            start()
        } else if (items.size == 1) {
           setText(items[0])
            stop()
        } else {
            stop()
        }
    }

    /**
     * Writes into the hidden child and then calls showNext so it animates in; both children come
     * from the same factory layout, so the ids resolve in either.
     */
    private fun setText(bean: LocalHotRankItemBean) {
        var item_layout: LinearLayout = nextView.findViewById(R.id.item_layout)
        var item_title: TextView = nextView.findViewById(R.id.item_title)
        var right_arrw: ImageView = nextView.findViewById(R.id.right_arrow)
        item_title.text = bean.title
        right_arrw.visibility = View.VISIBLE
        // The listener is set again on each fill and sends channelId under "parameter_key" and the
        // string "2" under "type".
        item_layout.setOnClickListener {
            var intent = Intent(context, NewsHotRankActivity::class.java)
            intent.putExtra("parameter_key", channelId)
            intent.putExtra("type", "2")
            context.startActivity(intent)
        }
        showNext()


    }

    fun start() {
       advance()
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Runs the cycle only while attached and focused. Losing focus stops the timer, and
        // regaining it resumes from currentIndex.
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
        // Sets the flag onWindowFocusChanged relies on, then applies the same more-than-one, one
        // or none rule as setData.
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

    /**
     * Shows one entry per call and queues the next call 4000 ms later, so three titles cycle as 0,
     * 1, 2, 0. Clearing pending messages first keeps a single tick queued when start is called
     * repeatedly.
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
