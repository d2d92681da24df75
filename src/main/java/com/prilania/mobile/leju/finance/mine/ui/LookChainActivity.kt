/*
 * Shows a list of link entries for one article, fetched from the server by article id, and reloads
 * it on pull-down. initData reads the id from the intent and sets up the empty view, list and
 * adapter. It then starts the first load with onStatusChanged(-1) and only afterwards wires the
 * back and refresh handlers. onStatusChanged sends the request, and its handler refills the shared
 * chains list in place and notifies the adapter, which binds each entry. Status -1 drives the
 * full-screen loading, empty and hidden states, while a refresh with status 2 only updates the
 * list and stops the refresh indicator.
 */
package com.prilania.mobile.leju.finance.mine.ui

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.common.addSpacingDecoration
import com.prilania.mobile.leju.finance.common.applyLinearLayoutManager
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter2
import com.prilania.mobile.leju.finance.http.BaseHttpClient
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.mine.bean.ChainBean
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.IntentUtils
import com.prilania.mobile.leju.finance.util.StringUtils
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import okhttp3.Call

import org.json.JSONObject

class LookChainActivity : BaseActivity() {

    /**
     * Holds the latest request so onDestroy can cancel it; each onStatusChanged call replaces it.
     */
    private var call: Call? = null
    /**
     * Sent as article_id; initData overwrites it from the "articleid" extra, and the !! there
     * throws if that extra is absent.
     */
    private var articleId = "-1" //文章id

    /**
     * Backing list shared with ChainAdapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps the same instance.
     */
    val chains = ArrayList<ChainBean>()

    override fun initData() {
        val intent = intent
        if (intent != null) {
            articleId = intent.getStringExtra("articleid")!!
        }
        initListener()
        // -1 marks the first load, which shows the full-screen loading view before the request.
        onStatusChanged(-1)
        initPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_chain
    }

    override fun initListener() {
        // Empty state shown when the first load returns no entries or does not succeed.
        findViewById<LoadLayout>(R.id.load_layout)!!.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "", "", null)

        val layout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // Only pull-to-refresh is used; the whole list comes in one request with no paging.
        layout.setEnableLoadMore(false)

        val view = findViewById<RecyclerView>(R.id.recyclerView)!!
        view.applyLinearLayoutManager()
        // Draws a 0.5f-thick divider in list_divider_color between rows.
        view.addSpacingDecoration(0.5f, resources.getColor(R.color.list_divider_color))
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = ChainAdapter(this, chains, R.layout.item_look_chain)
    }

    override fun initPresenter() {
        findViewById<ImageView>(R.id.header_back)!!.setOnClickListener {
            finish()
        }

        // A refresh reloads with status 2, so the LoadLayout is left as it is and only the list
        // and refresh indicator change.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            onStatusChanged(2)
        }
    }

    override fun onStatusChanged(status: Int) {
        if (status == -1) {
            findViewById<LoadLayout>(R.id.load_layout)!!.showLoading()
        }

        call = NewsHttpRequest(context, object : HttpResponseHandler {
            // Set only when a response was applied to the list; onComplete reads it to choose the
            // final state.
            private var succeeded: Boolean = false
            override fun onSuccess(originalObject: JSONObject) {
                // A response arriving while the activity is closing is ignored; succeeded then
                // stays false, so onComplete takes the failure path.
                if (!isDestroyed && !isFinishing) {
                    val list: List<ChainBean>? = GsonUtil.parseTypeTokenDataByGson(
                        GsonUtil.parseDataJSONArray(originalObject),
                        ChainListTypeToken()
                    )
                    // Cleared before the empty check so an empty response also removes rows shown
                    // earlier.
                    chains.clear()
                    // Example: a refresh returning [] leaves the LoadLayout untouched but empties
                    // the list, while a first load returning [] shows the empty view.
                    if (list == null || list.isEmpty()) {
                        if (status == -1) {
                            findViewById<LoadLayout>(R.id.load_layout)!!.showEmpty()
                        }
                        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.notifyDataSetChanged()
                    } else {
                        if (status == -1) {
                            findViewById<LoadLayout>(R.id.load_layout)!!.hide()
                        }
                        chains.addAll(list)
                        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.notifyDataSetChanged()
                    }
                    succeeded = true
                }
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                // Marks the request failed so onComplete shows the empty view on a first load.
                succeeded = false
                return false
            }

            override fun onComplete() {
                if (succeeded) {
                    // After a success, switches the LoadLayout to its logo loading style once,
                    // only if it is not yet initialized.
                    if (!findViewById<LoadLayout>(R.id.load_layout)!!.isInitialized) {
                        findViewById<LoadLayout>(R.id.load_layout)!!.setInitLogoLoading()
                    }
                } else {
                    if (status == -1) {
                        findViewById<LoadLayout>(R.id.load_layout)!!.showEmpty()
                    }
                }
                // Ends the pull-to-refresh animation for both outcomes.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
            }
        }).apply {
            // The article id is the request's only parameter.
            putParam("article_id", articleId)
        }.get("v32/personalarticle/getArticleUrlList")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last request started, so a pending response is not delivered after
        // destruction.
        BaseHttpClient.cancelCall(call)
    }


    /**
     * Inner so bindData can use the activity's context when opening a link.
     */
    inner class ChainAdapter(context: Context, list: ArrayList<ChainBean>, layoutId: Int) :
        BaseListAdapter2<ChainBean>(context, list, layoutId) {

        override fun bindData(holder: BaseViewHolder, bean: ChainBean) {
            if (bean != null) {
                holder.getView<TextView>(R.id.name).text = bean.channel_name
                val url = holder.getView<TextView>(R.id.url)
                val op = holder.getView<View>(R.id.op)
                url.text = bean.channel_url
                // if_empty equal to "0" makes the row a live link: left-aligned, tapping the url
                // opens it, and tapping op copies it. Any other value gives centred text with no
                // click actions.
                if (TextUtils.equals("0", bean.if_empty)) {
                    url.gravity = Gravity.LEFT
                    url.setOnClickListener {
                        IntentUtils.uriRedirectOperate(this@LookChainActivity.context, bean.channel_url)
                    }
                    op.setOnClickListener {
                        StringUtils.copyClipboard(bean.channel_url)
                    }
                } else {
                    url.gravity = Gravity.CENTER
                    // Listeners are cleared because a recycled holder may still carry the ones set
                    // for an earlier linked row.
                    url.setOnClickListener(null)
                    op.setOnClickListener(null)
                }
            }
        }
    }


    /**
     * Named subclass keeps the generic type List<ChainBean> at runtime so Gson can parse the data
     * array into it.
     */
    private class ChainListTypeToken : TypeToken<List<ChainBean>>()
}
