/*
 * Fetches a ranking for the channel id passed in the intent and shows it in a ListView. The list
 * has a code-built header (banner, two-line title, table heading, week selector) and a description
 * footer. initData builds the header and footer before the adapter is attached, sends the first
 * request, then wires clicks, sharing and scrolling. Each response fills the title, banner, poster
 * and share data, builds the week picker once, and refills rankList, which the adapter draws from.
 * Picking a week requests again, and the header's scroll offset fades the title bar between
 * transparent and opaque.
 */
package com.prilania.mobile.leju.finance.ranking.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter
import com.prilania.mobile.leju.finance.common.bean.Share
import com.prilania.mobile.leju.finance.common.bean.Sharebean
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean
import com.prilania.mobile.leju.finance.ranking.bean.ValueRankBean
import com.prilania.mobile.leju.finance.util.BitmapUtil
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.ShareUtils
import com.prilania.mobile.leju.finance.util.StatusBarUtils
import com.prilania.mobile.leju.finance.util.StringUtils
import com.widget.wheel.AreaPickerDialog
import com.widget.wheel.bean.City
import com.widget.wheel.bean.County
import com.widget.wheel.bean.Province
import com.widget.wheel.bean.ProvinceSpecial
import kotlinx.android.synthetic.main.activity_value_rank.*

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONObject

class ValueRankActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_value_rank
    }

    /**
     * Built once, from the first non-empty select_list, and null until then, so tapping the time
     * bar does nothing before that.
     */
    private var timePicker: AreaPickerDialog? = null

    /**
     * Holds the Call of the latest request only; each onStatusChanged replaces it, and onDestroy
     * cancels whatever it holds.
     */
    private var request: Call? = null

    /**
     * Read from the intent's parameter_key extra and sent as channel_id on every request; null if
     * the extra is absent.
     */
    private var channelId: String? = null
    private var shareUtils: ShareUtils? = null
    /**
     * Pixel heights used to size the status bar spacer and in the scroll thresholds of the title
     * fade.
     */
    private var statusBarHeight = 0
    private var titleBarHeight = 0
    /**
     * Set from haibao_img_url on each response; an empty value makes the poster share show a toast
     * instead of loading.
     */
    private var posterUrl: String? = null
    /**
     * Parsed from the response's share field; until a response arrives it is null, and the share
     * grid is handed null.
     */
    private var shareBean: Sharebean? = null
    private var adapter: BaseListAdapter<ValueRankBean>? = null
    /**
     * Pixel height of the banner image, screenWidth*205/375, e.g. 590 on a 1080 px wide screen;
     * the fade logic measures the header offset against it.
     */
    private var headerHeight = 0

    /**
     * Returns the banner height computed in initHeader, or 0 if called before initHeader runs.
     */
    fun getHeaderHeight(): Int {
        return headerHeight
    }

    //请求参数类型
    //1：表示显示日期的表单
    private var selectType = "1"
    /**
     * Null on the first request, so what_week goes out unset; afterwards it holds the areaId of
     * the week picked in the picker.
     */
    private var weekParam: String? = null

    //右侧日期选择按钮
    private lateinit var timeBar: View

    //展示日期的文字
    private lateinit var rankTimeText: TextView

    //错开两行的主标题
    private lateinit var mainTitleText: TextView

    /**
     * The two time bar labels: the start label shows the chosen week's name, the end label its
     * time description.
     */
    private lateinit var timeStartText: TextView
    private lateinit var timeEndText: TextView
    /**
     * Header container added to the list; as it scrolls up its top goes negative, and the absolute
     * value is the offset the fade logic reads.
     */
    private lateinit var headerLayout: FrameLayout

    private lateinit var tableTitleView: View
    /**
     * Banner ImageView; the downloaded header image becomes its background while the bundled image
     * stays as its source.
     */
    private lateinit var titleBgView: ImageView

    /**
     * List footer showing the response's introduce text, hidden when that text is empty.
     */
    private lateinit var listDescView: TextView
    /**
     * The list handed to the adapter; onSuccess refills it in place, and both the scroll listener
     * and the last-row check in convert read its size.
     */
    private val rankList: MutableList<ValueRankBean> = ArrayList()


    /**
     * Order matters here. The header and footer must be added before initListener attaches the
     * adapter. initHeader also creates the lateinit views that onSuccess writes to, so both run
     * before onStatusChanged starts the request.
     */
    override fun initData() {
        intent?.let {
            channelId = it.getStringExtra("parameter_key")
        }
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this)
        titleBarHeight = resources.getDimension(R.dimen.title_bar_height).toInt()

        shareUtils = ShareUtils(this)

        // Makes the spacer exactly as tall as the status bar, so the title bar sits below it once
        // the status bar is made transparent.
        status_bar_header_rl.layoutParams.height = statusBarHeight

        StatusBarUtils.setStatusBarTransparent(this)
        // Starts in the opaque state; the first scroll callback after rows arrive switches to
        // transparent if the header is at the top.
        applyTitleLightMode(true)


        initHeader()
        addListFooter()
        initListener()

        // onStatusChanged does not read its argument; -1 here only triggers the first load.
        onStatusChanged(-1) // 请求数据
        initPresenter()
    }

    /**
     * Wires the title bar buttons, the extra share actions, the header-driven title fade and row
     * clicks; this runs after the first request has already been sent.
     */
    override fun initPresenter() {
        // An empty listener still makes the status bar spacer clickable, so taps on it are
        // consumed instead of reaching views beneath.
        status_bar_header_rl.setOnClickListener(NoOpClickListener)
        back_fl.setOnClickListener { finish() }
        share_fl.setOnClickListener {
            shareUtils?.showShareGrid2(shareBean)
        }

        // 海报分享点击
        shareUtils?.setListener(object : ShareUtils.OnMoreViewClickListener {
            // Receives the tag of the extra share button tapped; only the poster and copy-link
            // tags are handled, and any other tag is ignored.
            override fun OnMoreViewClick(tag: String?) {
                if (TextUtils.equals(shareUtils?.TAG_POSTER.toString(), tag)) {
                    if (TextUtils.isEmpty(posterUrl)) {
                        Toast.makeText(context, "poster url is empty", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The loading view gets its logo-style setup the first time it is used, both
                    // here and in onComplete.
                    if (!load_layout.isInitialized) {
                        load_layout.setInitLogoLoading()
                    }
                    load_layout.showLoading()
                    // Glide downloads the poster as a bitmap, and the loading view is hidden on
                    // each outcome: ready, failed or cleared.
                    Glide.with(this@ValueRankActivity).asBitmap().load(posterUrl)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                    val share = Share()
                                    share.mBitmap = bitmap
                                    share.wType = Share.WXType.PIC
                                    // The bitmap is passed to BitmapUtil.saveBitmap and the result
                                    // is stored as the share's maxImgUrl.
                                    share.maxImgUrl = BitmapUtil.saveBitmap(bitmap)

                                    shareUtils?.showShareImage(share)
                                    load_layout?.hide()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    Toast.makeText(context, "poster is error", Toast.LENGTH_SHORT).show()
                                    load_layout?.hide()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                    load_layout?.hide()
                                }
                            })

                } else if (TextUtils.equals(shareUtils!!.TAG_COPY_URL.toString(), tag)) {
                    // Does nothing if the copy link is tapped before any response has set shareBean.
                    shareBean?.let { StringUtils.copyClipboard(it.share_url) }
                }
            }
        })

        // 设置监听器
        list_view.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Lets applyTitleLightMode(true) run once on entering the opaque zone rather than on
            // every scroll callback; it is reset whenever the fade or transparent zone is entered.
            private var canApply = true
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // With no rows, the title keeps the opaque state set in initData.
                if (rankList.size == 0) {
                    return
                }
                // Position 0 is the header and 1 the first row; past that the header is off
                // screen, so the bar must be opaque.
                if (list_view.firstVisiblePosition > 1) {
                    if (canApply) {
                        applyTitleLightMode(true)
                        canApply = false
                    }
                    return
                }
                val y = Math.abs(headerLayout.top)
                // Opaque zone. With headerHeight 590, density 3, status bar 72 and title bar 132,
                // any y of 371 or more keeps the bar opaque.
                if (y >= headerHeight - 5 * LejuApplication.density - statusBarHeight - titleBarHeight) {
                    if (canApply) {
                        applyTitleLightMode(true)
                        canApply = false
                    }
                } else if (y > titleBarHeight) {
                    canApply = true
                    // Fade zone. With the same numbers the divisor is 590-144-132-30 = 284, so y =
                    // 200 gives 128*255/284 ≈ 114. Near the opaque zone the value passes 250, and
                    // applyTitleAlpha switches to the light state.
                    val alpha = ((y - statusBarHeight) * 255 / (headerHeight - statusBarHeight * 2 - titleBarHeight - (10 * LejuApplication.density))).toInt()
                    applyTitleAlpha(alpha)
                } else {
                    // Near the top the bar turns transparent, but only while the title is still
                    // showing, so this also runs once per entry.
                    if (tv_title.visibility == View.VISIBLE) {
                        applyTitleLightMode(false)
                        canApply = true
                    }
                }
            }

        })
        // Positions include the header, and the ListView's wrapping adapter returns null from
        // getItem for header and footer rows, so those rows fail the type check below.
        list_view.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            val rankBean: Any? = parent.adapter.getItem(position)
            if (rankBean == null || rankBean !is ValueRankBean) {
                return@OnItemClickListener
            }
            // Rows with no company id, or with id "0", do not open the company detail screen.
            if (!TextUtils.isEmpty(rankBean.company_id)
                    && !TextUtils.equals("0", rankBean.company_id)) {
                startActivity(Intent(context, CompanyDetailActivity::class.java)
                        .putExtra("request_data", rankBean.company_id))
            }

        }

    }

    /**
     * Creates the adapter over rankList and attaches it; this runs after the header and footer
     * exist, so the ListView wraps them around it.
     */
    override fun initListener() {
        adapter = object : BaseListAdapter<ValueRankBean>(this, rankList, R.layout.item_value_rank) {
            // Positions here index rankList without the header. The last row gets a rounded bottom
            // piece and a top line instead of side lines and a coloured body. Every row alternates
            // two blue shades by even and odd position.
            override fun convert(rankBean: ValueRankBean?, position: Int) {

                //一些背景view，位置不变，使用findCachedView从缓存获取
                val bgBottom = findCachedView(R.id.bg_bottom)
                val body = findCachedView(R.id.body)
                val topLine = findCachedView(R.id.top_line)
                val leftLine = findCachedView(R.id.left_line)
                val rightLine = findCachedView(R.id.right_line)

                val tvRank = findCachedView(R.id.title1) as TextView
                val tvCode = findCachedView(R.id.title2) as TextView
                val tvName = findCachedView(R.id.title3) as TextView
                val tvZsz = findCachedView(R.id.title4) as TextView
                val tvZdf = findCachedView(R.id.title5) as TextView

                // E.g. with 10 rows, position 9 is last; being odd, its bottom piece and top line
                // take the 76a1fd shade.
                if (position == rankList.size - 1) {
                    bgBottom.visibility = View.VISIBLE
                    topLine.visibility = View.VISIBLE
                    leftLine.visibility = View.GONE
                    rightLine.visibility = View.GONE

                    body.setBackgroundColor(Color.TRANSPARENT)
                    if (position % 2 == 0) {
                        topLine.setBackgroundColor(resources.getColor(R.color.color_598bf4))
                        bgBottom.setBackgroundResource(R.drawable.rect_rank_bottom_598bf4)
                    } else {
                        bgBottom.setBackgroundResource(R.drawable.rect_rank_bottom_76a1fd)
                        topLine.setBackgroundColor(resources.getColor(R.color.color_76a1fd))
                    }
                } else {
                    topLine.visibility = View.GONE
                    bgBottom.visibility = View.GONE
                    leftLine.visibility = View.VISIBLE
                    rightLine.visibility = View.VISIBLE

                    if (position % 2 == 0) {
                        body.setBackgroundColor(resources.getColor(R.color.color_598bf4))
                    } else {
                        body.setBackgroundColor(resources.getColor(R.color.color_76a1fd))
                    }
                }

                // The rank is the 1-based position, so the first row shows 1.
                tvRank.text = (position + 1).toString() + ""
                // A null bean leaves the four text columns untouched.
                rankBean?.let { bean ->
                    tvCode.text = bean.code
                    tvName.text = bean.name
                    tvZsz.text = bean.zsz
                    tvZdf.text = bean.zdf

                }

            }

        }
        list_view.adapter = adapter
    }

    /**
     * Switches the whole bar between two fixed states. One is opaque white with light-mode status
     * bar, dark icons and a visible title. The other is transparent with the dark icon set and the
     * title hidden.
     */
    private fun applyTitleLightMode(lightMode: Boolean) {
        StatusBarUtils.setStatusBarLightMode(this, lightMode)
        if (lightMode) {
            title_rl.setBackgroundColor(Color.WHITE)
            status_bar_header_rl.setBackgroundColor(Color.WHITE)
            back_fl.setImageResource(R.drawable.ic_light_back)
            share_fl.setImageResource(R.mipmap.ic_title_light_share)
            tv_title.visibility = View.VISIBLE
            tv_title.setTextColor(resources.getColor(R.color.color_323538))

        } else {
            title_rl.setBackgroundColor(Color.TRANSPARENT)
            status_bar_header_rl.setBackgroundColor(Color.TRANSPARENT)
            back_fl.setImageResource(R.drawable.ic_dark_back)
            share_fl.setImageResource(R.mipmap.ic_title_dark_share)
            tv_title.visibility = View.GONE
        }
        // Restores full icon opacity, which applyTitleAlpha may have lowered.
        back_fl.imageAlpha = 255
        share_fl.imageAlpha = 255
    }

    /**
     * Partial state used while fading: the white backgrounds, title text and icons all share one
     * alpha.
     */
    private fun applyTitleAlpha(alpha: Int) {
        // Above 250 the bar is nearly opaque, so the fixed light state is applied instead, which
        // also puts icon alpha back to 255.
        if (alpha > 250) {
            applyTitleLightMode(true)
            return
        }
        title_rl.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        status_bar_header_rl.setBackgroundColor(Color.argb(alpha, 255, 255, 255))

        // The status bar stays in light mode throughout the fade.
        StatusBarUtils.setStatusBarLightMode(this, true)
        back_fl.setImageResource(R.drawable.ic_light_back)
        share_fl.setImageResource(R.mipmap.ic_title_light_share)
        tv_title.visibility = View.VISIBLE
        tv_title.setTextColor(Color.argb(alpha, 50, 53, 56))
        back_fl.imageAlpha = alpha
        share_fl.imageAlpha = alpha
    }

    /**
     * Sends the ranking request with channel_id, what_week and select_list, and never reads the
     * status argument. Each successful response updates the header and, when its list is
     * non-empty, replaces the rows.
     */
    override fun onStatusChanged(status: Int) {
        load_layout.showLoading()
        val request = NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                // Responses arriving after the activity is closing are dropped, since the views
                // they would update are going away.
                if (isDestroyed || isFinishing) {
                    return
                }
                val jsonObject: JSONObject = GsonUtil.parseDataObject(originalObject)
                val title = jsonObject.optString("title")
                // optString returns an empty string rather than null for a missing key, so a
                // missing date clears the time label.
                val updateTime: String? = jsonObject.optString("data_show_date")
                if (updateTime != null) {
                    rankTimeText.text = updateTime
                }

                val headerImg = jsonObject.optString("image_url")
                posterUrl = jsonObject.optString("haibao_img_url")

                val shareJson: String? = jsonObject.optString("share")
                shareBean = GsonUtil.parseDataByGson(shareJson, Sharebean::class.java)

                loadHeaderImage(headerImg)
                // A missing title arrives as an empty string and clears both title views.
                setTitleText4(title)
                val listDesc = jsonObject.optString("introduce")
                if (TextUtils.isEmpty(listDesc)) {
                    listDescView.visibility = View.GONE
                } else {
                    listDescView.visibility = View.VISIBLE
                    listDescView.text = listDesc
                }

                // showRankTimePicker returns early once timePicker exists, so later responses only
                // toggle the time bar's visibility.
                if (TextUtils.equals("1", selectType)) {
                    val selectArray = jsonObject.optJSONArray("select_list")
                    if (selectArray == null || selectArray.length() == 0) {
                        timeBar.visibility = View.GONE
                    } else {
                        timeBar.visibility = View.VISIBLE
                        showRankTimePicker(GsonUtil.parseTypeTokenDataByGson(selectArray, RankTimeListToken()) as List<RankTimeBean>)
                    }
                }

                val listArray: JSONArray? = jsonObject.optJSONArray("list")
                // A missing or empty list returns before rankList is touched, so the previous
                // response's rows stay on screen.
                if (listArray == null || listArray.length() == 0) {
                    return
                }
                val beans = GsonUtil.parseTypeTokenDataByGson(listArray, ValueRankListToken()) as List<ValueRankBean>?
                if (beans == null || beans.isEmpty()) {
                    return
                }
                // Cleared and refilled in place, so the adapter that was given this list shows the
                // new rows on notifyDataSetChanged.
                rankList.clear()
                rankList.addAll(beans)
               adapter?.notifyDataSetChanged()
            }

            // Hides the loading view shown at the start of onStatusChanged, setting it up first if
            // it was never used.
            override fun onComplete() {
                if (!load_layout.isInitialized) {
                    load_layout.setInitLogoLoading()
                }
                load_layout.hide()
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                return false
            }
        })
        request.putParam("channel_id", channelId)
        request.putParam("what_week", weekParam)
        request.putParam("select_list", selectType)

        // The returned Call is kept so onDestroy can cancel it; an earlier call still running is
        // no longer referenced, and its response is filtered by the isDestroyed check instead.
        this.request = request.get("v32/rank/weekRankList")

    }

    /**
     * Sizes are dp multiplied by density, e.g. 15 dp of padding is 45 px at density 3; the text
     * stays empty until a response supplies introduce.
     */
    private fun addListFooter() {
        listDescView = TextView(context)
        //列表的描述
        listDescView.textSize = 10f
        listDescView.setTextColor(Color.WHITE)
        listDescView.alpha = 0.72f
        listDescView.setPadding((15 * LejuApplication.density).toInt(), (10 * LejuApplication.density).toInt(), (15 * LejuApplication.density).toInt(), (15 * LejuApplication.density).toInt())
        list_view.addFooterView(listDescView)
    }

    /**
     * Builds the list header as one FrameLayout with overlapping children; later addView calls
     * draw on top, so their order sets the stacking.
     */
    private fun initHeader() {
        //背景图片
        val bgView = ImageView(this)
        bgView.setImageResource(R.mipmap.property_rank_title)
        bgView.scaleType = ImageView.ScaleType.FIT_XY
        titleBgView = bgView
        //表格
        val titleView = View.inflate(context, R.layout.item_value_rank_title, null)
        titleView.setBackgroundResource(R.drawable.rect_5b5db0_rank_title)

        rankTimeText = titleView.findViewById<TextView>(R.id.rank_time)
        tableTitleView = titleView

        //错开的标题文字
        val mainTitle = TextView(this)
        mainTitle.id = R.id.rb1
        mainTitle.setTextColor(Color.WHITE)
        mainTitle.textSize = 33f
        mainTitle.includeFontPadding = false
        mainTitle.ellipsize = TextUtils.TruncateAt.END
        mainTitle.setLines(2)
        mainTitle.gravity = Gravity.CENTER
        mainTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mainTitle.setLineSpacing(0f, 0.95f)
        mainTitleText = mainTitle


        // Placeholder title until a response supplies one; it contains 市值, so it shows on two
        // lines.
        setTitleText4("2021年上市物企市值涨幅周排行")

        //切换日期的按钮
        val linearLayout = LinearLayout(this)
        // Hidden until a response brings a non-empty select_list.
        linearLayout.visibility = View.GONE
        linearLayout.gravity = Gravity.BOTTOM
        linearLayout.setBackgroundResource(R.drawable.shape_white_radius_2)
        linearLayout.setPadding((7 * LejuApplication.density).toInt(), (5 * LejuApplication.density).toInt(), (7 * LejuApplication.density).toInt(), (5 * LejuApplication.density).toInt())
        linearLayout.setOnClickListener { showPicker() }

        timeStartText = TextView(context)
        // Placeholder label until the first week from select_list fills it.
        timeStartText.text = "请选择"
        timeStartText.setLines(1)
        timeStartText.setTextColor(timeStartText.resources.getColor(R.color.color_323538))
        timeStartText.textSize = 11f
        timeEndText = TextView(context)
        timeEndText.setLines(1)
        timeEndText.setTextColor(timeEndText.resources.getColor(R.color.color_606366))
        timeEndText.textSize = 9f

        linearLayout.addView(timeStartText)
        linearLayout.addView(timeEndText)

        val moreViewLayoutParams = LinearLayout.LayoutParams((10 * LejuApplication.density).toInt(), (10 * LejuApplication.density).toInt())
        moreViewLayoutParams.leftMargin = (4 * LejuApplication.density).toInt()
        val moreView = View(context)
        moreView.setBackgroundResource(R.mipmap.more_2)
        linearLayout.addView(moreView, moreViewLayoutParams)
        timeBar = linearLayout

        val headerLayout = FrameLayout(context)
        list_view.addHeaderView(headerLayout)
        // Keeps a 375:205 width-to-height ratio in integer math, so 1080 px wide gives 221400/375
        // = 590 px.
        headerHeight = LejuApplication.screenWidth * 205 / 375
        //动态设置 bgView的FrameLayout.LayoutParams尺寸
        val bgViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LejuApplication.screenWidth * 205 / 375)
        // When the banner is the tallest child, the frame ends 20 dp below it. The 30 dp table
        // heading is pinned to the frame bottom, so it overlaps the banner's lower 10 dp.
        bgViewLayoutParams.bottomMargin = (20 * LejuApplication.density).toInt();
        headerLayout.addView(bgView, bgViewLayoutParams)

        val titleViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (30 * LejuApplication.density).toInt())
        titleViewLayoutParams.gravity = Gravity.BOTTOM
        titleViewLayoutParams.leftMargin = (15 * LejuApplication.density).toInt()
        titleViewLayoutParams.rightMargin = (titleViewLayoutParams.leftMargin)
        headerLayout.addView(titleView, titleViewLayoutParams)

        // A divider one density unit tall, truncated to whole pixels, along the frame bottom and
        // inset 16 dp on each side.
        val lineLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LejuApplication.density.toInt())
        lineLayoutParams.gravity = Gravity.BOTTOM
        lineLayoutParams.leftMargin = (16 * LejuApplication.density).toInt()
        lineLayoutParams.rightMargin = (16 * LejuApplication.density).toInt()
        val imgLine = View(context)
        imgLine.setBackgroundColor(headerLayout.resources.getColor(R.color.color_598bf4))
        headerLayout.addView(imgLine, lineLayoutParams)

        val timeBarLayoutPatams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (23 * LejuApplication.density).toInt())
        // Bottom-right, 40 dp up, so it sits above the 30 dp table heading.
        timeBarLayoutPatams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        timeBarLayoutPatams.bottomMargin = (40 * LejuApplication.density).toInt()
        timeBarLayoutPatams.rightMargin = (15 * LejuApplication.density).toInt()
        headerLayout.addView(timeBar, timeBarLayoutPatams)

        val mainTitleLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mainTitleLayoutParams.gravity = Gravity.BOTTOM
        // 77 dp up from the bottom keeps the two-line title above the time bar, whose top is 63 dp
        // up.
        mainTitleLayoutParams.bottomMargin = (77 * LejuApplication.density).toInt()
        mainTitleLayoutParams.leftMargin = (15 * LejuApplication.density).toInt()
        mainTitleLayoutParams.rightMargin = (15 * LejuApplication.density).toInt()
        headerLayout.addView(mainTitleText, mainTitleLayoutParams)

        // Stored for the scroll listener, which reads its top as the scroll offset.
        this.headerLayout = headerLayout
    }

    /**
     * Builds a one-line title for the bar and a two-line one for the header. A '#' splits the
     * text: "A#B" gives "AB" and "A\nB". Otherwise a single 市值 starts the second line: "X市值Y"
     * gives "X\n市值Y". An extra separator or an empty side leaves the text unchanged, and a '#'
     * that fails the check stops the 市值 case from being tried.
     */
    private fun setTitleText4(originalTitle: String) {
        var twoLineTitle = originalTitle
        var title = originalTitle
        if (originalTitle.contains("#")) {
            val titles = originalTitle.split("#".toRegex())
            if (titles.size == 2 && titles[0].isNotEmpty() && titles[1].isNotEmpty()) {
                title = (titles[0] + titles[1])
                twoLineTitle = titles[0] + "\n" + titles[1]
            }
        } else if (originalTitle.contains("市值")) {
            val titles = originalTitle.split("市值".toRegex())
            if (titles.size == 2 && titles[0].isNotEmpty() && titles[1].isNotEmpty()) {
                title = titles[0] + "市值" + titles[1]
                twoLineTitle = titles[0] + "\n市值" + titles[1]
            }
        }
        tv_title.text = title
        mainTitleText.text = twoLineTitle
    }

    /**
     * The bitmap becomes the banner's background, drawn beneath the bundled image set as its
     * source in initHeader; Glide.with(this) ties the load to the activity's lifecycle.
     */
    private fun loadHeaderImage(url: String) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        titleBgView.background = BitmapDrawable(resource)
                    }

                })
    }

    /**
     * Opens the existing picker, if one has been built.
     */
    private fun showPicker() {
        if (timePicker != null) {
            timePicker?.show()
        }
    }

    /**
     * Builds the picker once from the first non-empty time list. Each RankTimeBean maps to a
     * ProvinceSpecial whose name joins name and time_desc and whose id is the week id. The first
     * entry is preselected and shown in the time bar, but weekParam stays unset until the user
     * picks.
     */
    private fun showRankTimePicker(timeList: List<RankTimeBean>?) {
        if (timePicker != null
                || timeList == null || timeList.isEmpty()) {
            return
        }
        val provinceLists: MutableList<Province> = ArrayList()
        for (bean in timeList) {
            val special = ProvinceSpecial()
            special.setAreaName(bean.name + bean.time_desc)
            special.setAreaId(bean.id)
            special.str1 = bean.name
            special.str2 = bean.time_desc
            provinceLists.add(special)
        }
        if (provinceLists.size > 0) {
            // Every element was created as a ProvinceSpecial above, so this cast matches.
            val province = provinceLists[0] as ProvinceSpecial
            timeStartText.text = province.str1
            timeEndText.text = province.str2
            timePicker = AreaPickerDialog(this, provinceLists)
            // Only the first level of the picker is used, so city and county are null.
            timePicker!!.setSelected(province, null, null)
            timePicker!!.setOnAddressPickedListener(object : AreaPickerDialog.OnAddressPickedListener {
                override fun onAddressPicked(province: Province, city: City?, county: County?) {
                    val special = province as ProvinceSpecial
                    timeStartText.text = special.str1
                    timeEndText.text = special.str2
                    // The picked id becomes what_week, and a new request reloads the ranking for
                    // that week; onStatusChanged ignores Int.MIN_VALUE.
                    weekParam = special.areaId
                    onStatusChanged(Int.MIN_VALUE)
                }
            })
        }
    }

    /**
     * Cancels the latest request; onSuccess also checks isDestroyed in case a response is already
     * on its way.
     */
    override fun onDestroy() {
        super.onDestroy()
        BaseHttpClient.cancelCall(request)
    }
}
