/*
 * A vertical panel built to act as a bottom sheet. It stacks a toggle button, a SmartRefreshLayout
 * that wraps a two-column grid, and a LoadLayout for the empty state. Two lists back the grid:
 * listClose is shown while collapsed and listOpen while expanded, and the state callback swaps
 * which one the adapter holds. setDataClose should come before setData, because setData creates
 * the sheet behavior on first use and then displays listClose unless the sheet is expanded.
 * Load-more at the bottom of the grid is passed to onStateChangedListener, and appendData adds
 * further items.
 */
package com.widget.behavior

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralratra.chat.R
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.news.adapter.WeekNewsAdapter
import com.prilania.mobile.leju.finance.news.bean.WeekNewsItemBean
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class WeekNewsBehaviorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var adapter: WeekNewsAdapter
    val refreshLayout: SmartRefreshLayout
    private val closeButton: ImageView
    private val recyclerView: RecyclerView
    private val loadLayout: LoadLayout
    /**
     * Base spacing of 5dp in pixels, for example 15 px at density 3.
     */
    private val margin: Int
    /**
     * Items shown while collapsed. It excludes the first item of the data passed to setDataClose,
     * which is held in bean.
     */
    public var listClose: ArrayList<WeekNewsItemBean> = ArrayList<WeekNewsItemBean>()
    /**
     * Items shown while expanded. On collapse it is rebuilt as bean followed by listClose.
     */
    public var listOpen: ArrayList<WeekNewsItemBean> = ArrayList<WeekNewsItemBean>()
    private var behavior: MyBottomSheetBehavior<WeekNewsBehaviorView>? = null
    var bean: WeekNewsItemBean? = null
    /**
     * Stores a peek height requested before the behavior exists. The value -1 means none was
     * requested.
     */
    var pHeight = 0

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(resources.getColor(R.color.white))
        margin = (5 * LejuApplication.density).toInt()
        val padding = (13 * LejuApplication.density).toInt()
        closeButton = ImageView(context)
        closeButton.setPadding(padding, padding, padding, padding)
        closeButton.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.behavior_close_week)
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // toggle between state 3 and state 4
                val state = if (behavior?.getState() == 3) 4 else 3
                behavior?.setState(state)
            }
        })
        val height = (33 * LejuApplication.density).toInt()
        var params: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height)
        params.gravity = Gravity.CENTER
        addView(closeButton, params)
        refreshLayout = SmartRefreshLayout(context)
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView = RecyclerView(context)
        val recyclerParams = SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A 10dp recycler margin plus a 5dp item offset puts items 15dp from each edge, while
        // neighbouring columns sit 10dp apart.
        recyclerParams.leftMargin = margin * 2
        recyclerParams.rightMargin = margin * 2
        recyclerParams.bottomMargin = margin
        refreshLayout.addView(recyclerView, recyclerParams)
        val footer = FinaceFooter(context)
        footer.setPadding(0, margin, 0, margin)
        footer.setAccentColorId(com.prilania.mobile.leju.finance.R.color.common_color_04)

        footer.setSpinnerStyle(SpinnerStyle.Translate)
        // A finish duration of 0 makes the footer hide as soon as loading finishes.
        footer.setFinishDuration(0)
        footer.setPrimaryColorId(com.prilania.mobile.leju.finance.R.color.footer_bg)
        footer.setTextSizeTitle(12f)
        refreshLayout.setRefreshFooter(footer)
        loadLayout = LoadLayout(context)
        val diameter = (70 * LejuApplication.density).toInt()
        loadLayout.setBackgroundColor(resources.getColor(com.prilania.mobile.leju.finance.R.color.common_color_08))
        loadLayout.setLoadingResource(com.prilania.mobile.leju.finance.R.drawable.loading_logo)
        loadLayout.setWidthHeight(diameter, diameter)
        loadLayout.setEmptyLayout(com.prilania.mobile.leju.finance.R.mipmap.empty_content, "暂无内容", "", "", null)
        // Stays hidden until setData or setDataClose receives a null or empty list.
        loadLayout.setVisibility(View.GONE)
        addView(loadLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))


        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = margin
                // A bottom offset of 5dp plus a top offset of 10dp gives 15dp between rows.
                outRect.top = margin * 2

            }
        })
        adapter = WeekNewsAdapter(context,Glide.with(this))

        recyclerView.adapter = adapter
        // Pull-to-refresh is off, so load-more at the bottom is the only gesture, and it is
        // forwarded as onLoadMore2.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                onStateChangedListener?.onLoadMore2()
            }

        })
        pHeight = -1
    }

    public var onStateChangedListener: OnStateChangedListener? = null

    /**
     * Creates the behavior only once, installs the state callback, and applies any peek height
     * stored earlier in pHeight.
     */
    private fun initBehavior() {
        if (behavior == null) {
            behavior = MyBottomSheetBehavior.from(this)
            behavior?.setBottomSheetCallback(object : MyBottomSheetBehavior.BottomSheetCallback() {


                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED//展开
                        -> {
                            onStateChangedListener?.onExpanded()
                            closeButton.visibility = View.INVISIBLE
                            adapter.setItems(listOpen)
                        }
                        BottomSheetBehavior.STATE_COLLAPSED//折叠
                        -> {
                            onStateChangedListener?.onCollapsed()
                            closeButton.visibility = View.VISIBLE
                            adapter.setItems(listClose)

                            // This rebuild drops items appended while expanded. For example, with
                            // bean A and listClose [B, C], listOpen becomes [A, B, C] whatever
                            // pages were loaded before.
                            listOpen.clear()
                            if (bean != null) listOpen.add(bean!!)
                            listOpen.addAll(listClose)

                        }
                        else -> {}
                    }
                }


                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onStateChangedListener?.onSlide(slideOffset)
                    // The hide threshold grows with the view height in pixels: above 2000 it is
                    // 0.96, above 1800 it is 0.95, and otherwise 0.94. A 1900 px view therefore
                    // hides the button once slideOffset passes 0.95.
                    var offset = 0.94f
                    if (this@WeekNewsBehaviorView.height > 2000) {
                        offset = 0.96f
                    } else if (this@WeekNewsBehaviorView.height > 1800) {
                        offset = 0.95f
                    }
                    if (slideOffset > offset) {
                        closeButton.visibility = View.INVISIBLE
                    } else {
                        closeButton.visibility = View.VISIBLE
                    }

                }
            })
            // Only a positive stored height is applied, so the -1 default is skipped.
            if (pHeight > 0) {
                behavior?.setPeekHeight(pHeight)
            }
        }
    }

    /**
     * Sets week_status to "1" on every item in both lists and on bean, then redisplays the list
     * that matches the current state.
     */
    public fun setSubscribe() {
        for (bean in listClose) {
            bean.week_status = "1"
        }
        for (bean in listOpen) {
            bean.week_status = "1"
        }
        bean?.week_status = "1"
        // If there is no behavior yet, the check fails and listClose is shown.
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            adapter.setItems(listOpen)
        } else {
            adapter.setItems(listClose)
        }
    }

    /**
     * Empty input shows the empty state and leaves listClose as it was. Otherwise the first item
     * moves into bean, so [A, B, C] gives bean A and listClose [B, C]. The adapter is not updated
     * here.
     */
    public fun setDataClose(list: List<WeekNewsItemBean>?) {
        if (list.isNullOrEmpty()) {
            refreshLayout.visibility = View.GONE
            loadLayout.visibility = View.VISIBLE
            loadLayout.showEmpty()
            return
        }
        listClose.clear()
        listClose.addAll(list)
        bean = listClose.removeAt(0)

    }

    /**
     * Empty input shows the empty state. Otherwise listOpen is replaced, the grid is made visible,
     * and the behavior is created on first use.
     */
    public fun setData(list: List<WeekNewsItemBean>?) {
        if (list.isNullOrEmpty()) {
            refreshLayout.visibility = View.GONE
            loadLayout.visibility = View.VISIBLE
            loadLayout.showEmpty()
            return
        }
        refreshLayout.visibility = View.VISIBLE
        loadLayout.visibility = View.GONE

        initBehavior()


        listOpen.clear()
        listOpen.addAll(list)
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            adapter.setItems(listOpen)
        } else {
            adapter.setItems(listClose)
        }
    }

    /**
     * Before the behavior exists, the height is only stored and initBehavior applies it later.
     */
    public fun setPeekHeight(height: Int) {
        if (behavior == null) {
            pHeight = height
        } else {
            behavior!!.setPeekHeight(height)
        }
    }

    /**
     * Adds to listOpen and to the adapter's current items without checking the sheet state.
     */
    public fun appendData(list: List<WeekNewsItemBean>) {

        listOpen.addAll(list)
        adapter.addItems(list)
    }


    /**
     * onCollapsed and onExpanded are called before the adapter's list is swapped, and onSlide
     * receives the raw slide offset.
     */
    public interface OnStateChangedListener {
        fun onLoadMore2()
        fun onSlide(offset: Float)
        fun onCollapsed()
        fun onExpanded()
    }
}
