/*
 * Shows the user's followed columns in two synced horizontal rows (an inline row and a floating
 * row) above an article list for the selected column, and pages through both lists from the
 * server. Loading starts in loadLazyData, which resets paging and calls requestFollowList. The
 * first follow-list page selects item 0, stores its id in newsId and calls refreshData, which
 * calls loadNewsList to fetch articles. Pull-to-refresh, load-more and column taps all go back
 * through loadNewsList, sharing newsId, page, hasMore, loading and loadMode. Login, logout and a
 * matching option-data broadcast restart the whole chain from loadLazyData.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prilania.mobile.leju.finance.LazyLoadFragment
import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.bean.ArticleBean
import com.prilania.mobile.leju.finance.home.adapter.HomeHotRecycleViewAdapter
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.lib.util.DataUtils
import com.prilania.mobile.leju.finance.mine.ui.MyAttentionActivity1
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter
import com.prilania.mobile.leju.finance.optional.adapter.ZhuanLanHeaderAdapter
import com.prilania.mobile.leju.finance.optional.adapter.ZhuanLanTypeAdapter
import com.prilania.mobile.leju.finance.optional.bean.OptionalZhuanLanFollowBean
import com.prilania.mobile.leju.finance.search.SearchActivity
import com.prilania.mobile.leju.finance.util.ActivityUtil
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.IntentUtils
import com.prilania.mobile.leju.finance.view.CenterLayoutManager
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.ralsanex.exposure.ExposureRecycleView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject

class OptionalZhuanLanFragment : LazyLoadFragment(){
    private var resumed = false//当前fragment是否处于resumed状态
    /**
     * Guards requestFollowList so only one follow-list request runs at a time; it is cleared only
     * in that request's onSuccess and onFailure.
     */
    var loading = false//关注列表是否正在加载

    private var rootView: ViewGroup? = null

    private var typeAdapter: ZhuanLanTypeAdapter? = null     //顶部栏目类型
    private var channelAdapter: ZhuanLanHeaderAdapter? = null     //展开栏目类型
    private var articleAdapter: HomeHotRecycleViewAdapter? = null    //文章数据

    var typeLayoutManager: CenterLayoutManager? = null
    var channelLayoutManager: CenterLayoutManager? = null
    /**
     * Load progress: 0 until the first follow-list request completes, 1 after that, and 2 once an
     * article request returns a non-empty list. Only 0 shows the full-screen spinner in
     * requestFollowList, and values below 2 let a failed refresh show the placeholder row.
     */
    var loadMode = 0

    private var updateReceiver: UpdataViewReceiver? = null  //注销、登录监听
    private var receiverRegistered = false
    /**
     * Latest article-list call, kept so the next loadNewsList can cancel it; follow-list calls are
     * not stored here.
     */
    private var request: okhttp3.Call? = null
    /**
     * Set by onHiddenChanged and setUserVisibleHint and combined with resumed in refreshIfVisible.
     */
    private var userVisible = false

    /**
     * Id of the selected column, sent as news_id. It is empty after loadLazyData until the first
     * follow-list page arrives and selects item 0.
     */
    var newsId = ""
    /**
     * Set to false once a follow-list page comes back without items, which stops both row scroll
     * listeners from asking for more pages.
     */
    var hasMore = true
    /**
     * Next follow-list page to request. Page 1 makes the response replace followList, and the
     * counter grows only after a response that leaves followList non-empty.
     */
    private var page = 1
    private var loadIndex: Int = 1
    /**
     * Columns gathered across all follow-list pages; the same list is given to both row adapters.
     */
    private val followList = java.util.ArrayList<OptionalZhuanLanFollowBean.FollowTypeItem>()
    var lastId = ""
    var lastCreateTime = ""
    /**
     * Value sent as "down" for load-more; any direction other than refreshDirection appends
     * articles instead of replacing them.
     */
    var loadMoreTrigger = 0
    /**
     * Value sent as "down" for a refresh; responses for this direction replace the article list.
     */
    var refreshDirection = 1


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, bundle: Bundle?
    ): View? {
        // The inflated view is cached, so a recreated view returns the same hierarchy it had
        // before.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.optional_zhuanlan_layout, null) as ViewGroup
        }
        return rootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registration runs before the lists are built, so a login or logout broadcast can already
        // reach the fragment.
        registerReceiver()
        initRecyclerViews()
        initListeners()
    }

    fun registerReceiver() {
        // The flag keeps one registration even if onViewCreated runs more than once; onDestroy
        // clears it.
        if (!receiverRegistered) {
            receiverRegistered = true
            if (updateReceiver == null) {
                updateReceiver = UpdataViewReceiver()
            }
            val filter = IntentFilter()
            filter.addAction("intent_logout_success")
            filter.addAction("intent_login_success")
            filter.addAction(OptionalStockAdapter.optionDataKey)
            // Registered on the application context, so it stays active across view recreation
            // until onDestroy unregisters it.
            appContext.registerReceiver(updateReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is printed and ignored so that onDestroy still
        // completes.
        try {
            if (receiverRegistered) {
                if (updateReceiver != null) {
                    appContext.unregisterReceiver(updateReceiver)
                }
                receiverRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化空布局、新闻列表及栏目列表
     */
    fun initRecyclerViews() {
        // Empty-layout top padding depends on screen height. For example, a height of 2000 px with
        // density 3 falls in the middle band and gives 25 × 3 = 75 px.
        val padding: Int = when {
            LejuApplication.screenHeight <= 1920 -> {
                (15f*LejuApplication.density).toInt()
            }
            LejuApplication.screenHeight < 2200 -> {
                (25f*LejuApplication.density).toInt()
            }
            else -> {
                (40f*LejuApplication.density).toInt()
            }
        }
        // Default empty state whose button opens search; requestFollowList replaces it with
        // server-provided text when the follow list is empty.
        requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.setEmptyLayout(padding,
                R.mipmap.empty_column,
                "关注示例媒体原创栏目",
                "不同视角、深度解析",
                "企业和人物背后的故事",
                "立即去关注原创栏目",
                false,
                object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        startActivity(Intent(appContext, SearchActivity::class.java))
                    }
                })

        /**
         * 创建新闻列表适配器
         */
        articleAdapter =
            HomeHotRecycleViewAdapter(appContext, Glide.with(this@OptionalZhuanLanFragment))
        // Marks the adapter as used from this list before any items are set.
        articleAdapter!!.setListFrom(HomeHotRecycleViewAdapter.ListFrom.FROMOPTIONAL)
        requireView().findViewById<ExposureRecycleView>(R.id.listView)!!.setLayoutManager(LinearLayoutManager(mContext))
        requireView().findViewById<ExposureRecycleView>(R.id.listView)!!.setAdapter(articleAdapter)

        articleAdapter!!.setItemClickListener(object : HomeHotRecycleViewAdapter.OnArticleClickListener {
            override fun onArticleClick(bean: ArticleBean?) {
                IntentUtils.redirectNewsDetail(appContext, bean)
            }
        })

        /**
         * 创建顶部栏目导航适配器
         */
        typeLayoutManager = CenterLayoutManager(appContext)
        typeLayoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.layoutManager = typeLayoutManager
        typeAdapter = ZhuanLanTypeAdapter(appContext, null)
        typeAdapter?.setOnItemClickListener(object : ZhuanLanTypeAdapter.OnTypeItemClickListener{
            override fun onItemClick(item: OptionalZhuanLanFollowBean.FollowTypeItem?, typePos: Int) {
                item?.let {
                    // Tapping the column that is already selected is ignored, so it does not
                    // reload.
                    if(newsId == it.id){
                        return
                    }
                    newsId = it.id
                    try {
                        requireView().findViewById<ExposureRecycleView>(R.id.listView)!!.scrollToPosition(0)
                    } catch (e: Exception){
                        e.printStackTrace()
                    }
                    // Both rows get the same selected position so the inline row and the floating
                    // row stay in sync.
                    typeAdapter?.setSelectedPosition(typePos)
                    typeAdapter?.notifyDataSetChanged()
                    channelAdapter?.setSelectedPosition(typePos)
                    channelAdapter?.notifyDataSetChanged()
                    typeLayoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView), RecyclerView.State(), typePos)
                    channelLayoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView), RecyclerView.State(), typePos)


                    // Shows the loading layer; the article request's onComplete hides it again.
                    requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.showLoading()
                    // refreshData re-enables load-more, which showNewsList turns off when a column
                    // has no articles.
                    refreshData()
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.adapter = typeAdapter
        // Asks for the next follow-list page when the row stops scrolling with its last item
        // visible. For example, with 20 items and the last visible position at 19, 19 + 1 == 20
        // triggers it. The loading flag drops repeat triggers while a page is in flight.
        requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val hLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                var lastVisibleItemPosition = hLayoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == typeAdapter?.itemCount && hasMore) {
                    requestFollowList()
                }
            }
        })

        channelLayoutManager = CenterLayoutManager(appContext)
        channelLayoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.layoutManager = channelLayoutManager
        // The second row shows the same followList and handles clicks the same way as the first
        // row.
        channelAdapter = ZhuanLanHeaderAdapter(appContext, null)
        channelAdapter?.setListener(object : ZhuanLanHeaderAdapter.OnTypeClickListener {
            override fun onTypeClick(item: OptionalZhuanLanFollowBean.FollowTypeItem?, typePos: Int) {
                item?.let {
                    if(newsId == it.id){
                        return
                    }
                    newsId = it.id
                    try {
                        requireView().findViewById<ExposureRecycleView>(R.id.listView)!!.scrollToPosition(0)
                    } catch (e: Exception){
                        e.printStackTrace()
                    }
                    typeAdapter?.setSelectedPosition(typePos)
                    typeAdapter?.notifyDataSetChanged()
                    channelAdapter?.setSelectedPosition(typePos)
                    channelAdapter?.notifyDataSetChanged()
                    typeLayoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView), RecyclerView.State(), typePos)
                    channelLayoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView), RecyclerView.State(), typePos)

                    requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.showLoading()
                    refreshData()
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.adapter = channelAdapter
        requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val hLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                var lastVisibleItemPosition = hLayoutManager.findLastVisibleItemPosition()
                // Same paging trigger as the first row, counted against this row's adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == channelAdapter?.itemCount && hasMore) {
                    requestFollowList()
                }
            }
        })
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh sends no cursor, so the response replaces the whole article list for
                // newsId.
                loadNewsList(refreshDirection, "", "")
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The load-more cursor is the last loaded article's id and createtime. When the
                // list is empty both become empty strings, and loadNewsList then leaves those
                // params out.
                val id = getIdAt(loadMoreTrigger)
                lastId = if (TextUtils.isEmpty(id)) "" else id!!
                val createTime = getCreateTimeAt(loadMoreTrigger)
                lastCreateTime = if (TextUtils.isEmpty(createTime)) "" else createTime!!
                loadNewsList(
                    loadMoreTrigger,
                    lastId,
                    lastCreateTime
                )
            }
        })
        /**
         * 监听AppBarLayout的折叠程度，折叠到栏目栏位置时显示悬浮栏目栏，否则隐藏
         */
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            // Shows the floating row once the app bar has collapsed as far as the inline row. For
            // example, with totalScrollRange 600 and chanel_layout 100 tall, it appears when
            // |verticalOffset| reaches 500 (500 / 500 = 1).
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val offset = Math.abs(verticalOffset * 1.0f)
                val scrollRange = appBarLayout.totalScrollRange
                if (offset / (scrollRange - requireView().findViewById<FrameLayout>(R.id.chanel_layout)!!.height) >= 1) {
                    requireView().findViewById<FrameLayout>(R.id.chanel_layout)!!.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FrameLayout>(R.id.chanel_layout)!!.visibility = View.INVISIBLE
                }
            }
        })
        // The more button opens the follow-management screen.
        requireView().findViewById<ImageView>(R.id.channel_more)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(appContext, MyAttentionActivity1::class.java))
            }
        })

    }

    /**
     * Hiding sets userVisible to false; showing sets it to true and may reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        userVisible = !hidden
        refreshIfVisible()
    }

    /**
     * For paged hosts that report visibility through the hint; like onHiddenChanged, it goes
     * through refreshIfVisible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        refreshIfVisible()
    }

    /**
     * Every return to the resumed state while visible reloads the follow list from page 1.
     */
    override fun onResume() {
        super.onResume();
        resumed = true;//设置resumed状态
        refreshIfVisible()
    }

    override fun onPause() {
        super.onPause()
        resumed = false//设置resumed状态
    }

    /**
     * Both conditions are needed: a tab that is visible but paused, or resumed but hidden, does
     * not load.
     */
    fun refreshIfVisible(){
        if (resumed && userVisible){//处于resumed状态且对用户可见时加载数据
            loadLazyData()
        }
    }

    /**
     * Resets load-more state before a fresh article request for the current newsId.
     */
    fun refreshData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setNoMoreData(false)
        loadIndex = 1
        loadNewsList(refreshDirection, "", "")
    }

    /**
     * Full reset: clearing newsId and setting page to 1 makes the next follow-list response select
     * the first column again and reload its articles.
     */
    override fun loadLazyData() {//加载数据
        newsId = ""
        hasMore = true
        page = 1
        loadIndex = 1
        requestFollowList()
    }

    private fun requestFollowList() {
        if (loading) {
            return
        }
        loading = true
        // The full-screen spinner only shows before the first follow-list request completes,
        // because onComplete sets loadMode to 1.
        if (loadMode == 0) {
            requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.showLoading()
        }

        val request = NewsHttpRequest(appContext, object : HttpResponseHandler {
            override fun onSuccess(jsonObject: JSONObject) {
                loading = false;
                try {
                    // A response that arrives after the host activity has started finishing is
                    // dropped.
                    if (ActivityUtil.isActivityFinishing(this@OptionalZhuanLanFragment)) {
                        return
                    }
                    val data = GsonUtil.parseDataByGson(jsonObject.optJSONObject("data"), OptionalZhuanLanFollowBean ::class.java)
                    // An empty or missing page ends follow-list paging.
                    if(data.list == null || DataUtils.isEmpty(data.list)){
                        hasMore = false
                    }
                    // Page 1 replaces everything accumulated, for example after login, logout or a
                    // resume.
                    if(page == 1){
                        followList.clear()
                    }
                    if (data.list != null) {
                        followList.addAll(data.list)
                    }

                    if(followList == null || DataUtils.isEmpty(followList)){
                        requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.visibility = View.GONE
                        data.empty_data?.let { emptyData ->
                            var text2: String? = emptyData.sub_title
                            var text3 = ""
                            if (emptyData.sub_title != null && emptyData.sub_title.contains("\n")) {
                                val strArray = emptyData.sub_title.split("\n")
                                if (strArray.size > 1) {
                                    text2 = strArray[0]
                                    text3 = strArray[1]
                                }
                            }
                            requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.setEmptyLayout(0,
                                    R.mipmap.empty_column,
                                    emptyData.title,
                                    text2,
                                    text3,
                                    emptyData.button_title,
                                    false,
                                    null)
                        }
                        typeAdapter?.notifyDataSetChanged()
                        channelAdapter?.notifyDataSetChanged()
                        requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.showEmpty()
                    } else {
                        // With columns available, the empty/loading layer is hidden and both rows
                        // get the full accumulated list.
                        requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.hide()
                        requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.visibility = View.VISIBLE
                        typeAdapter?.setItems(followList)
                        channelAdapter?.setItems(followList)
                        // Only the first page picks a column and loads its articles; later pages
                        // just extend the rows and keep the current selection.
                        if(page == 1){
                            newsId = followList.get(0).id
                            typeAdapter?.setSelectedPosition(0)
                            typeAdapter?.notifyDataSetChanged()
                            channelAdapter?.setSelectedPosition(0)
                            channelAdapter?.notifyDataSetChanged()
                            requireView().findViewById<RecyclerView>(R.id.mTypeRecycleView)!!.scrollToPosition(0)
                            requireView().findViewById<RecyclerView>(R.id.mChanelTypeRecycleView)!!.scrollToPosition(0)
                            refreshData()
                        }
                        page++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onComplete() {
                // After the first follow-list request, later requests no longer show the
                // full-screen spinner.
                loadMode = 1;
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                loading = false;
                // On failure the empty state is shown only when no columns were loaded before, so
                // an existing list stays on screen.
                if (followList.isEmpty()) {
                    view?.findViewById<LoadLayout>(R.id.loadLayout)?.showEmpty()
                }
                return true
            }
        })
        request.addParam("page", page)
        request.post("v32/optional/followList")
    }

    /*栏目对应新闻列表->标签列表*/
    fun loadNewsList(direction: Int, id: String?, createTime: String?) {
        // Any article call still in flight is cancelled before the next one starts.
        if (request != null && !request!!.isCanceled()) {
            request!!.cancel()
        }
        val request = NewsHttpRequest(appContext, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                // Responses that arrive after the activity or the view is gone are ignored.
                if (activity == null || activity!!.isFinishing || view == null) {
                    return
                }
                val data = GsonUtil.parseDataObject(originalObject)
                if (data == null || data.length() == 0) {
                    // A missing or empty "data" object counts as no articles: a refresh shows the
                    // placeholder row, and a load-more marks the end of the list.
                    if (direction == refreshDirection) {
                        showNewsList(null)
                    } else {
                        appendNewsList(null)
                    }
                    return;
                }
                val articleList = data.optJSONArray("list")
                if (articleList == null || articleList.length() < 1) {
                    if (direction == refreshDirection) {
                        showNewsList(null);
                    } else {
                        appendNewsList(null);    //显示没有数据了
                    }
                } else {
                    // The "list" array is parsed into ArticleBean items in one step.
                    val articles = GsonUtil.parseTypeTokenDataByGson(
                        articleList,
                        object : TypeToken<List<ArticleBean>>() {})
                    if (direction == refreshDirection) {
                        showNewsList(articles)
                    } else {
                        appendNewsList(articles)
                    }
                    // After one non-empty article result, later refresh failures keep the current
                    // list instead of showing the placeholder.
                    loadMode = 2
                }
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                //获取文章数据失败
                activity?.let {
                    if (!it.isFinishing && view != null) {
                        // A failure only changes the UI for a refresh, and only before any
                        // non-empty result; a failed load-more keeps its items, and onComplete
                        // stops the load-more indicator.
                        if (direction == refreshDirection) {
                            if (loadMode < 2) {
                                showNewsList(null)
                            }
                        }
                    }
                }
                return false
            }

            override fun onComplete() {
                if (activity == null || activity!!.isFinishing || view == null) {
                    return
                }
                // Runs after each article request: hides the loading layer, marks it initialized
                // the first time, and ends both the refresh and the load-more animations.
                requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.hide()
                if (!requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.isInitialized()) {
                    requireView().findViewById<LoadLayout>(R.id.loadLayout)!!.setInitNoLoading()
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
            }
        })
        // "down" carries the direction; createtime and id are the load-more cursor and are sent
        // only when non-empty; news_id selects the column.
        request.addParam("down", direction)
        if (!TextUtils.isEmpty(createTime)){
            request.addParam("createtime", createTime)
        }
        if (!TextUtils.isEmpty(id)) {
            request.addParam("id", id)
        }
        request.addParam("news_id", newsId)
        // The stored call is what the next loadNewsList cancels.
        this.request = request.post("v32/optional/newsList")
    }

    fun showNewsList(articles : List<ArticleBean>?) {
        // An empty result becomes a single ArticleBean with show_type "0300", and load-more is
        // turned off until refreshData turns it back on.
        if (articles == null || articles.isEmpty()) {
            val showFollowBean = ArticleBean()
            showFollowBean.show_type = "0300"
            val showFollowList = ArrayList<ArticleBean>()
            showFollowList.add(showFollowBean)
            articleAdapter?.setItems(showFollowList)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setNoMoreData(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(false)
        } else {
            articleAdapter?.setItems(articles)
        }
    }

    /**
     * Stops the load-more indicator; an empty page sets no-more-data, and a non-empty page is
     * added after the current items.
     */
    fun appendNewsList(articles : List<ArticleBean>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
        if (articles == null || articles.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setNoMoreData(true)
        } else {
            articleAdapter?.appendItems(articles)
        }
    }

    /**
     * Returns the last article's id when i equals loadMoreTrigger, and "" for any other value or
     * for an empty or missing list. The only caller passes loadMoreTrigger, so it gives the
     * load-more cursor. The result can be null if the bean's id is null, which the caller treats
     * as empty.
     */
    fun getIdAt(i : Int): String? {
        val list = articleAdapter?.itemList ?: return ""
        if (list.size <= 0) {
            return ""
        }
        when (i) {
            loadMoreTrigger -> return list[list.size - 1].id
        }
        return ""
    }

    /**
     * Same as getIdAt but returns the last article's createtime, the second half of the load-more
     * cursor.
     */
    private fun getCreateTimeAt(i : Int): String? {
        val list = articleAdapter?.itemList ?: return ""
        if (list.size <= 0) {
            return ""
        }
        when (i) {
            loadMoreTrigger -> return list[list.size - 1].createtime
        }
        return ""
    }

    /**
     * Login and logout always reload. The option-data action reloads only when parameter_key is 1;
     * a missing extra reads as -1 and is ignored, like any other value.
     */
    inner class UpdataViewReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "intent_logout_success" || intent.action == "intent_login_success") {
                loadLazyData()
            } else if (intent.action == OptionalStockAdapter.optionDataKey &&  intent.getIntExtra("parameter_key", -1) == 1){
                loadLazyData()
            }
        }
    }
}
