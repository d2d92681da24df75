/*
 * The activity shows a collapsing header above a tab strip and a pager of road show pages, all
 * built from one POST request. initData sets up a transparent status bar and an app-bar offset
 * listener that fades the toolbar in. It then calls initListener to bind an empty pager and tab
 * navigator, initPresenter to wire clicks, page changes and sharing, and loadData. A successful
 * response fills roadShowBean, shareBean and channelTypes, and updateTabs turns each channel type
 * into a page in the shared pagerAdapter. The share buttons read shareBean, so sharing does
 * nothing until a response or setShareBean supplies one.
 */
package com.prilania.mobile.leju.finance.roadshow.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.BaseFragment
import com.prilania.mobile.leju.finance.BaseFragment2
import com.prilania.mobile.leju.finance.common.bean.Sharebean
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter
import com.prilania.mobile.leju.finance.roadshow.bean.RoadShowBean
import com.prilania.mobile.leju.finance.util.CommonUtils
import com.prilania.mobile.leju.finance.util.GlideUtil
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.ShareUtils
import com.prilania.mobile.leju.finance.util.StatusBarUtils
import com.prilania.mobile.leju.finance.util.StringUtils
import com.prilania.mobile.leju.finance.view.CustomViewPager
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.google.android.material.appbar.AppBarLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator

import org.json.JSONObject

