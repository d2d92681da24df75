/*
 * Hosts a two-page ViewPager with a text-only tab strip and a search entry, and broadcasts to its
 * pages whether they are currently shown. Every lifecycle and visibility callback goes through
 * notifyVisibility: when shown, it sends optionDataKey with the current page index; when hidden,
 * it sends notificationDataKey with Integer.MIN_VALUE as a string. A receiver, registered once for
 * refreshDataKey, reruns the shown path. The fragments and titles lists are filled in pairs and
 * read by index by the tab strip, so their order must match.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilania.mobile.leju.finance.BaseFragment2
import com.prilania.mobile.leju.finance.MainActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter
import com.prilania.mobile.leju.finance.search.SearchActivity
import com.prilania.mobile.leju.finance.util.CommonUtils
import com.prilania.mobile.leju.finance.util.StatusBarUtils
import kotlinx.android.synthetic.main.optional_fragment_layout.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class OptionalFragment : BaseFragment2() {
    /**
     * 布局
     */
    private var rootView: ViewGroup? = null
    /**
     * 导航
     */
    private var titles: ArrayList<String>? = ArrayList()
    /**
     * 页面
     */
    private var fragments: ArrayList<BaseFragment2>? = ArrayList()

    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Set once the receiver is registered, so repeated onViewCreated calls do not register it
     * twice and onDestroy unregisters only what was registered.
     */
    private var receiverRegistered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated tree is kept and returned on later onCreateView calls instead of being
        // inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.optional_fragment_layout, null) as ViewGroup
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // The flag is set before registering, and the receiver instance is created lazily and
        // reused.
        if (!receiverRegistered) {
            receiverRegistered = true
            if (receiver == null) {
                receiver = UpdataViewReceiver()
            }
            val filter = IntentFilter()
            filter.addAction(OptionalStockAdapter.refreshDataKey)
            mContext.registerReceiver(receiver, filter)
        }

    }

    /**
     * initData must run before initListener and initTitle; initTitle is empty.
     */
    override fun initView() {
        initData()

        initListener()

        initTitle()
    }

    override fun initData() {

        setupStatusBar()
        // 页面
        setupPagerAndTabs()
    }

    private fun setupPagerAndTabs() {
        // Clearing first means a repeated call rebuilds exactly two pages instead of appending
        // duplicates.
        fragments!!.clear()
        titles!!.clear()
        val mOptionalCompanyFragment = OptionalCompanyFragment()
        fragments!!.add(mOptionalCompanyFragment)
        titles!!.add("\u516c\u53f8")

        val mOptionalZhuanLanFragment = OptionalZhuanLanFragment()
        fragments!!.add(mOptionalZhuanLanFragment)
        titles!!.add("\u4e13\u680f")

        pagerAdapter = TabPagerAdapter(mContext, fragments!!, childFragmentManager)
        // The limit equals the page count (2), so the page that is not shown keeps its fragment
        // loaded.
        view_pager.offscreenPageLimit = fragments!!.size
        view_pager.adapter = pagerAdapter
        val commonNavigator = CommonNavigator(mContext)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Returns 0 if the list is null, which gives an empty strip.
                return fragments?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // titles is indexed with the same index as fragments, so each tab label matches
                // its page.
                simplePagerTitleView.text = titles!![index]
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.setPadding(
                        CommonUtils.dp2px(mContext, 10f), 0,
                        CommonUtils.dp2px(mContext, 10f), 0)
                simplePagerTitleView.normalColor = mContext.resources.getColor(R.color.color_606366)
                simplePagerTitleView.selectedColor = mContext.resources.getColor(R.color.color_323538)
                simplePagerTitleView.setIsBoldText(true)

                // Tapping a tab moves the pager; the bind call below moves the strip when the user
                // swipes.
                simplePagerTitleView.setOnClickListener {
                    view_pager.setCurrentItem(index)
                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator is drawn; the selected tab shows only through the colour change
                // between normal and selected.
                return null
            }
        }
        tab_layout.setNavigator(commonNavigator)
        ViewPagerHelper.bind(tab_layout, view_pager)
    }

    private fun setupStatusBar() {
        val layoutParams = status_bar_header.layoutParams
        // The header spacer gets the status bar's height, so the content below starts under the
        // status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity)
        status_bar_header.layoutParams = layoutParams
        status_bar_header.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initListener() {
        search_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(mContext, SearchActivity::class.java))
            }

        })

    }

    private fun resetPagePosition() {
        // Jumps back to the first page only when MainActivity.sSelectedTab is above 0 and the
        // adapter has at least one page.
        if (MainActivity.sSelectedTab > 0) {
            if (view_pager != null && view_pager.adapter != null) {
                val pagerAdapter = view_pager.adapter
                if (pagerAdapter!!.count > 0) {
                    view_pager.setCurrentItem(0)
                }
            }
        }
    }

    /**
     * 设置子列表是否可见
     */
    fun notifyVisibility(isVisible: Boolean = true) {
        if (isVisible) {
            resetPagePosition()
            if (mContext != null && view_pager != null) {
                // For example, with the second page shown, currentItem is 1, and 1 is sent as an
                // Int extra under parameter_key.
                mContext.sendBroadcast(Intent(OptionalStockAdapter.optionDataKey).putExtra("parameter_key", view_pager.currentItem))
            }
        } else {
            val intent = Intent(OptionalStockAdapter.notificationDataKey)
            // The hidden case puts a String under the same key as the Int sent in the shown case.
            intent.putExtra("parameter_key", Integer.MIN_VALUE.toString())
            if (mContext != null) {
                mContext.sendBroadcast(intent)
            }
        }
    }

    /**
     * A visible hint of true triggers the shown broadcast, and false triggers the hidden one.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        notifyVisibility(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag is inverted because hidden == true means the fragment is not shown.
        notifyVisibility(!hidden)
    }

    override fun onResume() {
        super.onResume()
        // Each resume also sends the shown broadcast, which resets the page position first.
        notifyVisibility()
    }

    override fun onStop() {
        super.onStop()
        // Stopping always sends the hidden broadcast.
        notifyVisibility(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered; any exception here is only
        // printed, so destruction continues.
        try {
            if (receiverRegistered) {
                if (receiver != null) {
                    mContext.unregisterReceiver(receiver)
                }
                receiverRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initTitle() {

    }

    //接收广播 UI界面上相应的数据进行更新
    private var receiver: UpdataViewReceiver? = null

    inner class UpdataViewReceiver : BroadcastReceiver() {
        /**
         * Calls notifyVisibility with its default of true, so a refresh broadcast always sends the
         * shown broadcast, whatever the fragment's current visibility.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 刷新
            notifyVisibility()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
