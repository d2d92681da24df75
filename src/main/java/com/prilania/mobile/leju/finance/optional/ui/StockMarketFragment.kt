/*
 * Shows a horizontally scrollable table of quoted stocks for one channel, chosen by the
 * "parameter_key" argument, and polls the server for fresh quotes while the fragment is resumed
 * and visible. loadStocks sends the request, fills OptionalStockAdapter, and rebuilds the column
 * headers when the server's column list changes. After a load that counts as done, a main-looper
 * Handler ticks once a second and reloads after ten ticks. Header taps cycle the sort order and
 * reload. Long-pressing a row opens a dialog for moving the stock between groups or unfollowing
 * it. Both of those paths talk to the server and then resume polling.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilania.mobile.leju.finance.BaseFragment2
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper
import com.prilania.mobile.leju.finance.common.DataCallback
import com.prilania.mobile.leju.finance.common.applyLinearLayoutManager
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter2
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter
import com.prilania.mobile.leju.finance.optional.bean.ChildChannelBean
import com.prilania.mobile.leju.finance.optional.bean.EmptyData
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean.OptionalChannelItem
import com.prilania.mobile.leju.finance.optional.bean.StockBean
import com.prilania.mobile.leju.finance.ranking.view.CustomRecyclerView
import com.prilania.mobile.leju.finance.search.SearchActivity
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.widget.LinkedHorizontalScrollView

import org.json.JSONObject

/**
 * 股市行情
 */
class StockMarketFragment : BaseFragment2(), Handler.Callback {

    /**
     * Set from onHiddenChanged and setUserVisibleHint. Together with resumed, it gates every
     * request that loadStocks sends.
     */
    private var visibleToUser = false
    private var resumed = false
    /**
     * Holds only the latest quote request, so loadStocks and the cancel paths can abort it. Group
     * and delete requests are not stored here.
     */
    private var currentCall: okhttp3.Call? = null
    /**
     * Counts one-second ticks in handleMessage. When it reaches maxRefreshCount, it resets to 0
     * and the quotes reload. deleteStock also presets it to shorten the wait.
     */
    private var refreshCount = 0
    private val maxRefreshCount = 10
    private val MSG_REFRESH = 100

    private val refreshReceiver: RefreshReceiver by lazy { RefreshReceiver() }

    val adapter: OptionalStockAdapter by lazy { OptionalStockAdapter(mContext) }

    /**
     * Identifies the channel this fragment shows. It is sent as the "type" request parameter and
     * matched against broadcasts in RefreshReceiver.
     */
    private val parameterKey: String? by lazy { arguments?.getString("parameter_key") }

    var optionDialog: Dialog? = null

    private var dialogTitleView: TextView? = null

    var groupDialog: Dialog? = null

    private var loadingDialog: Dialog? = null

    private val optionalGroups = ArrayList<OptionalChannelItem>()

    /**
     * Group ids currently ticked in the group dialog. The row click handlers mutate this list and
     * saveGroupChanges reads it.
     */
    val selectedIds  = arrayListOf<String>()

    val originalIds =arrayListOf<String>()

    private var rootView: ViewGroup? = null
    private var titleView: TextView? = null
    private var titleScrollView: LinkedHorizontalScrollView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: CustomRecyclerView? = null
    private var loadLayout: LoadLayout? = null
    private var handler: Handler? = null
    private var normalDrawable: Drawable? = null
    private var ascDrawable: Drawable? = null
    private var descDrawable: Drawable? = null
    /**
     * Sort order values for a header. They are sent as the order parameter, and an empty value
     * sends no order parameter at all. Tapping a header cycles default to desc to asc and back to
     * default.
     */
    private val defaultOrder = ""
    private val ascOrder = "0"
    private val descOrder = "1"