class RoadShowListActivity : BaseActivity() {
    /**
     * Set to true in onComplete; while it is false, loadData shows the loading view, so later
     * reloads refresh quietly.
     */
    private var requestComplete: Boolean = false
    private var roadShowBean: RoadShowBean? = null
    private var shareBean: Sharebean? = null
    private var fallbackShareUtils: ShareUtils? = null
    private lateinit var pagerAdapter: HomeFragmentPagerAdapter
    private lateinit var commonNavigator: CustomCommonNavigator
    private var shareUtils: ShareUtils? = null
    /**
     * Read by reflection in initData and used both as the toolbar's top padding and as the scroll
     * distance at which the compact title appears.
     */
    var statusBarHeight: Int = 0
        private set
    /**
     * Refilled on every successful response; updateTabs makes one page for each entry, in this
     * order.
     */
    private val channelTypes = ArrayList<RoadShowBean.SeletChannelType>()
    private var currentPage: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_road_show_list_layout
    }

    override fun initData() {
        // This must be read before the toolbar padding is set and before the offset listener
        // compares against it.
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this)
        StatusBarUtils.setStatusBarTransparent(this)
        StatusBarUtils.setStatusBarLightMode(this, false)
        findViewById<Toolbar>(R.id.toolBar).setPadding(0, statusBarHeight, 0, 0)
        val mAppBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // The offset is 0 when fully expanded and grows negative while collapsing, so its
                // magnitude over totalScrollRange gives a 0..1 alpha for white. Example: range 300
                // and offset -150 give 0.5, a half-opaque white bar.
                findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(CommonUtils.changeAlpha(resources.getColor(R.color.white), Math.abs(i * 1.0f) / appBarLayout.totalScrollRange))
                // Only a fully collapsed bar (ratio 1) shows the divider and turns light
                // status-bar mode on; any partial collapse keeps it off.
                if (Math.abs(i * 1.0f) / appBarLayout.totalScrollRange < 1) {
                    findViewById<View>(R.id.title_divider).visibility = View.GONE
                    StatusBarUtils.setStatusBarLightMode(this@RoadShowListActivity, false)
                } else {
                    findViewById<View>(R.id.title_divider).visibility = View.VISIBLE
                    StatusBarUtils.setStatusBarLightMode(this@RoadShowListActivity, true)
                }
                // The title swap uses a different threshold from the fade. With a 60px status bar,
                // an offset of -61 already shows the compact title while the bar is still mostly
                // transparent.
                if (Math.abs(i * 1.0f) > statusBarHeight) {
                    //折叠了
                    findViewById<TextView>(R.id.text_title).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.full_title_rl).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.full_title_r2).visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.full_title_rl).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.full_title_r2).visibility = View.GONE
                    findViewById<TextView>(R.id.text_title).visibility = View.GONE
                }
            }
        })

        initListener()
        initPresenter()
        loadData()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.text_title).text = "路演列表"
        findViewById<LoadLayout>(R.id.load_layout).setEmptyLayout(R.mipmap.empty_content, "", "暂无内容", "", null)
        // The adapter starts with no pages; tabs appear only once updateTabs swaps in the fragment
        // list.
        val mFragments = ArrayList<BaseFragment>()
        pagerAdapter = HomeFragmentPagerAdapter(context, mFragments, supportFragmentManager)
        val viewPager = findViewById<CustomViewPager>(R.id.view_pager)
        viewPager.adapter = pagerAdapter

        findViewById<MagicIndicator>(R.id.tab_layout).setBackgroundColor(Color.WHITE)

        commonNavigator = CustomCommonNavigator(context)
        // Titles and count come from pagerAdapter, so the navigator must be refreshed whenever the
        // pager's fragments change.
        commonNavigator.adapter = object : RankingNavigatorAdapter(context) {
            override fun getHorizontalPadding(): Int {
                return 15
            }

            override fun getTitle(i: Int): String {
                return pagerAdapter.getPageTitle(i) as String
            }

            override fun onItemClick(i: Int) {
                findViewById<CustomViewPager>(R.id.view_pager).currentItem = i
            }

            override fun getCount(): Int {
                return pagerAdapter.count
            }
        }
        findViewById<MagicIndicator>(R.id.tab_layout).navigator = commonNavigator
        // The binding keeps the indicator in step with swipes; taps go the other way through
        // onItemClick.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.tab_layout), findViewById<CustomViewPager>(R.id.view_pager))
    }


    override fun initPresenter() {
        // Both back ids and both share ids are handled alike in onClick.
        findViewById<ImageView>(R.id.back_fl).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_fl).setOnClickListener(this)
        findViewById<ImageView>(R.id.back_f2).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_f2).setOnClickListener(this)
        shareUtils = ShareUtils(this@RoadShowListActivity)
        // Copying the URL relies on shareBean being set, and onClick opens the share grid only
        // when it is non-null.
        shareUtils!!.setListener { mClickTag ->
            when {
                TextUtils.equals(shareUtils!!.TAG_COPY_URL.toString(), mClickTag) -> StringUtils.copyClipboard(shareBean!!.share_url)
            }
        }
        fallbackShareUtils = ShareUtils(this@RoadShowListActivity)
        findViewById<CustomViewPager>(R.id.view_pager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(i: Int) {
                currentPage = i
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }

    fun loadData() {
        // The loading view is shown only before the first request completes.
        if (!requestComplete) findViewById<LoadLayout>(R.id.load_layout).showLoading()
        val request = NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onSuccess(obj: JSONObject) {
                // The response can arrive after the activity is closing, so the views are left
                // alone then.
                if (isDestroyed || isFinishing) return
                findViewById<LoadLayout>(R.id.load_layout).hide()
                val dataObj = GsonUtil.parseDataObject(obj)
                // A missing or empty data object keeps the current tabs and leaves the loading
                // view hidden.
                if (dataObj == null || dataObj.length() == 0) return
                roadShowBean = GsonUtil.parseDataByGson(dataObj, RoadShowBean::class.java)
                roadShowBean?.apply {
                    this@RoadShowListActivity.shareBean = share
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(context).load(logo).apply(GlideUtil.getOptions(R.mipmap.road_show_top).centerCrop()).into(findViewById<ImageView>(R.id.title_bg))
                    }

                    // Clearing first stops repeated loads from stacking duplicate tabs.
                    channelTypes.clear()
                    if (select_type != null) for (channelType in select_type) {
                        channelTypes.add(channelType)
                    }
                    // With no channel types, updateTabs is skipped and the pager keeps the pages
                    // it already had.
                    if (channelTypes.isEmpty()) {
                        return
                    }
                    updateTabs()
                }
            }

            override fun onComplete() {
                requestComplete = true
            }

            override fun onFailure(errorCode: String, msg: String): Boolean {
                // On failure the loading view is hidden and the tabs are left unchanged.
                findViewById<LoadLayout>(R.id.load_layout).hide()
                return true
            }
        })
        request.putParam("down", "1")
        request.post("v32/luyan/luyanListNew/")
    }

    /**
     * Each channel type is passed to a new RoadShowFragment under "parameter_key", so tab i shows
     * channel type i.
     */
    fun updateTabs() {
        val mFragments = ArrayList<BaseFragment2>()
        for (select_type in channelTypes) {
            val fragment = RoadShowFragment.create()
            val bundle = Bundle()
            bundle.putSerializable("parameter_key", select_type)
            fragment.arguments = bundle
            mFragments.add(fragment)
        }

        pagerAdapter.setFragments(mFragments)
        // Setting the limit to the page count keeps every page alive, so swiping never recreates
        // one; four channel types give a limit of 4.
        findViewById<CustomViewPager>(R.id.view_pager).offscreenPageLimit = mFragments.size
        // This must run after setFragments because the navigator reads the count and titles from
        // pagerAdapter.
        commonNavigator.notifyDataSetChanged()
    }

    /**
     * Lets other code replace the share payload; the share grid and the URL copy use whichever
     * value is current.
     */
    fun setShareBean(shareBean: Sharebean?) {
        this.shareBean = shareBean
    }

    /**
     * Setting this back to false makes the next loadData show the loading view again.
     */
    fun setRequestComplete(requestComplete: Boolean) {
        this.requestComplete = requestComplete
    }

    override fun onStatusChanged(status: Int) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_fl, R.id.back_f2 -> finish()
            // Tapping share does nothing until a share payload exists.
            R.id.share_fl, R.id.share_f2 -> if (shareBean != null) {
                // Builds the helper with the same copy-URL listener if it is not there yet.
                if (shareUtils == null) {
                    shareUtils = ShareUtils(this@RoadShowListActivity)
                    shareUtils!!.setListener { mClickTag ->
                        when {
                            TextUtils.equals(shareUtils!!.TAG_COPY_URL.toString(), mClickTag) -> StringUtils.copyClipboard(shareBean?.share_url)
                        }
                    }
                }
                shareUtils!!.showShareGrid1(shareBean)
            }
        }
    }
}
