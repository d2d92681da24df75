/*
 * Shows one channel's sub-tabs as a row of title chips above a ViewPager. Tabs are fetched again
 * each time the fragment becomes both resumed and visible. The reply becomes titles, and initData
 * rebuilds the chips and child pages from it. Chip clicks and page swipes keep one highlighted
 * chip in step through selectedTitle and updateTitleStyle, and titleIndexMap turns a tab id into a
 * page index. A broadcast receiver, registered in initView and unregistered in onDestroy,
 * re-applies any tab jump pending in MainActivity.sSelectedTab.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.prilania.mobile.leju.finance.BaseFragment2
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.MainActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean
import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean
import com.prilania.mobile.leju.finance.search.SearchActivity
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.optional_child_fragment_layout.*

import okhttp3.Call

import org.json.JSONObject

class OptionalChildFragment : BaseFragment2() {
    /**
     * Cached so onCreateView hands back the same inflated view if the view is created again.
     */
    private var rootView: ViewGroup? = null
    /**
     * Filled only by setArguments. While it is null, initView returns early and no pager or
     * receiver is set up.
     */
    private var channelItem: OptionalChannelsBean.OptionalChannelItem? = null
    /**
     * Tab list from the last successful fetch. It stays null until then, and initData does nothing
     * while it is null.
     */
    private var titles: List<RankTimeBean>? = null
    private var selectedPage = 0
    /**
     * In-flight tab request. initTitle cancels it before starting another, and releasePager
     * cancels it too.
     */
    private var request: Call? = null
    /**
     * Highlighted chip. It is compared by identity, so tapping or swiping to the same chip does no
     * restyling.
     */
    private var selectedTitle: TextView? = null

    /**
     * initTitle fetches only while this and resumed are both true.
     */
    var userVisible: Boolean = false
        private set
    var resumed: Boolean = false
        private set

    /**
     * Built on first use in initView. It uses childFragmentManager, so the tab pages are children
     * of this fragment.
     */
    private val pagerAdapter by lazy { HomeFragmentPagerAdapter(appContext,null, childFragmentManager) }

    /**
     * Tab id to pager position. The index advances for every title, including ids that match no
     * ChildChannel branch.
     */
    private val titleIndexMap = HashMap<String, Int>()
    private val receiver by lazy { NotificationReceiver() }
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Runs for broadcasts whose action is OptionalStockAdapter.refreshDataKey.
            selectPendingChannel()
        }
    }
    companion object ChannelFragmentFactory {
        /**
         * Returns a fragment with no channel; callers supply it through setArguments under
         * "parameter_key".
         */
        fun newInstance(): OptionalChildFragment {
            return OptionalChildFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only the first time and without a parent, so later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.optional_child_fragment_layout,null) as ViewGroup
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initListener() {
    }

    override fun setArguments(parameter: Bundle?) {
        super.setArguments(parameter)
        // Expects a serializable OptionalChannelItem stored under "parameter_key".
        this.channelItem = parameter?.getSerializable("parameter_key") as OptionalChannelsBean.OptionalChannelItem
    }

    /**
     * Null until a channel has been set.
     */
    override fun getTitle() = channelItem?.name

    override fun initView() {
        if (this.channelItem == null) {
            return
        }
        vp_content.adapter = pagerAdapter
        vp_content.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Moves the chip highlight to match a swipe, clearing the old chip before styling the
            // new one.
            override fun onPageSelected(position: Int) {
                selectedPage = position
                if (title_view.childCount >= position){
                    val view = title_view.getChildAt(position) as TextView
                    if (selectedTitle === view) {
                        return
                    }
                    if (selectedTitle != null) {
                        updateTitleStyle(selectedTitle, false)
                    }
                    selectedTitle = view
                    updateTitleStyle(selectedTitle, true)
                }
            }
        })
        // Starts hidden; initTitle shows loading and the fetch result shows empty or hides it
        // again.
        load_layout.hide()
        load_layout.setEmptyLayout(
            (LejuApplication.density * 40).toInt(),
            R.mipmap.empty_search, "", "暂无数据", "添加公司", true
        ) {
            // The empty state's action opens SearchActivity.
            startActivity(Intent(appContext, SearchActivity::class.java))
        }
        // Registered on appContext, which is the same context onDestroy unregisters from.
        appContext.registerReceiver(receiver,IntentFilter(OptionalStockAdapter.refreshDataKey))
    }

    override fun initData() {
        if (titles == null) {
            return
        }
        if (title_view != null && vp_content != null) {
            // Cancels any pending request and detaches the old adapter and pages before the
            // rebuild.
            releasePager()

            // Five chips fit across after 46dp is reserved. Example: 1080px screen, density 3
            // gives (1080 - 90 - 48) / 5 = 188px wide, 84px high, with a 12px right margin.
            val width = ((LejuApplication.screenWidth - 30 * LejuApplication.density - 16 * LejuApplication.density) / 5).toInt()
            val layoutParams = LinearLayout.LayoutParams(
                width,
                (28 * LejuApplication.density).toInt()
            )
            layoutParams.rightMargin = (4 * LejuApplication.density).toInt()
            title_view.removeAllViews()
            val fragments: MutableList<BaseFragment2> = ArrayList()
            titleIndexMap.clear()
            var index = 0
            for (i in titles!!.indices) {
                var fragment: BaseFragment2
                val item = titles!![i]
                title_view.addView(createTitleView(item), layoutParams)
                titleIndexMap[item.id] = index
                // An id matching no ChildChannel code still gets a chip but no page, so later
                // positions can differ from chip order.
                when (item.id) {
                    ChildChannel.STOCK_MARKET.code -> {
                        fragment = StockMarketFragment()
                        val bundle = Bundle()
                        bundle.putString("parameter_key", this.channelItem?.id)
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                    ChildChannel.YI_DONG.code -> {
                        fragment = OptionEventsFragment()
                        val bundle = Bundle()
                        bundle.putString("name", "异动")
                        bundle.putInt("requestType", 1)
                        bundle.putString("type", this.channelItem?.id)
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                    ChildChannel.NEWS.code -> {
                        fragment = OptionNewsFragment()
                        val bundle = Bundle()
                        bundle.putString("name", "资讯")
                        bundle.putString("type", this.channelItem?.id)
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                    ChildChannel.EVENT.code -> {
                        fragment = OptionEventsFragment()
                        val bundle = Bundle()
                        bundle.putString("name", "大事")
                        bundle.putInt("requestType", 0)
                        bundle.putString("type", this.channelItem?.id)
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                    ChildChannel.COLUMN.code -> {
                        fragment = OptionalYanBaoFragment()
                        val bundle = Bundle()
                        bundle.putString("name", "研报")
                        bundle.putString("type", this.channelItem?.id)
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                }
                index++
            }
            // The first chip is highlighted by default. onSuccess only calls initData with a
            // non-empty list, so child 0 exists.
            selectedTitle = title_view.getChildAt(0) as TextView
            updateTitleStyle(selectedTitle, true)
            // releasePager set the adapter to null, so initView runs again here to reattach the
            // adapter and page listener.
            if (vp_content.adapter == null) {
                initView()
            }
            pagerAdapter.setFragments(fragments)
            // The offscreen limit equals the page count, so every tab page stays created.
            vp_content.offscreenPageLimit = fragments.size
            // Applies a tab jump requested before the pages existed.
            selectPendingChannel()
        }
    }

    // Switches to the tab requested through MainActivity.sSelectedTab (only for channel "0"), then clears the request
    private fun selectPendingChannel(){
        // Acts only for channel "0", once pages and titles exist and a positive tab id is pending.
        if (MainActivity.sSelectedTab>0 && vp_content != null && titles != null && channelItem != null && "0" == channelItem!!.id){
            titles!!.forEachIndexed { index, item ->
                if (item.id == MainActivity.sSelectedTab.toString()){
                    vp_content.currentItem = index
                }
            }
            // Reset even if no title matched, so each request is used at most once.
            MainActivity.sSelectedTab = -1
        }
    }

    private fun releasePager() {
        try {
            BaseHttpClient.cancelCall(request)
            vp_content?.apply {
                // The old adapter is notified before it is detached.
                adapter?.apply { notifyDataSetChanged() }
                setAdapter(null)
                offscreenPageLimit = 1
                removeAllViews()
                invalidate()
            }
        } catch (e: Exception) {
            // Any exception during teardown is logged and otherwise ignored.
            e.printStackTrace()
        }
    }

    override fun initTitle() {
        // A fetch runs only when the fragment is both resumed and visible. onResume,
        // onHiddenChanged and setUserVisibleHint all call here.
        if (!resumed || !userVisible) return

        if (request != null) {
            if (!request!!.isCanceled()) {
                request!!.cancel()
            }
        }
        // The spinner shows only for channels other than "0" that have no tabs yet, so refreshes
        // of a filled strip don't flash.
        if (!TextUtils.equals(channelItem?.id,"0") && (titles == null || titles!!.isEmpty())){
            load_layout?.showLoading()
        }
        val httpRequest = NewsHttpRequest(appContext, object : HttpResponseHandler {
            override fun onSuccess(response: JSONObject) {
                // A reply is dropped if the activity is gone or finishing, or the fragment was
                // paused or hidden after the request.
                activity?:return
                if (activity!!.isFinishing || !resumed || !userVisible) {
                    return
                }
                val data = response.optJSONArray("data")
                if (data == null || data.length() == 0) {
                    load_layout?.showEmpty()
                    return
                }
                // The parsed list is checked again below, since parsing can yield null or an empty
                // list even when the JSON array has entries.
                val list = GsonUtil.parseTypeTokenDataByGson(data, object : TypeToken<List<RankTimeBean>>() {})
                if (list.isNullOrEmpty()) {
                    load_layout?.showEmpty()
                    return
                }
                // Compared with equals, so an equal list keeps the current pages and selection
                // without a rebuild.
                if (titles != list) {
                    titles = list
                    initData()
                }

                // Hidden after 500 ms so the rebuilt views can settle.
                load_layout?.postDelayed({ load_layout?.hide() }, 500)

            }

            override fun onFailure(resultCode: String, errors: String): Boolean {
                // The empty state shows only when the failure carries a result code.
                if (!TextUtils.isEmpty(resultCode)) {
                    load_layout?.showEmpty()
                }
                return true
            }

            override fun onComplete() {

            }
        })
        // The channel id is posted as "type".
        httpRequest.addPostParameter("type", channelItem?.id)

        request = httpRequest.post("v32/option/getZXChannel")
    }

    private fun createTitleView(item: RankTimeBean): TextView {
        val view = TextView(appContext)
        view.setBackgroundResource(R.drawable.bg_rb_title_type_radius_2)
        view.text = item.name
        // The bean is kept in the tag so the click handler can find the page index by id.
        view.tag = item
        view.textSize = 13f
        view.setTextColor(appContext.resources.getColor(R.color.color_323538))
        view.gravity = Gravity.CENTER


        view.setOnClickListener {
            if (selectedTitle === it) {
                return@setOnClickListener
            }
            if (selectedTitle != null) {
                updateTitleStyle(selectedTitle, false)
            }
            selectedTitle = it as TextView?
            updateTitleStyle(selectedTitle, true)
            if (vp_content != null) {
                // Maps the chip's id to its pager index through titleIndexMap.
                val position = titleIndexMap[(it.tag as RankTimeBean).id]
                vp_content.currentItem = position!!
            }
        }
        return view
    }

    /**
     * Selected chips are blue and bold, others dark and normal. The view's selected state also
     * drives the background drawable.
     */
    private fun updateTitleStyle(view: TextView?, isSelected: Boolean) {
        if (view == null) return
        view.isSelected = isSelected
        if (isSelected) {
            view.setTextColor(appContext.resources.getColor(R.color.color_ff4987f1))
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            view.setTextColor(appContext.resources.getColor(R.color.color_323538))
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers show/hide transactions; setUserVisibleHint covers pager visibility. Both feed the
        // same flag.
        userVisible = !hidden
        initTitle()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        initTitle()
    }

    override fun onResume() {
        super.onResume()
        this.resumed = true
        // Each resume starts a new tab fetch if the fragment is also visible.
        initTitle()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so replies arriving while paused are ignored.
        resumed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        receiver?.apply {
            // Unregisters from the same appContext the receiver was registered on.
            appContext?.unregisterReceiver(this)
        }
    }
}
