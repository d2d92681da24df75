/*
 * A fragment that shows a paged roadshow list for one channel, fetched from the
 * "v32/luyan/luyanListNew/" endpoint. The lazy load calls refreshList, which posts down "1" with
 * type_id, replaces listData and hands the share data to the host RoadShowListActivity. A pull-up
 * calls loadMore, which cancels the stored call, posts down "0" with the create_time of the
 * adapter's last item, and appends the page. The loading flag, requestCall and listData are shared
 * by both paths, and the adapter is handed listData after each successful page. setArguments must
 * supply the channel before the fragment is shown, because typeId and the title are derived there.
 */
package com.prilania.mobile.leju.finance.roadshow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilania.mobile.leju.finance.LazyLoadFragment
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.bean.Sharebean
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.roadshow.adapter.RoadShowListAdapter
import com.prilania.mobile.leju.finance.roadshow.bean.RoadShowBean
import com.prilania.mobile.leju.finance.roadshow.bean.RoadShowListBean
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import okhttp3.Call
import org.json.JSONObject

class RoadShowFragment : LazyLoadFragment() {
    companion object {
        /**
         * The fragment has no arguments yet. The channel only arrives through a later setArguments
         * call.
         */
        fun create(): RoadShowFragment {
            val fragment = RoadShowFragment()
            return fragment
        }
    }

    /**
     * This view is kept across onDestroyView, so onCreateView hands the same inflated hierarchy
     * back when the view is recreated.
     */
    private var contentView: ViewGroup? = null
    private var channelType: RoadShowBean.SeletChannelType? = null
    private var adapter: RoadShowListAdapter? = null
    /**
     * This flag is set only by refreshList, so a second pull-to-refresh is ignored while one is
     * running. loadMore never checks or sets it.
     */
    private var loading: Boolean = false
    /**
     * This holds the call last posted, whether a refresh or a load more, so that loadMore can
     * cancel it.
     */
    private var requestCall: Call? = null
    /**
     * Each successful refresh overwrites this value, even with null. It is handed to the activity
     * on success and again whenever the fragment becomes visible.
     */
    var shareBean //页面可见时交给父Activity
            : Sharebean? = null
    var listActivity: RoadShowListActivity? = null
        private set
    /**
     * Derived from channelType in setArguments and sent as type_id by both requests.
     */
    private var typeId: String? = null
    /**
     * The backing list passed to the adapter. A refresh clears it and refills it, and a load more
     * appends to it.
     */
    private val listData = ArrayList<RoadShowListBean?>()

