/*
 * Screen listing land-auction items for a date picked on a calendar, with "all" and "followed"
 * tabs. A list header holds the calendar, one tab group and a title, and a pinned copy of the
 * group and title shows once the header scrolls off. Each tab keeps its own cached list and a flag
 * saying it must be reloaded. A date pick clears both lists and loads the current tab. A tab
 * switch shows the cached list or, when its flag is set, posts a request that fills that tab's
 * list. Header and pinned tab buttons forward clicks to each other, guarded by a 100 ms click
 * window.
 */
package com.prilania.mobile.leju.finance.land;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.adapter.TransItemAdapter;
import com.prilania.mobile.leju.finance.land.bean.TransBean;
import com.prilania.mobile.leju.finance.land.bean.TransItemBean;
import com.prilania.mobile.leju.finance.land.ui.ZhaoPaiGuaActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.calender.CalendarView;
import com.widget.calender.MonthView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity {
    /**
     * Static, so the selected tab is shared by all instances and survives after the screen closes.
     */
    public static int tabType = 0;//0：全部，1：关注
    @BindView(R.id.radioGroup)
    RadioGroup pinnedRadioGroup;
    @BindView(R.id.body_title)
    View pinnedBodyTitle;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    /**
     * Title inside the list header; its position decides whether pinnedBodyTitle is shown.
     */
    View bodyTitle;

    RadioGroup typeRadioGroup;//类型的布局组
    private TransItemAdapter adapter;//数据适配器
    CalendarView calendarView;//日历View
    View emptyView;

    private Call request;

    private List<TransItemBean> buyList = new ArrayList<>();//竞买
    private List<TransItemBean> followList = new ArrayList<>();//关注

    /**
     * A true flag means the tab's cached list must be fetched again before it is shown.
     */
    private boolean needLoadBuy = true;//是否需要加载竞买全部数据
    private boolean needLoadFollow = true;//是否需要加载关注数据
    private long selectedDate;//选中的日期时间戳
    /**
     * Time of the last accepted tab click, used to drop clicks less than 100 ms apart.
     */
    private long lastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initData() {
        // Resets a static field of MonthView before the header calendar is set up.
        MonthView.year = -1;
        // Must run before addTypeButtons because it assigns typeRadioGroup from the inflated
        // header.
        initListener();
        addTypeButtons(typeRadioGroup);
        addTypeButtons(pinnedRadioGroup);
        // Selects the "all" tab, which mirrors the choice to the pinned group and triggers the
        // first load.
        typeRadioGroup.getChildAt(0).performClick();

        initPresenter();//监听器
    }

    @Override
    protected void initListener() {
        //初始化数据适配器
        adapter = new TransItemAdapter(this);
        //初始化Layout的header
        View container = View.inflate(this, R.layout.item_land_calender_header, null);

        calendarView = (CalendarView) container.findViewById(R.id.calender_view);
        typeRadioGroup = (RadioGroup) container.findViewById(R.id.radioGroup);
        bodyTitle = container.findViewById(R.id.body_title);
        emptyView = container.findViewById(R.id.empty_view);
        container.findViewById(R.id.empty_ll).setOnClickListener(this::onEmptyClick);

        list_view.addHeaderView(container);
        list_view.setAdapter(adapter);//设置数据适配器

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;
        // Scales the screen height to a 1080-pixel-wide screen, e.g. 1440x3120 gives
        // 3120*1080/1440 = 2340, which falls into the tallest band below.
        int height = realHeight * 1080 / realWidth;//按照宽度为1080转换后的高度
        int progressBarPadding = 0;
        int imgHeight = 0;

        //按照高度约束
        if (height > 2200) {
            progressBarPadding = (int) (LejuApplication.density * 15);
            imgHeight = (int) (LejuApplication.density * 200);
        } else if (height > 2000) {
            progressBarPadding = (int) (LejuApplication.density * 10);
            imgHeight = (int) (LejuApplication.density * 170);
        } else {
            progressBarPadding = (int) (LejuApplication.density * 5);
            imgHeight = (int) (LejuApplication.density * 140);

        }
        // Only the padding and image size of the empty view depend on the height band.
        emptyView.setPadding(0, progressBarPadding, 0, progressBarPadding);
        container.findViewById(R.id.empty_iv).getLayoutParams().height = imgHeight;

    }

    private void onEmptyClick(View view) {
        startActivity(new Intent(context, ZhaoPaiGuaActivity.class));
    }

    @Override
    protected void initPresenter() {
        //获取选中的时间戳
        calendarView.setOnDaySelectedListener(this::onDaySelected);

        //返回键
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header title's top relative to the list is its offset in the header plus the
                // header's top; while that is positive the title is still on screen, so the pinned
                // copy is hidden.
                if (bodyTitle.getY() + ((View) bodyTitle.getParent()).getTop() > 0)
                    pinnedBodyTitle.setVisibility(View.GONE);
                else
                    pinnedBodyTitle.setVisibility(View.VISIBLE);
            }
        });

    }

    //选择日期
    private void onDaySelected(int year, int month, int day, long millis) {
        // Both tab lists are cleared because their data belongs to the previous date.
        selectedDate = millis;
        buyList.clear();
        followList.clear();
        // The current tab is loaded now, so its flag is cleared, while the other tab is flagged to
        // reload when it is next selected.
        if (tabType == 0) {
            needLoadFollow = true;
            needLoadBuy = false;
        } else {
            needLoadBuy = true;
            needLoadFollow = false;
        }
        onStatusChanged(0);
    }

    //返回键
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onStatusChanged(int status) {
        load_layout.showLoading();
        // Captures the tab at request time; the tabType sent as "type" is read again below at the
        // same moment.
        final int type = tabType;
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Drops the response if the screen was closed while the request was in flight.
                if (isDestroyed() || isFinishing()) return;
                JSONObject data = GsonUtil.parseDataObject(jsonObject);

                if (data == null) return;

                TransBean transBean = GsonUtil.parseDataByGson(data, TransBean.class);

                if (transBean == null) return;

                // Picks the target list from the tabType the request was sent with, so a tab
                // switch before the response arrives still fills the list that was requested.
                if (type == 0) {
                    // The "all" tab reads transBean.list and the followed tab reads
                    // transBean.follow_list.
                    fillList(transBean.list, buyList);
                } else {
                    fillList(transBean.follow_list, followList);
                }
            }

            @Override
            public boolean onFailure(String content, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                // Runs after either outcome so the loading indicator is always removed.
                load_layout.hide();
                if (!load_layout.isInitialized())
                    load_layout.setInitLoading();
            }
        });
        newsHttpRequest.putParam("time", selectedDate);
        newsHttpRequest.putParam("type", tabType);
        // Keeps the call so onDestroy can cancel it.
        request = newsHttpRequest.post("v32/land/trans");
    }

    //加载列表数据
    private void fillList(TransBean.TransListBean transListBean, List<TransItemBean> list) {
        // A missing section leaves the list untouched, including any old items.
        if (transListBean == null) return;
        list.clear();
        if (transListBean.trans_start != null && transListBean.trans_start.size() != 0) {
            TransItemBean start = new TransItemBean();
            // A synthetic item acts as the section header, so with 3 started lots the list holds 4
            // items.
            start.name = "竞买开始";
            start.address = "共" + transListBean.trans_start.size() + "个地块";
            list.add(start);
            list.addAll(transListBean.trans_start);
            adapter.setHeaderPosition(0);
            adapter.setSplitPosition(0);
        }
        if (transListBean.trans_end != null && transListBean.trans_end.size() != 0) {
            adapter.setHeaderPosition(0);
            // The split position is the index where the "end" header goes, e.g. 4 after one header
            // and 3 started lots.
            adapter.setSplitPosition(list.size());
            TransItemBean start = new TransItemBean();
            start.name = "竞买截止";
            start.address = "共" + transListBean.trans_end.size() + "个地块";
            list.add(start);
            list.addAll(transListBean.trans_end);
        }
        // A response for a tab that is no longer shown fills its cached list but does not replace
        // what the adapter shows.
        if (list != (tabType == 0 ? buyList : followList)) return;
        // The empty view sits inside the list header, so it is toggled rather than set as the
        // ListView's empty view.
        if (list.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        adapter.setItems(list);
    }

    //切换类型
    private void switchType(int type) {
        tabType = type;
        // Broadcasts on every switch, whether or not data is reloaded.
        sendBroadcast(new Intent("intent_refresh_tip"));
        if (type == 0) {//竞买
            // Shows the cached list without a request when no reload is pending.
            if (!needLoadBuy) {
                adapter.setItems(buyList);
                emptyView.setVisibility(buyList.size() > 0 ? View.GONE : View.VISIBLE);
                return;
            }
            // The flag is cleared before the request, so another switch back to this tab shows the
            // cached list even while the load is still running.
            needLoadBuy = false;
            //添加数据
        } else {
            if (!needLoadFollow) {
                adapter.setItems(followList);
                emptyView.setVisibility(followList.size() > 0 ? View.GONE : View.VISIBLE);
                return;
            }
            needLoadFollow = false;
            //添加数据
        }
        onStatusChanged(0);
    }

    //创建全部和关注的分类的按钮
    private void addTypeButtons(RadioGroup radioGroup) {
        // Each button is 60 dp wide; both buttons get their own LayoutParams instance.
        int width = (int) (LejuApplication.density * 60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        //全部的按钮
        RadioButton rbAll = createTabButton("全部");
        rbAll.setBackgroundResource(R.drawable.bg_rb_title_type_left);
        rbAll.setOnClickListener(v -> onAllClicked(radioGroup, v));
        radioGroup.addView(rbAll, params);

        //关注的按钮
        RadioButton rbFollow = createTabButton("关注");
        rbFollow.setBackgroundResource(R.drawable.bg_rb_title_type_right);
        rbFollow.setOnClickListener(v -> onFollowClicked(radioGroup, v));
        radioGroup.addView(rbFollow, params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private void onAllClicked(RadioGroup radioGroup, View view) {
        long temp = System.currentTimeMillis();
        // Besides debouncing, this stops the mirrored click on the pinned button from recursing:
        // performClick still checks that button, but its handler returns because lastClickTime was
        // just set.
        if (temp - lastClickTime < 100) return;
        lastClickTime = temp;
        // A click in the header group mirrors the selection to the pinned group and switches the
        // list. A click in the pinned group only forwards a click to the header group's button.
        if (radioGroup == typeRadioGroup) {
            //两个都选择上
            pinnedRadioGroup.getChildAt(0).performClick();
            //列表项切换
            switchType(0);
        } else {
            // Resetting the time lets the forwarded click on the header button pass the 100 ms
            // check.
            lastClickTime = 0;
            typeRadioGroup.getChildAt(0).performClick();
        }
    }

    private void onFollowClicked(RadioGroup radioGroup, View view) {
        long temp = System.currentTimeMillis();
        if (temp - lastClickTime < 100) return;
        lastClickTime = temp;
        if (radioGroup == typeRadioGroup) {
            //两个都选择上
            pinnedRadioGroup.getChildAt(1).performClick();
            //列表项切换
            switchType(1);
        } else {
            // Same reset as for the "all" button, so the forwarded click reaches switchType(1).
            lastClickTime = 0;
            typeRadioGroup.getChildAt(1).performClick();
        }
    }

    //创建RadioButton
    private RadioButton createTabButton(String text) {
        // Each button is inflated from R.layout.radio_button so both groups share one style.
        RadioButton rbCl = (RadioButton) View.inflate(context, R.layout.radio_button, null);
        rbCl.setText(text);
        return rbCl;
    }

    @Override
    public void onDestroy() {
        // Broadcast before the activity is torn down; the pending request is cancelled only after
        // super.onDestroy.
        sendBroadcast(new Intent("intent_unregister_receiver"));
        super.onDestroy();
        BaseHttpClient.cancelCall(request);
    }


}
