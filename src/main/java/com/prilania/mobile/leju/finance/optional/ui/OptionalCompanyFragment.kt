/*
 * Fetches the user's channel groups from the server, keeps only the visible ones, and shows one
 * child page per channel in a ViewPager under a tab strip. onViewCreated runs initView, which
 * builds an empty adapter and tab navigator, wires the manage button, then posts the request; on
 * success the items are filtered into channelItems and populatePages fills the adapter. A receiver
 * registered once on the app context either rebroadcasts the selected channel or reloads the list.
 * Visibility callbacks broadcast the current channel id, or a placeholder id when the page is not
 * shown. The manage screen returns an edited bean through onActivityResult, which rebuilds the
 * pages with the same filter.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.prilania.mobile.leju.finance.BaseFragment2
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.MainActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.view.NoScrollAnimViewPager
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.json.JSONObject

class OptionalCompanyFragment : BaseFragment2() {
	/**
	 * onCreateView returns this cached view on later calls, and the code below dereferences it
	 * with !!, so it must already be inflated when initData runs.
	 */
	private var rootView: ViewGroup? = null  //缓存Fragment view

    private lateinit var pagerAdapter: HomeFragmentPagerAdapter
    private var updateReceiver: UpdataViewReceiver? = null
    /**
     * Stops a second registration when onViewCreated runs again for the cached view; onDestroy
     * clears it after unregistering.
     */
    private var receiverRegistered = false
    private var channelsBean: OptionalChannelsBean? = null
    /**
     * Set in onComplete of the channel request. While false, initTitle shows the loading view and
     * the receiver ignores reload broadcasts.
     */
    var dataLoaded = false
	/**
	 * Index into channelItems, updated by onPageSelected. broadcastSelectedChannel checks it
	 * against the list size because a reload can shorten the list.
	 */
	private var currentPosition = 0 // 记录已显示的Fragment位置
    /**
     * Rebuilt from the bean on every load; pages are created in the same order, so a page index is
     * also an index here.
     */
    private val channelItems = ArrayList<OptionalChannelsBean.OptionalChannelItem>()
    private lateinit var commonNavigator : CustomCommonNavigator
    /**
     * Matched in onActivityResult so that only results from the manage screen are applied.
     */
    private val requestCode = 301

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		if (rootView == null) {
			// Inflated with no parent; the view is attached when the method returns it.
			rootView = inflater.inflate(R.layout.optional_company_fragment_layout, null) as ViewGroup
		}
		return rootView
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (!receiverRegistered) {
            receiverRegistered = true

            //第一次创建存在大概率为null的情况
            if (null == updateReceiver) {
                updateReceiver = UpdataViewReceiver()
            }

            //需要开启更新的消息
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.prilania.mobile.leju.finance.updataviewreciver")
            intentFilter.addAction("intent_logout_success")
            intentFilter.addAction("intent_login_success")
            intentFilter.addAction(OptionalStockAdapter.optionDataKey)
            // Registered on the application context, not the view, so it keeps receiving after the
            // view is destroyed until onDestroy unregisters it.
            appContext.registerReceiver(updateReceiver, intentFilter)
        }
    }

    //初始化视图
    override fun initView() {
        initData()
        initListener()
        initTitle()
    }

    //初始化数据
    override fun initData() {
		// The empty layout is set before any request so that any later showEmpty has content to
		// show.
		rootView!!.findViewById<LoadLayout>(R.id.load_layout)!!.setEmptyLayout(R.mipmap.empty_content, "", "暂无内容", "", null)
		//预先设置空视图

        noopHook()
        // The adapter starts with no pages; populatePages swaps in the real list through
        // setFragments.
        val fragments = ArrayList<BaseFragment2>()
        pagerAdapter = HomeFragmentPagerAdapter(
                appContext,
                fragments,
                childFragmentManager)

        (rootView!!.findViewById<View>(R.id.view_pager) as NoScrollAnimViewPager).adapter = pagerAdapter

        rootView!!.findViewById<MagicIndicator>(R.id.tab_layout)!!.setBackgroundColor(Color.WHITE)
        commonNavigator = CustomCommonNavigator(appContext)
        // The navigator reads the count and titles from pagerAdapter, so it must be told with
        // notifyDataSetChanged whenever the pages change.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagerAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                var titles = pagerAdapter.getPageTitle(index) as String
                simplePagerTitleView.text = titles
                simplePagerTitleView.textSize = 15f
                // 12 density-independent units in pixels, e.g. density 3.0 gives 36 px of padding
                // on each side.
                val dp = (12 * LejuApplication.density).toInt()
                simplePagerTitleView.setPadding(dp,0,dp,0)
                simplePagerTitleView.normalColor = appContext.resources.getColor(R.color.color_606366)
                simplePagerTitleView.selectedColor = appContext.resources.getColor(R.color.color_222222)
                simplePagerTitleView.setIsBoldText(true)
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // Tapping a tab moves the pager to that tab's page; the page change
                        // listener then records the position and broadcasts the channel.
                        rootView?.findViewById<NoScrollAnimViewPager>(R.id.view_pager)?.currentItem = index
                    }

                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setYOffset(0f)
                // The underline is 20 by 3 units, e.g. 40 by 6 px at density 2.0.
                indicator.lineWidth = LejuApplication.density*20
                indicator.lineHeight = LejuApplication.density*3
                indicator.setColors(Color.parseColor("#4987F2"))
                return indicator
            }

        }
        val magicIndicator = rootView!!.findViewById<MagicIndicator>(R.id.tab_layout)!!
        magicIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(
            rootView!!.findViewById(R.id.tab_layout),
            rootView!!.findViewById(R.id.view_pager)
        )

        rootView!!.findViewById<NoScrollAnimViewPager>(R.id.view_pager)!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each page change broadcasts the newly selected channel's id to the child pages.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                broadcastSelectedChannel()
            }

        })
	}
    //初始化监听事件
    override fun initListener() {
        rootView!!.findViewById<ImageView>(R.id.channel_more)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // channelsBean is null until the first successful parse, so taps before then do
                // nothing.
                if(channelsBean!=null){
                    val intent = Intent(appContext, OptionalManageActivity::class.java)
                    intent.putExtra("parameter_key",channelsBean)
                    startActivityForResult(intent,requestCode)
                }
            }

        })
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Passes a null options bundle.
        startActivityForResult(intent, requestCode, null)
    }

    override fun initTitle() {
        // The loading view is shown only before the first load; later reloads keep the current
        // pages on screen.
        if(!dataLoaded){
            rootView!!.findViewById<LoadLayout>(R.id.load_layout)!!.showLoading()
        }
        NewsHttpRequest(appContext, object :HttpResponseHandler{
            override fun onSuccess(obj: JSONObject) {
				// Responses that arrive after the host activity is gone or finishing are dropped.
				if (activity==null || activity!!.isFinishing){
                    return
                }
                val dataObject = GsonUtil.parseDataObject(obj)
                // A missing or empty data object shows the empty layout and stops here.
                if (dataObject==null||dataObject.length()==0){
                    rootView!!.findViewById<LoadLayout>(R.id.load_layout)!!.showEmpty()
                    return
                }
				channelsBean = GsonUtil.parseDataByGson(dataObject, OptionalChannelsBean::class.java)
                if(channelsBean!=null){
                    channelItems.clear()
                    //默认频道，显示自选频道默认隐藏
                    val default_list = channelsBean!!.default_list
                    default_list?.let {
                        default_list.forEach {
                            // Filter rule: the default item with id "0" is always kept, other
                            // default items only with status "1", and optional items only with
                            // status "1". E.g. default {0 status 0, 1 status 1, 2 status 0} and
                            // optional {A status 1} give 0, 1, A.
                            if("0" == it.id){
                                channelItems.add(it)
                            }else if("1"==it.status){
                                channelItems.add(it)
                            }
                        }
                    }
                    //自选频道，显示自选频道可见
                    val optional = channelsBean!!.optional
                    optional?.let {
                        optional.forEach {
                            if("1"==it.status){
                                channelItems.add(it)
                            }
                        }
                    }

                    // When nothing passes the filter, the empty layout is shown and the loading
                    // view is never hidden here.
                    if(channelItems.isEmpty()){
                        rootView!!.findViewById<LoadLayout>(R.id.load_layout)!!.showEmpty()
                        return
                    }
                    //显示页内容
                    populatePages()
                }
                // The loading view is hidden 1500 ms later. This is also reached when parsing
                // yields a null bean, so the old pages stay.
                rootView!!.findViewById<LoadLayout>(R.id.load_layout)?.postDelayed({
                    rootView!!.findViewById<LoadLayout>(R.id.load_layout)?.hide()
                }, 1500)
            }

            override fun onComplete() {
                dataLoaded = true
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                rootView!!.findViewById<LoadLayout>(R.id.load_layout)?.showEmpty()
                return true
            }

        }).post("v32/optional/getOptionalGroup")
    }

    //显示页内容
    fun populatePages(){

        val fragments = ArrayList<BaseFragment2>()
        channelItems.forEach {
            // Each page gets its channel item under "parameter_key".
            val fragment = OptionalChildFragment.newInstance() as BaseFragment2
            val bundle = Bundle()
            bundle.putSerializable("parameter_key", it)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        pagerAdapter.setFragments(fragments)
        // The limit equals the page count, e.g. 5 channels gives a limit of 5, so every child page
        // stays alive while off screen.
        rootView!!.findViewById<NoScrollAnimViewPager>(R.id.view_pager)!!.offscreenPageLimit = fragments.size
        commonNavigator.notifyDataSetChanged()
        //通知内容已经变化

        //通知为默认显示页
        resetToFirstPage()
    }
	/**
	 * 当主页选中的页签大于0时，切换到第一个页签
	 */
    private fun resetToFirstPage() {
        // The count check stops the pager from being moved while the adapter has no pages.
        if (MainActivity.sSelectedTab > 0) {
            val view = rootView?.findViewById<View>(R.id.view_pager) as NoScrollAnimViewPager?
            if (view != null && ::pagerAdapter.isInitialized) {
                val count = pagerAdapter.count
                if (count > 0) {
                    view.currentItem = 0
                }
            }
        }
    }

    //通知选择的频道
    fun broadcastSelectedChannel(selected: Boolean = true){
		if (selected) {
			// Jumping to page 0 happens before the broadcast. When currentPosition still holds an
			// older page, the id sent is for that older page.
			resetToFirstPage()
            // The bounds check skips the broadcast when there are no pages yet or the list has
            // shrunk, e.g. position 3 with only 2 items.
            if(channelItems.size > currentPosition){
                val intent = Intent(OptionalStockAdapter.notificationDataKey)
                intent.putExtra("parameter_key", channelItems[currentPosition].id)
                appContext?.sendBroadcast(intent)
            }
        } else {
			val intent = Intent(OptionalStockAdapter.notificationDataKey)
			// When the page is not shown, the string form of Int.MIN_VALUE, "-2147483648", is sent
			// in place of a channel id.
			intent.putExtra("parameter_key", Int.MIN_VALUE.toString())
			appContext?.sendBroadcast(intent)
		}
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visible hint rebroadcasts the current channel; a hidden hint sends the placeholder id.
        broadcastSelectedChannel(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden is inverted so that showing the fragment counts as selected.
        broadcastSelectedChannel(!hidden)
    }

	override fun onResume() {
        super.onResume()
		// Pairs with onStop: resuming announces the channel again after stopping cleared it.
		broadcastSelectedChannel()
	}

    override fun onStop() {
        super.onStop()
        broadcastSelectedChannel(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is printed rather than thrown out of onDestroy.
        try {
			if (receiverRegistered) {
                if (updateReceiver!=null){
                    appContext.unregisterReceiver(updateReceiver)
                }
                receiverRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //更新视图
    inner class UpdataViewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, OptionalStockAdapter.optionDataKey)){
                // The default of -1 means a missing extra never matches 0, so that broadcast falls
                // through to a reload.
                val index = intent.getIntExtra("parameter_key", -1)
                // Option data with index 0 only rebroadcasts the current channel. Every other
                // action, and other indexes, go on to a reload.
                if(index==0){
                    broadcastSelectedChannel()
                    return
                }
            }
            // Broadcasts that arrive before the first load finishes are ignored, so no request is
            // started until then.
            if(dataLoaded){
                initTitle()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if(resultCode == Activity.RESULT_OK&&requestCode==this.requestCode&&intent!=null){
            // The returned bean replaces the stored one, so the next tap on the manage button
            // sends the edited version.
            val channelsBean = intent.getSerializableExtra("parameter_key") as OptionalChannelsBean
            if(channelsBean!=null){
                this.channelsBean = channelsBean
                channelItems.clear()
                //默认频道，显示自选频道默认隐藏
                channelsBean.default_list?.forEach {
                    if("0" == it.id){
                        channelItems.add(it)
                    }else if("1"==it.status){
                        channelItems.add(it)
                    }
                }
                //自选频道，显示自选频道可见
                channelsBean.optional?.forEach {
                    if ("1" == it.status) {
                        channelItems.add(it)
                    }
                }
                //显示页内容
                populatePages()
            }
        }
    }

    private fun noopHook() {
        // no-op
    }

}