    /**
     * 创建view
     *
     * @param inflater LayoutInflater
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The layout is inflated only on the first call, and later calls return the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_roadshow_list_layout, null) as ViewGroup
        }
        return contentView
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // initViews runs here rather than in onCreateView because every lookup uses requireView,
        // which needs the view returned by onCreateView.
        initViews()
        listActivity = activity as RoadShowListActivity
    }

    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        // The bundle must carry a RoadShowBean.SeletChannelType under "parameter_key", because the
        // cast is unchecked against other types.
        channelType = bundle?.getSerializable("parameter_key") as RoadShowBean.SeletChannelType
        typeId = channelType?.id
    }

    override fun getTitle(): CharSequence? {
        return channelType?.name
    }

    override fun initViews() {
        initRecyclerView()
        initRefreshLayout()
    }

    fun initRecyclerView() {
        val viewEmptyLayout =
            LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, null)
        // The LoadLayout gets a custom empty view, then an image, the text "暂无数据" and a listener
        // that does nothing when tapped.
        requireView().findViewById<LoadLayout>(R.id.load_layout).setEmptyViewLayoutFill(
            viewEmptyLayout
        )
        requireView().findViewById<LoadLayout>(R.id.load_layout).setEmptyLayout(
            R.mipmap.empty_content,
            "暂无数据",
            "",
            "",
            EmptyClickListener
        )
        // The adapter starts with no items. The list is filled through setItems once a response
        // arrives.
        adapter = RoadShowListAdapter(mContext, null)
        val linearLayoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.listView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.listView).setLayoutManager(
            linearLayoutManager
        )
        requireView().findViewById<RecyclerView>(R.id.listView).setAdapter(adapter)
    }

    fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clears the end-of-list state left by a short or empty page, so load more
                    // works again after a refresh.
                    refreshLayout.setNoMoreData(false)
                    refreshList()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

            })
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        // If a refresh is already running, the header is simply closed and the earlier request
        // supplies the data.
        if (loading) {
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            return
        }
        loading = true
        val getUpdateNewsListRequest = NewsHttpRequest(mContext, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                // If the activity is gone or the view is destroyed, the response is dropped
                // without touching loading. onComplete and onFailure clear that flag before their
                // own guard.
                if (getActivity() == null || getActivity()!!.isFinishing || getView() == null) {
                    return
                }
                listData.clear()
                requireView().findViewById<LoadLayout>(R.id.load_layout).hide()
                loading = false
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                try {
                    val dataObject = GsonUtil.parseDataObject(originalObject)
                    val result = GsonUtil.parseDataByGson(dataObject, RoadShowBean::class.java)
                    // Only a non-null share value is forwarded to the activity here.
                    shareBean = result.share
                    if (shareBean != null && listActivity != null) {
                        listActivity!!.setShareBean(
                            shareBean
                        )
                    }
                    val list = result.list
                    if (list != null && !list.isEmpty()) {
                        listData.clear()
                        listData.addAll(list)
                        adapter?.setItems(listData)
                        // A first page shorter than 8 items ends paging. For example, 5 items puts
                        // the footer into the no-more-data state, while 8 or more leaves load more
                        // enabled.
                        if (list.size < 8) {
                            //第一次加载的数量小于8
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                .setNoMoreData(
                                    true
                                )
                        }
                    } else {
                        // An empty or missing list clears the adapter, shows the empty layout and
                        // stops load more until the next refresh.
                        adapter?.setItems(null)
                        requireView().findViewById<LoadLayout>(R.id.load_layout).showEmpty()
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                            .setNoMoreData(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Closes both the header and the footer, so whichever gesture is showing its indicator
            // is finished.
            override fun onComplete() {
                loading = false
                if (getActivity() == null || getActivity()!!.isFinishing || getView() == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            }

            override fun onFailure(errCode: String, errMsg: String): Boolean {
                loading = false
                if (getActivity() == null || getActivity()!!.isFinishing || getView() == null) {
                    return false
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                return false
            }
        })
        // Refresh and load more share the same endpoint. Refresh sends down "1" with no
        // create_time, and loadMore sends down "0" plus the cursor.
        getUpdateNewsListRequest.addParam("down", "1")
        getUpdateNewsListRequest.addParam("type_id", typeId)
        requestCall = getUpdateNewsListRequest.post("v32/luyan/luyanListNew/")
    }

    private fun loadMore() {
        // Cancels whatever call was stored last, which can be a running refresh or an earlier load
        // more, before requestCall is replaced below.
        if (requestCall != null) {
            BaseHttpClient.cancelCall(requestCall!!)
        }
        val getLoadMoreNewsListRequest = NewsHttpRequest(mContext, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                if (getActivity() == null || getActivity()!!.isFinishing) {
                    return
                }
                try {
                    val dataObject = GsonUtil.parseDataObject(originalObject)
                    val result = GsonUtil.parseDataByGson(dataObject, RoadShowBean::class.java)
                    val list = result.list
                    if (list != null && !list.isEmpty()) {
                        // New rows are appended, and the whole accumulated list is handed to the
                        // adapter again.
                        listData.addAll(list)
                        adapter?.setItems(listData)
                    } else { // 数据为空
                        // An empty page puts the footer into the no-more-data state. Only the
                        // refresh listener resets it.
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                            .setNoMoreData(
                                true
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onComplete() {
                if (getActivity() == null || getActivity()!!.isFinishing || getView() == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            }

            // Returns true, while refreshList's handler returns false. The footer is finished only
            // in onComplete.
            override fun onFailure(errCode: String, errMsg: String): Boolean {
                return true
            }
        })
        // The cursor is the create_time of the adapter's last item, so each page is requested
        // relative to the last row currently shown.
        getLoadMoreNewsListRequest.addParam(
            "create_time",
            lastCreateTime
        )
        getLoadMoreNewsListRequest.addParam("down", "0")
        getLoadMoreNewsListRequest.addParam("type_id", typeId)
        requestCall = getLoadMoreNewsListRequest.post("v32/luyan/luyanListNew/")
    }

    /**
     * 获取列表最后一个元素的创建时间
     */
    private val lastCreateTime: String
        /**
         * Returns "" when the adapter or its items are null or the list is empty. Otherwise it
         * returns the create_time of the item at index size - 1.
         */
        private get() {
            if (adapter?.items == null) {
                return ""
            }
            var timeStr = "" //如果没有元素就返回空字符串
            if (adapter?.items!!.size > 0) {
                timeStr = adapter?.items!![adapter?.items!!.size - 1].create_time
            }
            return timeStr
        }

    override fun loadLazyData() {
        // The first data fetch always goes through the refresh path, so it also sets loading and
        // delivers the share data.
        refreshList()
    }

    /**
     * Each time the fragment becomes visible, it hands its shareBean to the host activity again,
     * but only if both are present.
     */
    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        //页面可见时把shareBean交给父Activity
        if (isVisible) {
            if (shareBean != null && listActivity != null) {
                listActivity!!.setShareBean(shareBean)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A no-op listener given to the empty layout, so tapping the empty view does not reload the
     * list.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
