/*
 * Runs a weekly list screen: a header card for the newest issue sits above a draggable bottom
 * sheet that pages through the issue list from the server, with optional year and month filters.
 * initData wires views, listeners and a broadcast receiver, then loads the filter options and the
 * first page. onStatusChanged fetches a page using the shared year, month and page fields and
 * fills both the header and the sheet. Filter choices and sheet callbacks change those fields and
 * call onStatusChanged again. Subscribing goes through login and a subscription screen, and
 * activity results, a server check or a broadcast each switch the button to its subscribed look.
 */
package com.prilania.mobile.leju.finance.news

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.mine.bean.UserBean
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity
import com.prilania.mobile.leju.finance.news.adapter.FilterAdapter
import com.prilania.mobile.leju.finance.news.adapter.WeekNewsAdapter
import com.prilania.mobile.leju.finance.news.bean.FilterBean
import com.prilania.mobile.leju.finance.news.bean.WeekNewsItemBean
import com.prilania.mobile.leju.finance.util.GlideUtil
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.IntentUtils
import com.google.gson.reflect.TypeToken
import com.widget.behavior.WeekNewsBehaviorView

import kotlinx.android.synthetic.main.activity_week_news1.*

import okhttp3.Call

import org.json.JSONObject

class WeekNewsActivity : BaseActivity() {
    /**
     * Created in initListener; this one adapter serves both the year and the month options,
     * switched by isYearMode.
     */
    lateinit var adapterFilter: FilterAdapter
    /**
     * True only after loadFilters gets a non-empty option list; it drives the filter bar, the
     * sheet height and how an empty first page is shown.
     */
    private var hasFilters: Boolean = false
    /**
     * Year options as loaded; each year's own month list is read from here when the month filter
     * opens.
     */
    private val filterList = ArrayList<FilterBean>()
    /**
     * Whether the filter adapter currently shows years (true) or one year's months (false).
     */
    private var isYearMode = true
    /**
     * The header card and its tags are filled only by the first non-empty first page.
     */
    var isFirstLoad = true
    /**
     * Filter ids sent with each list request; empty when nothing is chosen, and month is cleared
     * whenever the year changes.
     */
    var year = ""
    var month = ""
    /**
     * 1-based page of the list; onLoadMore2 raises it before a request and onComplete lowers it
     * again if that request fails.
     */
    var page = 1
    /**
     * Height of the android.R.id.content view, -1 until the layout listener first sees it.
     */
    var contentHeight = -1
    private var titleBarHeight = -1
    private var extraHeight = -1
    lateinit var androidContent: View
    lateinit var mOnLayoutChangeListener: View.OnLayoutChangeListener
    private var subscribeReceiver: SubscribeReceiver? = null
    private var httpCall: Call? = null
    /**
     * Request codes that onActivityResult uses to tell the login result from the subscription
     * result.
     */
    private val loginRequestCode = 100
    val subscribeRequestCode = 101
    /**
     * Order matters: initListener creates adapterFilter, which initPresenter and loadFilters then
     * use, and the lateinit field would throw if read first. The filter request and the first page
     * request are started back to back.
     */
    override fun initData() {
        isFirstLoad = true
        titleBarHeight = resources.getDimension(R.dimen.title_bar_height).toInt()
        extraHeight = (LejuApplication.density * 33).toInt()
        initListener()
        initPresenter()
        loadFilters()
        onStatusChanged(-1)
        subscribeReceiver = SubscribeReceiver()
        // The receiver is unregistered in onDestroy.
        registerReceiver(subscribeReceiver, IntentFilter("com.prilania.mobile.leju.finance.news.updataWeeklyReciver"))

    }
    override fun initListener() {
        // load_layout serves as the loading, empty and hidden overlay for the responses below.
        load_layout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "", "", null)
        adapterFilter = FilterAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        recyclerView.adapter = adapterFilter
        // The filter bar and its option panel start hidden; onExpanded shows the bar only once
        // filters exist.
        filter_body.visibility = View.GONE
        filter.visibility = View.GONE
        val layoutParams = week_news_image.layoutParams
        // Sizes the cover as screen width minus 100 dp at a 670:875 ratio, rounded by adding 0.5;
        // e.g. 1080 px at density 3 gives 1080 − 300 = 780 px wide and 875 × 780 / 670 + 0.5 ≈
        // 1019 px tall.
        layoutParams.width = (LejuApplication.screenWidth - 100 * LejuApplication.density + 0.5f).toInt()
        layoutParams.height = (875.0f * layoutParams.width / 670 + 0.5f).toInt()
        week_news_image.layoutParams = layoutParams
        val lp = week_news_image_bg.layoutParams
        // The blurred backdrop spans the full width at the same ratio, e.g. 1080 px wide gives
        // about 1410 px tall; its height also sets the sheet's peek height.
        lp.width = LejuApplication.screenWidth
        lp.height = (875.0f * lp.width / 670 + 0.5f).toInt()
        week_news_image_bg.layoutParams = lp
    }

    override fun initPresenter() {
        // Giving the filter bar a listener that does nothing makes it clickable, so taps on it are
        // consumed instead of passing to the views beneath.
        filter.setOnClickListener(NoOpClickListener)
        filter_body.setOnClickListener(this)
        filter_month.setOnClickListener(this)
        filter_year.setOnClickListener(this)
        header_back.setOnClickListener(this)
        // The month filter starts dimmed because no year is chosen yet.
        filter_month.alpha = 0.5f
        // These three views read their item from the view tag, which onStatusChanged sets on the
        // first non-empty load.
        subscribe_tv.setOnClickListener {
            subscribe(it.tag as WeekNewsItemBean)
        }
        look_list.setOnClickListener {
            openItem(it.tag as WeekNewsItemBean)
        }
        week_news_image.setOnClickListener {
            openItem(it.tag as WeekNewsItemBean)
        }
        androidContent = findViewById(android.R.id.content)
        // Recomputes the sheet size only when the content height actually changes.
        mOnLayoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (contentHeight != v.height) {
                contentHeight = v.height
                updateBottomSheetHeight()
            }
        }
        androidContent.addOnLayoutChangeListener(mOnLayoutChangeListener)
        adapterFilter.oFilterClickListener = object : FilterAdapter.OnFilterClickListener {
            // Picking a year resets the month to empty and dims the month filter when the year id
            // is empty; picking a month only stores it. In both cases the panel closes and the
            // list reloads from page 1.
            override fun onFilterSelected(bean: FilterBean) {
                if (isYearMode) {
                    tv_year.text = bean.name
                    year = bean.id
                    tv_month.text = "请选择"
                    month = ""
                    if (TextUtils.isEmpty(year)) {
                        filter_month.alpha = 0.5f
                    } else {
                        filter_month.alpha = 1f
                    }
                } else {
                    tv_month.text = bean.name
                    month = bean.id
                }
                filter_body.visibility = View.GONE
                page = 1
                onStatusChanged(0)
            }
        }
        bottom_sheet.onStateChangedListener = object : WeekNewsBehaviorView.OnStateChangedListener {
            override fun onExpanded() {
                if (hasFilters) {
                    filter.visibility = View.VISIBLE
                }
            }

            // Collapsing clears both filters and their labels but does not reload; it resets
            // paging and turns load-more back on so the next load starts fresh.
            override fun onCollapsed() {
                if (hasFilters) {
                    filter.visibility = View.GONE
                    filter_month.alpha = 0.5f
                    tv_month.text = "请选择"
                    tv_year.text = "请选择"
                    month = ""
                    year = ""
                }
                page = 1
                bottom_sheet.refreshLayout.setNoMoreData(false)
            }

            override fun onSlide(slideOffset: Float) {
                // Shrinks the page toward its top centre as the sheet opens: offset 0 keeps scale
                // 1, and offset 1 gives 0.5.
                val scale = 1 - slideOffset / 2
                root.pivotX = LejuApplication.screenWidth / 2f
                root.pivotY = 0f
                root.scaleX = scale
                root.scaleY = scale
            }

            // The page is raised before the request; a failed request lowers it again in
            // onComplete.
            override fun onLoadMore2() {
                page++
                onStatusChanged(-1)
            }
        }
        bottom_sheet.adapter.listener = object : WeekNewsAdapter.WeekNewsClickListener {
            override fun onSubscribeClick(data: WeekNewsItemBean) {
                subscribe(data)
            }

            override fun onItemClick(data: WeekNewsItemBean) {
                openItem(data)
            }
        }
    }

    fun openItem(bean: WeekNewsItemBean?) {
        // A null item is ignored; otherwise its jump_url is passed to the app's redirect helper.
        bean?.let { IntentUtils.uriRedirectOperate(context, it.jump_url) }
    }
    /**
     * Does nothing when week_status is "1" (subscribed). Any other value, null included, opens the
     * subscription screen if the user is logged in, or else opens login, whose OK result is
     * handled in onActivityResult.
     */
    fun subscribe(bean: WeekNewsItemBean?) {
        if (!TextUtils.equals(bean?.week_status, "1")) {//0未订阅
            val instance = UserBean.getInstance()
            if (instance.isLogin()) {
                val intent = Intent(context, WeeklySubscriptionActivity::class.java)
                startActivityForResult(intent, subscribeRequestCode)
            } else {
                startActivityForResult(Intent(this, LoginActivity::class.java), loginRequestCode)
            }
        }
    }

    fun updateBottomSheetHeight() {
        val lp = bottom_sheet.layoutParams
        // Sheet height is the content height minus the title bar, plus 33 dp when there is no
        // filter bar; the peek height leaves room for the backdrop. E.g. content 2000, title bar
        // 150, density 3 and backdrop 1410 give 1850 with filters, 1949 without, and a peek of
        // 440.
        if (hasFilters) {
            lp.height = contentHeight - titleBarHeight
        } else {
            lp.height = contentHeight - titleBarHeight + (LejuApplication.density * 33).toInt()
        }
        bottom_sheet.layoutParams = lp
        bottom_sheet.setPeekHeight(contentHeight - titleBarHeight - week_news_image_bg.height)
    }


    /**
     * Fetches one page of 10 items for the current year, month and page, then routes the result to
     * the header, the sheet and the overlay. The loading overlay shows only for page 1, so
     * load-more keeps the list visible.
     */
    override fun onStatusChanged(status: Int) {
        if (page == 1) {
            load_layout.showLoading()
        }
        val httpHelper = NewsHttpRequest(
            context,
            object : HttpResponseHandler {
                // Set at the end of onSuccess, even for an empty page, and read by onComplete to
                // choose between finishing load-more and rolling back.
                private var succeeded: Boolean = false
                override fun onSuccess(originalObject: JSONObject) {
                    // Responses that arrive while the screen is closing are dropped.
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    val data = GsonUtil.parseTypeTokenDataByGson(GsonUtil.parseDataJSONArray(originalObject), object : TypeToken<List<WeekNewsItemBean>>() {})
                    // For an empty result on page 1, the empty overlay is shown, except in the
                    // expanded sheet with filters, where the list is cleared and the overlay
                    // hidden so the filter bar stays in reach. On later pages an empty result
                    // marks the end of the data.
                    if (data.isNullOrEmpty()) {
                        if (page == 1) {
                            if (hasFilters) {
                                if (filter.visibility == View.VISIBLE) {//展开状态
                                    bottom_sheet.setData(null)
                                    load_layout.hide()
                                } else {
                                    load_layout.showEmpty()
                                }
                            } else {
                                load_layout.showEmpty()
                            }
                        } else {
                            bottom_sheet.refreshLayout.setNoMoreData(true)
                            load_layout.hide()
                        }
                    } else {
                        if (page == 1) {
                            // The first non-empty first page fills the header from item 0: a
                            // blurred copy of its image as the backdrop, a sharp copy on the card,
                            // its date as the title, and the subscribe button set by week_flag and
                            // week_status.
                            if (isFirstLoad) {
                                isFirstLoad = false
                                // BlurTransformation(25, 10) blurs with radius 25 at sampling 10;
                                // the target sets the drawable as the backdrop background and
                                // restores the placeholder when the request is cleared.
                                Glide.with(this@WeekNewsActivity).asDrawable().load(data[0].week_img)
                                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                    .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.BlurTransformation(25, 10)))
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            week_news_image_bg.background = resource
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                            week_news_image_bg.background = placeholder
                                        }
                                    })
                                Glide.with(this@WeekNewsActivity).load(data[0].week_img)
                                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                    .into(week_news_image)
                                week_news_title.text = data[0].show_date
                                if (TextUtils.equals("0", data[0].week_flag)) {//0：不显示  1：显示
                                    subscribe_tv.visibility = View.GONE
                                } else {
                                    subscribe_tv.visibility = View.VISIBLE
                                    if (TextUtils.equals("0", data[0].week_status)) {//0未订阅
                                        subscribe_tv.setBackgroundResource(R.drawable.shape_4987f2_radius_2)
                                        subscribe_tv.text = "+ 订阅"
                                        subscribe_tv.setTextColor(resources.getColor(R.color.white))
                                    } else {
                                        subscribe_tv.setBackgroundResource(R.drawable.shape_efefef_radius_2)
                                        subscribe_tv.text = "已订阅"
                                        subscribe_tv.setTextColor(resources.getColor(R.color.color_939799))
                                    }
                                    subscribe_tv.tag = data[0]
                                }
                                // The tags tell the header click handlers which item they act on.
                                week_news_image.tag = data[0]
                                look_list.tag = data[0]
                                // setDataClose gets only the first load's list, while setData
                                // below runs for every first page.
                                bottom_sheet.setDataClose(data)
                            }
                            bottom_sheet.setData(data)
                        } else {
                            bottom_sheet.appendData(data)
                        }

                        // Fewer than the 10 requested items means this is the last page, e.g. 7
                        // items turns load-more off.
                        bottom_sheet.refreshLayout.setNoMoreData(data.size < 10)
                        load_layout.hide()
                    }
                    succeeded = true

                }

                override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                    succeeded = false
                    return false
                }

                // On success load-more is finished. On failure, page 1 shows the empty overlay,
                // and later pages step page back so the next load-more retries the same page.
                override fun onComplete() {
                    if (succeeded) {
                        if (!load_layout.isInitialized) {
                            load_layout.setInitLogoLoading()
                        }
                        bottom_sheet.refreshLayout.finishLoadMore()
                    } else {
                        if (page == 1) {
                            load_layout.showEmpty()
                        } else {
                            page--
                            bottom_sheet.refreshLayout.finishLoadMore()
                        }
                    }
                }
            })
        httpHelper.putParam("year", year)
        httpHelper.putParam("month", month)
        httpHelper.putParam("page", page)
        httpHelper.putParam("count", "10")
        httpCall = httpHelper.post("v32/week/weekList")
    }

    /**
     * Loads the filter options once; hasFilters stays false when the response holds no array or an
     * empty one. onComplete always resizes the sheet, because its height depends on hasFilters.
     */
    private fun loadFilters() {
        hasFilters = false
        httpCall = NewsHttpRequest(
            context,
            object : HttpResponseHandler {
                override fun onSuccess(originalObject: JSONObject) {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    val array = GsonUtil.parseDataJSONArray(originalObject)
                    if (array == null || array.length() == 0) {
                        return
                    }
                    val data = GsonUtil.parseTypeTokenDataByGson(array, object : TypeToken<List<FilterBean>>() {})
                    if (data.isNullOrEmpty()) {
                        hasFilters = false
                    } else {
                        hasFilters = true
                        // The full list is kept in filterList so the year view can be reopened and
                        // months looked up.
                        filterList.addAll(data)
                        adapterFilter.setItems(data)
                    }
                }

                override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                    return false
                }

                override fun onComplete() {
                    updateBottomSheetHeight()
                }
            }).post("v32/week/weekSelect")
    }
    /**
     * Only OK results count. After login, the server is asked whether the user already subscribes;
     * after subscribing, a parameter_key of "1" switches the button to its subscribed look.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if(requestCode==loginRequestCode){//登陆成功查询是否订阅
            checkSubscribeStatus()
        }else if(requestCode==subscribeRequestCode) {//更换按钮
            val stringExtra = data?.getStringExtra("parameter_key")
            if (TextUtils.equals("1", stringExtra)) {
                // Same subscribed look as in checkSubscribeStatus and SubscribeReceiver; keep all
                // of them in step with the styling in onStatusChanged.
                subscribe_tv.setBackgroundResource(R.drawable.shape_efefef_radius_2)
                subscribe_tv.text = "已订阅"
                subscribe_tv.setTextColor(resources.getColor(R.color.color_939799))
                bottom_sheet.setSubscribe()
            }
        }
    }

    /**
     * Asks the server whether the logged-in user follows the weekly list: "1" marks the button
     * subscribed, and any other value opens the subscription screen. The overlay shown here is
     * hidden in onComplete unless the screen is closing.
     */
    fun checkSubscribeStatus() {
        load_layout.showLoading()
        val request = NewsHttpRequest(
            context,
            object : HttpResponseHandler {
                override fun onSuccess(originalObject: JSONObject) {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    val week_status = originalObject.optJSONObject("data").optString("week_status")//0:未订阅 1：已订阅
                    if(TextUtils.equals("1", week_status)){
                        subscribe_tv.setBackgroundResource(R.drawable.shape_efefef_radius_2)
                        subscribe_tv.text = "已订阅"
                        subscribe_tv.setTextColor(resources.getColor(R.color.color_939799))
                        bottom_sheet.setSubscribe()
                    }else{
                        val intent = Intent(context, WeeklySubscriptionActivity::class.java)
                        startActivityForResult(intent, subscribeRequestCode)
                    }
                }
                override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                    return true
                }
                override fun onComplete() {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    load_layout.hide()
                }
            })
        request.putParam("userId", UserBean.getInstance().userid)
        request.post("v32/details/ifWeekFollow")
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_week_news1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the request last stored in httpCall is cancelled; this runs before the try block,
        // so it still happens if unregistering throws.
        BaseHttpClient.cancelCall(httpCall)
        try {
            subscribeReceiver?.let { this.unregisterReceiver(it) }
            androidContent.removeOnLayoutChangeListener(mOnLayoutChangeListener)
        } catch (ignored: Exception) {
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.header_back -> finish()
            // Switching back from months restores the year list before marking the current year as
            // selected.
            R.id.filter_year -> {
                if (!isYearMode) {
                    adapterFilter.setItems(filterList)
                }
                adapterFilter.selectedId = year
                isYearMode = true
                filter_body.visibility = View.VISIBLE
            }
            // Months open only once a year is chosen. From year mode, the chosen year's month list
            // replaces the items; if that year is not found or has no months, the current items
            // stay. The full refresh redraws the new selection.
            R.id.filter_month -> {
                if (TextUtils.isEmpty(year)) {
                    return
                }
                if (isYearMode) {
                    val yearBean = filterList.firstOrNull { TextUtils.equals(year, it.id) }
                    if (yearBean != null && yearBean.month != null) {
                        adapterFilter.setItems(yearBean.month)
                    }
                }
                adapterFilter.selectedId = month
                isYearMode = false
                adapterFilter.notifyDataSetChanged()
                filter_body.visibility = View.VISIBLE
            }
            // Tapping outside the options closes the panel.
            R.id.filter_body -> filter_body.visibility = View.GONE
        }
    }

    /**
     * Registered in initData for the weekly update action; any broadcast it receives marks the
     * button subscribed without reading the intent.
     */
    inner class SubscribeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (bottom_sheet != null && subscribe_tv != null) {
                subscribe_tv.setBackgroundResource(R.drawable.shape_efefef_radius_2)
                subscribe_tv.text = "已订阅"
                subscribe_tv.setTextColor(resources.getColor(R.color.color_939799))
                bottom_sheet.setSubscribe()
            }
        }
    }
}