    /**
     * Last requested sort column and order. loadStocks stores them even when it skips the request,
     * so pull-to-refresh, polling and broadcasts reuse them.
     */
    var sortField: String? = null
    var sortOrder: String? = null
    /**
     * Set true by a successful load or by a failure that has a non-empty code. onComplete only
     * restarts polling when it is true.
     */
    var isDataLoaded = false
    /**
     * Columns from the last response that built the headers. List equality against the new columns
     * decides whether buildTitleHeaders runs again.
     */
    var channelTitles: List<ChildChannelBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and returned again if the view is recreated, so the
        // lookups below run only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_stock_market, null) as ViewGroup
            titleView = rootView!!.findViewById(R.id.table_title)
            titleScrollView = rootView!!.findViewById(R.id.title_hsv)
            refreshLayout = rootView!!.findViewById(R.id.refresh_layout)
            recyclerView = rootView!!.findViewById(R.id.recycler)
            loadLayout = rootView!!.findViewById(R.id.load_layout)
            loadLayout!!.setInitLoading()
            // The first argument steps with screen height: 15dp up to 1920px, 25dp below 2200px,
            // and 40dp above that. For example, 2160px at density 3 gives 75px. The button opens
            // SearchActivity.
            loadLayout!!.setEmptyLayout(if (LejuApplication.screenHeight <= 1920) (15 * LejuApplication.density).toInt() else if (LejuApplication.screenHeight < 2200) (25 * LejuApplication.density).toInt() else (40 * LejuApplication.density).toInt(), R.mipmap.empty_stock_market,
                    "关注想要了解的公司", "关注后您将获得公司", "最新股价、市值、涨跌等行情动态数据", "立即去关注", false) { startActivity(Intent(mContext, SearchActivity::class.java)) }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        // The handler runs on the main looper, and this fragment handles its messages in
        // handleMessage. cancelRefresh and scheduleRefresh check that it is not null, so they do
        // nothing before initView runs.
        handler = Handler(Looper.getMainLooper(), this)
        initData()
        initListener()
        // Other screens broadcast notificationDataKey with the selected channel. The receiver is
        // registered here and unregistered in onDestroy.
        mContext.registerReceiver(refreshReceiver, IntentFilter(OptionalStockAdapter.notificationDataKey))
    }

    override fun initData() {
        // Each sort icon gets a square 12dp wide, shifted down by density pixels. At density 3
        // that is 36px square with its top at 3px.
        normalDrawable = resources.getDrawable(R.mipmap.rank_normal)
        descDrawable = resources.getDrawable(R.mipmap.rank_desc)
        ascDrawable = resources.getDrawable(R.mipmap.rank_asc)
        val size: Int = (12 * LejuApplication.density).toInt()
        val offset: Int = LejuApplication.density.toInt()
        normalDrawable?.setBounds(0, offset, size, offset + size)
        ascDrawable?.setBounds(0, offset, size, offset + size)
        descDrawable?.setBounds(0, offset, size, offset + size)
        // The fixed name header gets the same width as the adapter's name column, so it lines up
        // with the rows below it.
        val params = titleView?.layoutParams as LinearLayout.LayoutParams
        params.width = OptionalStockAdapter.itemWidth.toInt()
        titleView?.layoutParams = params
        if (recyclerView != null) {
            recyclerView!!.applyLinearLayoutManager()
            recyclerView!!.adapter = adapter
        }
        if (titleScrollView != null) {
            // Registers the header with the adapter's shared list of scroll views.
            // ScrollSyncListener then scrolls every view in that list together.
            OptionalStockAdapter.scrollViews.add(titleScrollView!!)
            titleScrollView!!.setOnScrollListener(ScrollSyncListener)
        }
    }

    override fun initListener() {
        // A long press on a row opens the option dialog for that stock.
        adapter.longClickListener = object : DataCallback<StockBean> {
            override fun accept(stock: StockBean) {
                showStockOptionDialog(stock)
            }
        }
        // Only pull-to-refresh is used. It reloads with the current sort settings, and onComplete
        // ends the refresh animation.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadStocks(sortField, sortOrder)
            }
        })
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
            // The header shadow is hidden only while the first row is fully visible, meaning the
            // list is scrolled to the top.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                        requireView().findViewById<View>(R.id.shadow)!!.visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.shadow)!!.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun initTitle() {
        loadStocks(sortField, sortOrder)
    }

    /**
     * Does nothing unless the fragment is both resumed and visible. Otherwise it stops the poll
     * timer, cancels the previous quote call and starts a new one. The response either shows the
     * empty view, shows server-provided empty text when list or title is missing, or fills the
     * adapter. For example, key "zdf" with order "1" adds order_zdf=1 to the request.
     */
    fun loadStocks(key: String?, order: String?) {
        sortField = key
        sortOrder = order
        if (resumed && visibleToUser) {
            // The timer stops before the new call is sent, so no tick reloads during the request.
            // refreshCount is not reset here.
            cancelRefresh()
            if (currentCall != null) {
                currentCall!!.cancel()
            }
            if (mContext == null) {
                return
            }
            val request = NewsHttpRequest(mContext, object : HttpResponseHandler {
                override fun onSuccess(response: JSONObject) {
                    // Responses that arrive after the activity has gone or is finishing are
                    // dropped.
                    if (activity == null || activity!!.isFinishing) {
                        return
                    }
                    // Any answer with data counts as loaded, even an empty one, so polling
                    // continues after empty results.
                    isDataLoaded = true
                    val dataObject = response.optJSONObject("data")
                    if (dataObject == null || dataObject.length() == 0) {
                        loadLayout?.showEmpty()
                        return
                    }

                    val list = dataObject.optJSONArray("list")
                    val titleArray = dataObject.optJSONArray("title")
                    if (list == null || titleArray == null) {
                        val emptyDataObject = dataObject.optJSONObject("empty_data")
                        if (emptyDataObject == null || emptyDataObject.length() == 0) {
                            loadLayout?.showEmpty()
                            return
                        }

                        // A sub_title of "a\nb" becomes line two "a" and line three "b". Anything
                        // after the second line is dropped. Without a newline, the whole sub_title
                        // is line two.
                        val bean = GsonUtil.parseDataByGson(emptyDataObject, EmptyData::class.java)
                        var line2 = bean.sub_title
                        var line3 = ""
                        if (bean.sub_title != null && bean.sub_title!!.contains("\n")) {
                            val subTitles = bean.sub_title!!.split("\n")
                            if (subTitles.size > 1) {
                                line2 = subTitles[0]
                                line3 = subTitles[1]
                            }
                        }
                        loadLayout?.setEmptyLayout(0, R.mipmap.empty_stock_market,
                            bean.title, line2, line3, bean.button_title, false, null)
                        loadLayout?.showEmpty()
                    } else {
                        val stockList = GsonUtil.parseTypeTokenDataByGson(list, object : TypeToken<ArrayList<StockBean>>() {
                        })
                        val channels = GsonUtil.parseTypeTokenDataByGson(titleArray, object : TypeToken<List<ChildChannelBean>>() {
                        })
                        if (stockList == null || stockList.isEmpty() || channels == null || channels.isEmpty()) {
                            loadLayout?.showEmpty()
                            return
                        }
                        // The stock rows are replaced on every load. Headers are rebuilt only when
                        // the columns differ from the previous load.
                        adapter.stocks = stockList
                        if (channelTitles != channels) {
                            buildTitleHeaders(channels)
                            channelTitles = channels
                        }
                        adapter.notifyDataSetChanged()
                        loadLayout?.hide()
                    }
                  }

                override fun onFailure(code: String, message: String): Boolean {
                    // An empty code leaves isDataLoaded false, so polling stops until something
                    // calls loadStocks again. A non-empty code shows the empty view and keeps
                    // polling.
                    if (TextUtils.isEmpty(code)) {
                        isDataLoaded = false
                    } else {
                        loadLayout?.showEmpty()
                        isDataLoaded = true
                    }
                    return true
                }

                override fun onComplete() {
                    // Runs after success or failure. It ends pull-to-refresh and starts the
                    // one-second tick chain only if the load counted as done.
                    refreshLayout?.finishRefresh()
                    if (isDataLoaded) {
                        scheduleRefresh()
                    }
                }
            })
            // An empty order, the default, leaves the request unsorted.
            if (key != null && !TextUtils.isEmpty(order)) {
                request.putParam("order_$key", order)
            }
            request.putParam("type", parameterKey)
            currentCall = request.get("v32/option/hangQing")
        }
    }

    /** 构建行情表头并计算各列宽度 */
    fun buildTitleHeaders(channels: List<ChildChannelBean>) {
        // The adapter's column list is rebuilt here, so rows and headers share the same
        // ChildChannelBean objects and widths.
        adapter.channels.clear()
        titleScrollView?.removeAllViews()
        titleView?.text = "名称"

        var cumulativeWidth = 0
        for (i in channels.indices) {
            val channel = channels[i]
            val key = channel.pinyin
            val label = channel.name
            // zdf、zxj 列按固定样例文本计算宽度，其余列按名称计算
            channel.width = when (key) {
                "zdf", "zxj" -> OptionalStockAdapter.measureColumnWidth(label, "一二三四.五")
                else -> OptionalStockAdapter.measureColumnWidth(label)
            }
            adapter.channels.add(channel)
            cumulativeWidth += channel.width

            // This is how far the total column width extends past the space to the right of the
            // name column. It is only used for the last column. For example, a screen 1080 wide, a
            // name column 300 wide and columns 900 wide give 900 - 1080 + 300 = 120.
            val codeWidth = cumulativeWidth - LejuApplication.screenWidth + OptionalStockAdapter.itemWidth.toInt()
            if (i == channels.size - 1) {
                val tv = createTitleView(channel)
                // When the columns overflow, the last column gets 15dp of trailing padding. The
                // adapter stores it in lastColumnPadding, so the rows add the same padding.
                if (codeWidth >= 0) {
                    adapter.lastColumnPadding = (15 * LejuApplication.density).toInt()
                    channel.width += adapter.lastColumnPadding
                    cumulativeWidth += adapter.lastColumnPadding
                    tv.setPadding(0, 0, adapter.lastColumnPadding, 0)
                } else {
                    adapter.lastColumnPadding = 0
                }
                val lp = LinearLayout.LayoutParams(channel.width,
                    (34 * LejuApplication.density).toInt())
                titleScrollView?.addView(tv, lp)
                // Passes the final overflow, including any padding, to the scroll view. With the
                // 120 example at density 3, that is 945 - 1080 + 300 = 165.
                titleScrollView?.setWidth(cumulativeWidth - LejuApplication.screenWidth + OptionalStockAdapter.itemWidth.toInt())
            } else {
                val lp = LinearLayout.LayoutParams(channel.width,
                    (34 * LejuApplication.density).toInt())
                titleScrollView?.addView(createTitleView(channel), lp)
            }
        }
    }

    private var selectedTitleView: TextView? = null

    /**
     * Each header's TextView carries its ChildChannelBean as a tag, and its sort order starts at
     * default. The click handler reads the order from the tag and writes the new one back to it.
     */
    private fun createTitleView(channel: ChildChannelBean): View {
        val container = FrameLayout(mContext)
        val tv = TextView(mContext)
        tv.textSize = OptionalStockAdapter.itemPadding.toFloat()
        tv.text = channel.name
        tv.setTextColor(mContext.resources.getColor(R.color.color_949799))
        tv.setCompoundDrawables(null, null, normalDrawable, null)
        // A rebuilt header always starts unsorted, even if this column was sorted before the
        // rebuild.
        channel.order = defaultOrder
        tv.tag = channel
        tv.setOnClickListener { v ->
            if (selectedTitleView != null && selectedTitleView !== v) {
                val prevChannel = selectedTitleView!!.tag as ChildChannelBean
                prevChannel.order = defaultOrder
                selectedTitleView!!.setCompoundDrawables(null, null, normalDrawable, null)
            }
            // Tapping a different header first resets the previous one to default, so only one
            // column is ever sorted. Tapping the same header steps it through desc, asc and
            // default, and each step reloads.
            val currentTv = v as TextView
            selectedTitleView = currentTv

            val currentChannel = currentTv.tag as ChildChannelBean
            val currentOrder = currentChannel.order
            if (currentOrder == defaultOrder) {
                currentChannel.order = descOrder
                currentTv.setCompoundDrawables(null, null, descDrawable, null)
            } else if (currentOrder == descOrder) {
                currentChannel.order = ascOrder
                currentTv.setCompoundDrawables(null, null, ascDrawable, null)
            } else {
                currentChannel.order = defaultOrder
                currentTv.setCompoundDrawables(null, null, normalDrawable, null)
            }
            loadStocks(currentChannel.pinyin, currentChannel.order)
        }
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        // The label is right-aligned inside its fixed-width cell, leaving room for the sort icon
        // at its end.
        lp.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        container.addView(tv, lp)
        return container
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing the fragment triggers a reload attempt. loadStocks runs only if the
        // fragment is also resumed.
        visibleToUser = !hidden
        refreshIfVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        refreshIfVisible()
    }

    /**
     * Stops the poll timer and the pending quote call, then unregisters the receiver that initView
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelRefresh()
        BaseHttpClient.cancelCall(currentCall)
        if (refreshReceiver != null && mContext != null) {
            mContext.unregisterReceiver(refreshReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        refreshIfVisible()
    }

    override fun onPause() {
        super.onPause()
        // Clearing this blocks later loads. It does not stop a tick chain that is already queued.
        resumed = false
    }

    /**
     * Delegates to initTitle, which calls loadStocks. loadStocks applies the resumed and visible
     * check itself.
     */
    fun refreshIfVisible() {
        initTitle()
    }

    /**
     * Clearing all messages first keeps at most one tick chain queued.
     */
    fun scheduleRefresh() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler!!.sendEmptyMessageDelayed(MSG_REFRESH, 1000)
        }
    }

    /**
     * Clears queued ticks and cancels the current quote call. It leaves refreshCount alone.
     */
    fun cancelRefresh() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        BaseHttpClient.cancelCall(currentCall)
    }

    /**
     * Each tick adds one to refreshCount and queues the next tick one second later. On the tenth
     * tick, the count resets and the quotes reload, so a reload comes about ten seconds after the
     * last one finished. Messages with another code are ignored.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (MSG_REFRESH != msg.what) {
            return false
        }
        refreshCount += 1
        if (refreshCount < maxRefreshCount) {
            handler?.sendEmptyMessageDelayed(MSG_REFRESH, 1000)
        } else {
            refreshCount = 0
            loadStocks(sortField, sortOrder)
        }
        return false
    }

    /**
     * The dialog is built once and reused. The option and delete listeners are set again on each
     * call so they act on the stock that was pressed.
     */
    fun showStockOptionDialog(stock: StockBean) {
        if (optionDialog == null) {
            optionDialog = Dialog(activity, R.style.tip_dialog)
            optionDialog!!.setContentView(R.layout.dialog_stock_tip)
            dialogTitleView = optionDialog!!.findViewById<TextView>(R.id.title)
            optionDialog!!.findViewById<View>(R.id.cancel)!!.setOnClickListener { optionDialog!!.dismiss() }
        }
        if (optionDialog != null) {
            val option = optionDialog!!.findViewById<View>(R.id.option)!!
            if (option != null) {
                option.setOnClickListener { fetchStockGroups(stock) }
            }
            val delete = optionDialog!!.findViewById<View>(R.id.delete)!!
            if (delete != null) {
                delete.setOnClickListener { deleteStock(stock) }
            }
        }
        dialogTitleView?.text = stock.name
        optionDialog?.show()
    }

    /**
     * The list always begins with a "新建分组" entry whose id is empty. An empty id marks that row as
     * the create-group action and keeps it out of the selected ids.
     */
    fun showGroupDialog(stock: StockBean, groups: ArrayList<OptionalChannelItem>?) {
        optionalGroups.clear()
        val createGroup = OptionalChannelItem()
        createGroup.id = ""
        createGroup.name = "新建分组"
        optionalGroups.add(createGroup)
        if (groups != null) {
            optionalGroups.addAll(groups)
        }
        if (groupDialog == null) {
            groupDialog = Dialog(activity, R.style.tip_dialog)
            groupDialog!!.setContentView(R.layout.dialog_stock_option)
            groupDialog!!.findViewById<View>(R.id.cancel)!!.setOnClickListener { groupDialog!!.dismiss() }
        }
        // Both id lists are cleared here and refilled from the groups. originalIds records the
        // groups this stock was in when the dialog opened, and selectedIds tracks the current
        // choice.
        selectedIds.clear()
        originalIds.clear()
        for (group in optionalGroups) {
            // Only groups whose is_set is the exact string "true" start ticked.
            if (!TextUtils.isEmpty(group.id) && TextUtils.equals(group.is_set, "true")) {
                selectedIds.add(group.id)
                originalIds.add(group.id)
            }
        }

        if (groupDialog != null) {
            val listView = groupDialog!!.findViewById<RecyclerView>(R.id.list)!!
            if (listView != null) {
                listView.applyLinearLayoutManager()
                // A new adapter is created each time the dialog opens, built from optionalGroups,
                // which this method has just refilled.
                listView.adapter = object : BaseListAdapter2<OptionalChannelItem>(mContext, optionalGroups, R.layout.dialog_stock_option_item) {
                    override fun bindData(holder: BaseListAdapter2.BaseViewHolder, item: OptionalChannelItem) {
                        if (item == null) {
                            return
                        }
                        val checkBox = holder.getView<ImageView>(R.id.cb)
                        val nameView = holder.getView<TextView>(R.id.name)
                        val body = holder.getView<View>(R.id.body)
                        // The row body keeps its checkbox as a tag, and the checkbox keeps its
                        // group id. The click handler reads both from the tapped view instead of
                        // capturing the item.
                        body.tag = checkBox
                        checkBox.tag = item.id
                        nameView.text = item.name
                        if (TextUtils.isEmpty(item.id)) {
                            checkBox.setImageResource(R.mipmap.add_group_left)
                            body.setOnClickListener {
                                val intent = Intent(mContext, AddGroupDialogActivity::class.java)
                                // The stock's id is passed to AddGroupDialogActivity under
                                // "parameter_key", and the group dialog closes.
                                intent.putExtra("parameter_key", stock.id)
                                startActivity(intent)
                                if (groupDialog != null && groupDialog!!.isShowing) {
                                    groupDialog!!.dismiss()
                                }
                            }
                        } else {
                            if (selectedIds.contains(item.id)) {
                                checkBox.setImageResource(R.mipmap.cb_checked_big)
                                checkBox.isSelected = true
                            } else {
                                checkBox.setImageResource(R.mipmap.cb_uncheck_big)
                                checkBox.isSelected = false
                            }
                            body.setOnClickListener { v ->
                                val cb = v.tag as ImageView
                                val groupId = cb.tag as String
                                if (cb.isSelected) {
                                    cb.setImageResource(R.mipmap.cb_uncheck_big)
                                    cb.isSelected = false
                                    if (selectedIds.contains(groupId)) {
                                        selectedIds.remove(groupId)
                                    }
                                } else {
                                    cb.setImageResource(R.mipmap.cb_checked_big)
                                    cb.isSelected = true
                                    if (!selectedIds.contains(groupId)) {
                                        selectedIds.add(groupId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (groupDialog != null) {
            val confirm = groupDialog!!.findViewById<View>(R.id.confirm)!!
            if (confirm != null) {
                confirm.setOnClickListener { saveGroupChanges(stock) }
            }
        }
        groupDialog?.show()
    }

    /**
     * Compares the lists with order. If the selection matches how the dialog opened, it only
     * closes the dialog. Otherwise it sends the ticked ids joined by commas. For example,
     * ["12","34"] is sent as "12,34", and no ticks sends an empty string.
     */
    fun saveGroupChanges(stock: StockBean) {
        if (originalIds == selectedIds) {
            if (groupDialog != null && groupDialog!!.isShowing) {
                groupDialog!!.dismiss()
            }
            return
        }
        val ids = StringBuilder()
        var i = 0
        val size = selectedIds.size
        while (i < size) {
            ids.append(selectedIds[i].toString())
            if (i < selectedIds.size - 1) {
                ids.append(",")
            }
            i += 1
        }
        if (mContext == null) {
            return
        }
        // The loading dialog opens before the request and closes in onComplete on both success and
        // failure. The group dialog stays open when the request fails.
        showLoadingDialog("正在修改")
        val request = NewsHttpRequest(mContext, object : HttpResponseHandler {
            override fun onSuccess(response: JSONObject) {
                Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show()
                if (groupDialog != null && groupDialog!!.isShowing) {
                    groupDialog!!.dismiss()
                }
            }

            override fun onFailure(code: String, message: String): Boolean {
                return false
            }

            override fun onComplete() {
                dismissLoadingDialog()
            }
        })
        request.putParam("company_id", stock.id)
        request.putParam("optional_stock_id", ids.toString())
        request.get("v32/optional/editOptionalGroup")
    }

    /**
     * Closes the option dialog and shows the page's loading view while it fetches this stock's
     * groups. The group dialog opens only if data is not empty, and the loading view is hidden in
     * every case.
     */
    fun fetchStockGroups(stock: StockBean) {
        if (mContext == null) {
            return
        }
        if (optionDialog != null && optionDialog!!.isShowing) {
            optionDialog!!.dismiss()
        }
        loadLayout?.showLoading()
        val request = NewsHttpRequest(mContext, object : HttpResponseHandler {
            override fun onSuccess(response: JSONObject) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                val dataObject = response.optJSONObject("data")
                if (dataObject != null && dataObject.length() != 0) {
                    val groups = dataObject.optJSONArray("list")
                    showGroupDialog(stock, GsonUtil.parseTypeTokenDataByGson(groups, object : TypeToken<ArrayList<OptionalChannelItem>>() {
                    }))
                }
            }

            override fun onFailure(code: String, message: String): Boolean {
                return true
            }

            override fun onComplete() {
                loadLayout?.hide()
            }
        })
        request.putParam("company_id", stock.id)
        request.get("v32/optional/getCompanyOptional")
    }

    /**
     * Unfollows the stock through FollowHelper. On success it removes the row locally and shows
     * the empty view when no rows are left.
     */
    fun deleteStock(stock: StockBean) {
        showLoadingDialog("正在删除")
        // If a quote call has already been executed, the count is set one short of the limit. The
        // first tick after onComplete schedules a reload then reloads the list about one second
        // later.
        if (currentCall != null) {
            if (currentCall!!.isExecuted()) {
                refreshCount = maxRefreshCount - 1
            }
        }
        cancelRefresh()
        FollowHelper.cancelFollow(mContext, stock.id, "3", object : HttpResponseHandler {
            override fun onSuccess(response: JSONObject?) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show()
                if (adapter != null) {
                    adapter.stocks!!.remove(stock)
                    adapter.notifyDataSetChanged()
                    if (adapter.stocks!!.isEmpty()) {
                        loadLayout?.showEmpty()
                    }
                }
                if (optionDialog != null && optionDialog!!.isShowing) {
                    optionDialog!!.dismiss()
                }
            }

            override fun onFailure(code: String?, message: String?): Boolean {
                return false
            }

            // Polling restarts and the loading dialog closes whether the unfollow succeeded or
            // not.
            override fun onComplete() {
                scheduleRefresh()
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Builds a new loading dialog on each call and keeps only the latest one for
     * dismissLoadingDialog.
     */
    private fun showLoadingDialog(s: String) {
        val builder = LoadingDialog.LoadingDialogBuilder(activity)
        builder.setType(1)
        builder.setMessage(s)
        loadingDialog = builder.build(true)
        loadingDialog!!.show()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A broadcast carrying this fragment's parameterKey reloads its quotes, still subject to the
     * resumed and visible check. Any other key stops this fragment's polling and resets its tick
     * count.
     */
    inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (TextUtils.equals(intent?.getStringExtra("parameter_key"), parameterKey)) {
                initTitle()
            } else {
                cancelRefresh()
                refreshCount = 0
            }
        }
    }

    /**
     * Shared by every header scroll view. A scroll on one moves every registered view to the same
     * offset and records that offset in lastScrollX.
     */
    private object ScrollSyncListener : LinkedHorizontalScrollView.ScrollListener {
        override fun onScroll(scrollX: Int) {
            for (view in OptionalStockAdapter.scrollViews) {
                view.scrollTo(scrollX, 0)
            }
            LinkedHorizontalScrollView.lastScrollX = scrollX
        }
    }
}
