/*
 * Shows the weekly report subscription page, loading an introduction from the server and letting
 * the user subscribe. initData caches the context and status bar height, fits the header under a
 * transparent status bar, sets click handlers, then requests the introduction. A non-empty data
 * object is parsed into introduction and rendered by showIntroduction, which fills four texts and
 * shows the list only when there are subtitle entries. Tapping subscribe posts the user id, and
 * either outcome shows a message for one second. It then returns RESULT_OK with parameter_key "1"
 * on success or "0" on failure and closes the page.
 */
package com.prilania.mobile.leju.finance.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.mine.bean.UserBean
import com.prilania.mobile.leju.finance.news.adapter.WeeklySubscriptionAdapter
import com.prilania.mobile.leju.finance.news.bean.WeelyIntroductionBean
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.StatusBarUtils
import com.prilania.mobile.leju.finance.view.MyFullListView
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog

import org.json.JSONObject

/**
 * @describe 周报订阅详情页
 */
class WeeklySubscriptionActivity : BaseActivity() {

    private lateinit var activityContext: Context
    /**
     * Filled once in initData and copied into the header height by adjustStatusBar.
     */
    private var statusBarHeight: Int = 0
    /**
     * Set from a successful response; showIntroduction renders it.
     */
    private var introduction: WeelyIntroductionBean? = null

    companion object {
        private val TAG = WeeklySubscriptionActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weekly_subscription_layout
    }

    override fun initData() {
        activityContext = this
        // Must run before initListener, because adjustStatusBar reads this height.
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(activityContext)
        initListener()
        initPresenter()
        onStatusChanged(1)
    }

    override fun initListener() {
        adjustStatusBar()
    }

    override fun initPresenter() {
        val back: ImageView = findViewById(R.id.back)
        // Both buttons go to this activity's onClick, which dispatches on the view id.
        back.setOnClickListener(this)
        val sub: ImageView = findViewById(R.id.sub_btn)
        sub.setOnClickListener(this)
    }

    private fun adjustStatusBar() {
        // The header is resized only when the status bar was made transparent; otherwise it keeps
        // its layout height. The cast below throws unless the header's params are
        // LinearLayout.LayoutParams.
        if (StatusBarUtils.setStatusBarTransparent(this)) {
            var layoutParams = findViewById<View>(R.id.status_bar_header_rl).layoutParams
            layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.height = statusBarHeight
            findViewById<View>(R.id.status_bar_header_rl).layoutParams = layoutParams
            findViewById<View>(R.id.status_bar_header_rl).setBackgroundColor(Color.TRANSPARENT)
        }
    }


    override fun onStatusChanged(status: Int) {
        NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onSuccess(obj: JSONObject) {
                // A response arriving while the page is finishing is dropped.
                if (isFinishing) {
                    return
                }
                val dataJsonObject = GsonUtil.parseDataObject(obj)
                // Null or empty data leaves introduction and the views unchanged.
                if (dataJsonObject == null || dataJsonObject.length() == 0) {
                    return
                }
                val data = GsonUtil.parseDataByGson(dataJsonObject, WeelyIntroductionBean::class.java)
                introduction = data
                if (introduction != null)
                    showIntroduction()
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                // A failed load leaves the page as it is.
                return true
            }

            override fun onComplete() {
                if (isFinishing) {
                    return
                }
            }

        }).post("v32/week/weekExplain")
    }


    fun showIntroduction() {
        if (introduction != null) {
            val data: WeelyIntroductionBean = introduction as WeelyIntroductionBean
            // filling in the texts.
            findViewById<TextView>(R.id.title_text).text = data.title
            findViewById<TextView>(R.id.desc_text).text = data.desc
            findViewById<TextView>(R.id.sub_title_text).text = data.subtitle
            findViewById<TextView>(R.id.describe_text).text = data.describe
            //showing list.
            if (data.subtitle_desc != null && data.subtitle_desc.isNotEmpty()) {
                val listView = findViewById<MyFullListView>(R.id.listView)
                listView.visibility = View.VISIBLE
                val adapter = WeeklySubscriptionAdapter(this, data.subtitle_desc)
                findViewById<MyFullListView>(R.id.listView).adapter = adapter
            } else {
                val listView = findViewById<MyFullListView>(R.id.listView)
                listView.visibility = View.GONE
            }
        }
    }

    /**
     * Both subscribe outcomes end here, so the caller always gets RESULT_OK and tells success from
     * failure by parameter_key "1" or "0".
     */
    private fun showMessageAndReturn(message: String, parameter: String) {
        val dlg = LoadingDialog.LoadingDialogBuilder(activityContext)
            .setType(2)
            .setMessage(message)
            .build(true)
        dlg.show()
        // The 1000 ms delay keeps the message on screen before the dialog is dismissed and the
        // page finishes.
        Handler().postDelayed({
            dlg?.dismiss()
            val intent = Intent()
            intent.putExtra("parameter_key", parameter)
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        }, 1000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back ->
                finish()
            R.id.sub_btn -> {//订阅
                subscribe()
            }
        }
    }

    fun subscribe() {
        NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onSuccess(originalObject: JSONObject) {
                // Guarded so a late response does not open a dialog on a closing activity.
                if (!isDestroyed && !isFinishing)
                    showMessageAndReturn("您已订阅成功！", "1")
            }

            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                if (!isDestroyed && !isFinishing)
                    // The server's error text is shown as received, and "0" tells the caller the
                    // subscription failed.
                    showMessageAndReturn(errorMessage, "0")
                return true
            }

            override fun onComplete() {
            }
        }).apply {
            // The subscription is made for the userid of the current UserBean instance.
            putParam("userId", UserBean.getInstance().userid)
        }.post("v32/details/addWeekFollow/")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
