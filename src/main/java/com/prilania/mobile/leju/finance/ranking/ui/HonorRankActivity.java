/*
 * Shows one ranking as a scrolling list of companies or people, with a collapsible header, column
 * titles, a time filter, in-list search, a footer and sharing. initData reads the intent extras,
 * sizes the title bar for a transparent status bar and calls onStatusChanged, which posts a page
 * request. The response then sets, in order, the time list, the header template, the column
 * fields, the list rows, the footer, the related ranks and the share data. setRankFields must run
 * before rows can show, because it picks the adapter from rankType and the column count. Typing in
 * the search box sends searchRank, whose rows go to a separate list that overlays the main one,
 * while a scroll listener turns the container offset into scrollAlpha (0 to 255), which the title
 * bar and both header builders read.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.bean.HonorRank;
import com.prilania.mobile.leju.finance.ranking.bean.HonorRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean;
import com.prilania.mobile.leju.finance.ranking.view.ScrollableListView;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MoreLoadingTextView;
import com.widget.MyScrollableLayout;
import com.widget.RadiusFrameLayout;
import com.widget.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 榜单详情界面
 */

public class HonorRankActivity extends BaseActivity implements Handler.Callback, ShareUtils.OnMoreViewClickListener {

    /**
     * 列表
     */
    private BaseListAdapter<HonorRankBean> listAdapter;
    /**
     * Adapter for search results shown in list_view_select; built by bindAdapter with type 1 and
     * taken from the search-adapter cache.
     */
    private BaseListAdapter<HonorRankBean> selectAdapter;
    /**
     * Rows of every page loaded so far for the current time. A page-1 response clears it and later
     * pages append to it. Adapters hold this same list, so it is changed in place and never
     * replaced.
     */
    private List<HonorRankBean> rankList = new ArrayList<>();
    /**
     * Rows of the latest search response; cleared when the search box is emptied.
     */
    private List<HonorRankBean> selectList = new ArrayList<>();
    /**
     * Time choices from the latest response that carried any; the filter adapter reads this list
     * in place.
     */
    private List<RankTimeBean> timeList = new ArrayList<>();

    /**
     * 搜索
     */
    @BindView(R.id.et_rank)
    EditText searchEt;
    /**
     * Created lazily by setupTimeFilter the first time the time filter is opened.
     */
    private BaseListAdapter<RankTimeBean> timeAdapter;

    /**
     * Starts from the intent extra, which defaults to 1. Each response's style.type then
     * overwrites it, so later requests send the server's type.
     */
    private int rankType = 2;  //1企业，2人物
    /**
     * Passed through unchanged as rank_list_type on every request; -1 when the extra is missing.
     */
    private int rankListType = -1;
    /**
     * Sent as rank_id; the page request omits it when empty, while the search request always sends
     * it.
     */
    private String rankId;

    /**
     * 保存title字符串
     */
    private String defaultTitle = "";
    /**
     * Shown in the title bar once scrollAlpha passes 120 and in the header card; falls back to a
     * fixed text when the response title is empty.
     */
    private String rankTitleText;
    ShareUtils shareUtils;
    Share shareInfo;

    //颜色随滑动距离改变其alpha从0-255
    private int scrollAlpha = 0;
    //停止滑动后，需恢复到指定位置
    private final int scrollMessageWhat = 100;

    /**
     * Height in pixels added above the title bar, because the status bar is made transparent and
     * the layout draws under it.
     */
    private int statusBarHeight;

    //title的高度，为阀值，当停止滑动后，需求高度。
    private int titleBarHeight;
    @BindView(R.id.full_title_rl)
    FrameLayout full_title_rl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.list_view_select)
    ScrollableListView list_view_select;
    @BindView(R.id.list_view_filter_time)
    ScrollableListView list_view_filter_time;

    @BindView(R.id.mSlContainer)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.listView)
    ScrollableListView listView;
    private LinearLayout relatedContainer;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    /**
     * 标题区，按模板样式排版
     */
    @BindView(R.id.title_fl)
    FrameLayout titleFl;
    /**
     * 列表适配
     */
    @BindView(R.id.rank_title_1)
    TextView rankTitle1;
    @BindView(R.id.rank_title_2)
    TextView rankTitle2;
    @BindView(R.id.rank_title_3)
    TextView rankTitle3;
    @BindView(R.id.rank_title_4)
    TextView rankTitle4;
    /**
     * Main-looper handler that delivers the delayed scroll-restore message to handleMessage.
     */
    private Handler handler;
    /**
     * template_style of the latest response. STYLE_ONLY_IMAGE selects the full-image header and
     * the white-to-dark icon switch while scrolling.
     */
    private int templateStyle;
    @BindView(R.id.back_fl)
    ImageView back_fl;
    @BindView(R.id.share_fl)
    ImageView share_fl;
    /**
     * Cover bitmap fetched in the background after each response. It is attached to the web share
     * and stays null if the fetch failed or has not finished.
     */
    private Bitmap shareBitmap;
    /**
     * Column definitions of the latest response, after setRankFields may have padded them; row
     * adapters index it by column position.
     */
    private List<HonorRank.FieldBean> fieldList;
    /**
     * Number of columns. It starts at 0, so the first setRankFields call always counts as a change
     * and builds the main adapter.
     */
    private int rankColumnCount;
    private Typeface typeface;
    @BindView(R.id.filter_time_tv)
    TextView filter_time_tv;
    /**
     * Selected time. It is null until a response with a time list arrives, and after that it is
     * sent as the time parameter of every request.
     */
    private RankTimeBean currentTime;
    private View footSeparator;
    private View correlationRankView;
    private View correlationLineView;
    private View footDescTitleView;
    private TextView footDescText;
    private MoreLoadingTextView footMoreText;
    /**
     * Path of the long image written to storage for a picture share; reset before each attempt.
     */
    private String savedImagePath;
    /**
     * dividerParams and relatedItemParams are created on first use, and one instance is then
     * shared by every divider or related item view.
     */
    private LinearLayout.LayoutParams dividerParams;
    private LinearLayout.LayoutParams relatedItemParams;
    /**
     * Holds only the most recent request, page or search; onDestroy cancels just this one.
     */
    private Call httpCall;
    /**
     * Created on the first long-image share and reused for later ones.
     */
    private SimpleTarget<Bitmap> bitmapTarget;
    /**
     * Adapter cache keyed by rank kind, by main or search list, and by whether there are exactly
     * two columns. bindAdapter fills each slot on first use and returns the same adapter
     * afterward.
     */
    private BaseListAdapter<HonorRankBean> companyTopAdapter;
    private BaseListAdapter<HonorRankBean> companyMainAdapter;
    private BaseListAdapter<HonorRankBean> companySelectAdapter;
    private BaseListAdapter<HonorRankBean> companyFilterAdapter;
    private BaseListAdapter<HonorRankBean> personTopAdapter;
    private BaseListAdapter<HonorRankBean> personMainAdapter;
    private BaseListAdapter<HonorRankBean> personFilterAdapter;
    private BaseListAdapter<HonorRankBean> personSelectAdapter;

    private RequestManager glideManager;
    /**
     * Page to request. A value of 1 clears rankList when the response arrives; loadNextPage
     * increments it and a time change resets it.
     */
    private int pageNo = 1;
    /**
     * Also the page-end test: a response with fewer rows than this ends paging.
     */
    private final int pageSize = 50;
    /**
     * Set by the keyboard listener attached in initPresenter; click handling uses it to decide
     * whether to hide the keyboard.
     */
    private boolean keyboardShown = false;

    /**
     * Opens this screen for one rank, and initData reads the three extras back. Related ranks in
     * the footer call it too, so each one opens a new instance on top of the current one.
     */
    public static void start(Context context, String id, int rankListType, int rankType) {
        Intent intent = new Intent(context, HonorRankActivity.class);
        intent.putExtra("rank_id", id);
        intent.putExtra("rank_list_type", rankListType);
        intent.putExtra("type", rankType);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_rank;
    }

    @Override
    protected void initData() {
        // Callbacks go to handleMessage on the main thread, which scrolls mSlContainer.
        handler = new Handler(Looper.getMainLooper(), this);
        glideManager = Glide.with(this);
        shareUtils = new ShareUtils(this);
        shareUtils.setListener(this);
        shareInfo = new Share();
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        // getDimension yields pixels; the cast drops any fraction.
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        RelativeLayout.LayoutParams felLayoutParams = (RelativeLayout.LayoutParams) full_title_rl.getLayoutParams();
        // The title bar grows by the status bar height and pads its content down by the same
        // amount, so its icons sit below the transparent status bar while its background covers
        // it. Example: a 144 px bar under a 72 px status bar becomes 216 px tall with 72 px of top
        // padding.
        felLayoutParams.height += statusBarHeight;
        full_title_rl.setLayoutParams(felLayoutParams);
        full_title_rl.setPadding(0, statusBarHeight, 0, 0);

        // The shadow overlay behind the title bar grows by the same amount so it still reaches
        // over the status bar area.
        RelativeLayout.LayoutParams shLayoutParams = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
        shLayoutParams.height += statusBarHeight;
        shadow.setLayoutParams(shLayoutParams);

        mSlContainer.setTitleHeight(titleBarHeight);
        mSlContainer.setStatusHeight(statusBarHeight);
        final Intent intent = getIntent();
        rankId = intent.getStringExtra("rank_id");
        rankListType = intent.getIntExtra("rank_list_type", -1);
        // A missing extra defaults to 1 here, replacing the field's initial 2.
        rankType = intent.getIntExtra("type", 1);
        initListener();
        // Starts the first page load; onStatusChanged does not read the status argument.
        onStatusChanged(-1);
        initPresenter();
        // The status bar is made transparent last, after the bar heights have been enlarged to
        // draw under it.
        setTransparentStatusBar();
    }

    @Override
    protected void initListener() {
        // The search box starts unfocused with its cursor hidden. Tapping it shows the cursor, and
        // hideKeyboard hides it again.
        searchEt.clearFocus();
        searchEt.setCursorVisible(false);
        bindScrollView(listView);
        // Loaded before any adapter exists, because every row adapter applies it to the rank
        // number.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN_Condensed_Bold.ttf");
        // The footer is added before any adapter is set on listView, which ListView requires
        // before API 19. setupMainAdapter runs only later, from a response.
        listView.addFooterView(createFooterView());
    }

    private void bindScrollView(ScrollableListView listView) {
        // The scrollable layout drives one inner list at a time, so this must be called whenever
        // another list is shown or hidden.
        mSlContainer.getHelper().setCurrentScrollableContainer(listView);
    }

    private void setupMainAdapter() {
        listAdapter = bindAdapter(rankList, listView, 0);
    }

    private void setupSelectAdapter() {
        selectAdapter = bindAdapter(selectList, list_view_select, 1);
    }

    private void setupTimeFilter() {
        // Rows show the readable time label, and the row whose time equals the selected one is
        // marked selected. currentTime is set whenever timeList is filled, so it is non-null while
        // rows are bound.
        timeAdapter = new BaseListAdapter<RankTimeBean>(this, timeList, R.layout.item_text_view) {
            @Override
            public void convert(RankTimeBean item, int position) {
                TextView itemTimeTv = (TextView) findCachedView(R.id.item_text_view);
                itemTimeTv.setText(item.show_time);
                itemTimeTv.setSelected(TextUtils.equals(item.time, currentTime.time));
            }
        };
        list_view_filter_time.setAdapter(timeAdapter);
        // Picking a time closes the list and returns scrolling to the main list. It then reloads
        // from page 1 with the new time, so the response replaces rankList instead of appending to
        // it.
        list_view_filter_time.setOnItemClickListener((parent, view, position, id) -> {
            currentTime = timeList.get(position);
            filter_time_tv.setText(currentTime.show_time);
            list_view_filter_time.setVisibility(View.GONE);
            bindScrollView(listView);
            pageNo = 1;
            onStatusChanged(-1);
        });
    }

    /**
     * Picks the row adapter for the main list (type 0) or the search list (type 1) and sets it,
     * along with the search hint and the click target. Company ranks use the two-column slot for 2
     * columns and the other slot for any other count; person ranks use slots for exactly 2 or 4
     * columns. A cached adapter keeps the list it was made with, and rankList and selectList are
     * only changed in place, so notifyDataSetChanged is enough after later loads.
     */
    private BaseListAdapter<HonorRankBean> bindAdapter(List<HonorRankBean> sourceList, ListView listView, final int type) {
        BaseListAdapter<HonorRankBean> adapter = null;
        if (rankType == 1) {
            searchEt.setHint("搜索榜单内企业");
            if (type == 0) {
                if (rankColumnCount == 2) {
                    if (companyTopAdapter == null) {
                        companyTopAdapter = createCompanyAdapter(sourceList);
                    }
                    adapter = companyTopAdapter;
                } else {
                    if (companyMainAdapter == null) {
                        companyMainAdapter = createCompanyAdapter(sourceList);
                    }
                    adapter = companyMainAdapter;
                }
            } else {
                if (rankColumnCount == 2) {
                    if (companySelectAdapter == null) {
                        companySelectAdapter = createCompanyAdapter(sourceList);
                    }
                    adapter = companySelectAdapter;
                } else {
                    if (companyFilterAdapter == null) {
                        companyFilterAdapter = createCompanyAdapter(sourceList);
                    }
                    adapter = companyFilterAdapter;
                }
            }
            // Rows open company details, looked up by the row's position in sourceList.
            listView.setOnItemClickListener((parent, view1, position, id1) -> openCompanyDetail(sourceList, parent, view1, position, id1));
        } else {
            searchEt.setHint("搜索榜单内人物");
            if (type == 0) {
                if (rankColumnCount == 2) {
                    if (personTopAdapter == null) {
                        personTopAdapter = createPersonAdapter(sourceList);
                    }
                    adapter = personTopAdapter;
                } else if (rankColumnCount == 4) {
                    if (personMainAdapter == null) {
                        personMainAdapter = createPersonAdapter(sourceList);
                    }
                    adapter = personMainAdapter;
                }
            } else {
                if (rankColumnCount == 2) {
                    if (personSelectAdapter == null) {
                        personSelectAdapter = createPersonAdapter(sourceList);
                    }
                    adapter = personSelectAdapter;
                } else if (rankColumnCount == 4) {
                    if (personFilterAdapter == null) {
                        personFilterAdapter = createPersonAdapter(sourceList);
                    }
                    adapter = personFilterAdapter;
                }
            }
            // Rows open the person page for the row's finance_id.
            listView.setOnItemClickListener((parent, view1, position, id1) -> openPersonDetail(sourceList, parent, view1, position, id1));
        }
        listView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Sends the clicked row's finance_id as the request_data extra; parent, view and id are not
     * read.
     */
    private void openCompanyDetail(List sourceList, AdapterView parent, View view, int position, long id) {
        startActivity(new Intent(context, CompanyDetailActivity.class)
                .putExtra("request_data", ((HonorRankBean) sourceList.get(position)).finance_id));
    }

    private void openPersonDetail(List sourceList, AdapterView parent, View view, int position, long id) {
        // Passes the clicked row's finance_id to the person index screen.
        PersonIndexActivity.start2(context, ((HonorRankBean) sourceList.get(position)).finance_id);
    }

    /**
     * Builds a person row adapter with one of two layouts. For 2 columns a row shows the number,
     * an avatar from cover, the title and the summary. For 4 columns it shows the number, title,
     * summary and a fourth value chosen by field 3.
     */
    private BaseListAdapter<HonorRankBean> createPersonAdapter(List<HonorRankBean> sourceList) {
        if (rankColumnCount == 2) {
            return new BaseListAdapter<HonorRankBean>(context, sourceList, R.layout.item_honor_rank_person2) {
                @Override
                public void convert(HonorRankBean item, int position) {
                    TextView rankTv = (TextView) findCachedView(R.id.item_hot_rank_1);
                    ImageView ivHonorIcon = (ImageView) findCachedView(R.id.item_hot_rank_2);
                    TextView tvPosition = (TextView) findCachedView(R.id.item_hot_rank_3);
                    TextView tvCompany = (TextView) findCachedView(R.id.item_hot_rank_4);
                    tvPosition.getPaint().setFakeBoldText(true);
                    int sort = item.sort;
                    String rank;

                    // Two-digit rank label: sort 7 becomes "07." and sort 12 becomes "12.".
                    if (sort < 10) {
                        rank = "0" + sort + ".";
                    } else {
                        rank = sort + ".";
                    }

                    rankTv.setTypeface(typeface);

                    // Ranks 1, 2 and 3 each get their own color resource, and every other rank
                    // shares a fourth.
                    if (sort == 1) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f73d38));
                    } else if (sort == 2) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f17880));
                    } else if (sort == 3) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_faaa70));
                    } else {
                        rankTv.setTextColor(getResources().getColor(R.color.color_939799));
                    }

                    rankTv.setText(rank);
                    // The avatar loads through the helper's circle options, with the given default
                    // drawable.
                    glideManager.load(item.cover)
                            .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                            .into(ivHonorIcon);

                    tvPosition.setText(item.title);
                    tvCompany.setText(item.summary);
                }
            };
        } else if (rankColumnCount == 4) {
            return new BaseListAdapter<HonorRankBean>(context, sourceList, R.layout.item_honor_rank_person1) {
                @Override
                public void convert(HonorRankBean item, int position) {
                    TextView rankTv = (TextView) findCachedView(R.id.item_hot_rank_1);
                    TextView allTv = (TextView) findCachedView(R.id.item_hot_rank_2);
                    TextView postitionTv = (TextView) findCachedView(R.id.item_hot_rank_3);
                    TextView otherTv = (TextView) findCachedView(R.id.item_hot_rank_4);
                    allTv.getPaint().setFakeBoldText(true);

                    int sort = item.sort;
                    String rank;
                    if (sort < 10) {
                        rank = "0" + sort + ".";
                    } else {
                        rank = sort + ".";
                    }

                    rankTv.setTypeface(typeface);

                    if (sort == 1) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f73d38));
                    } else if (sort == 2) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f17880));
                    } else if (sort == 3) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_faaa70));
                    } else {
                        rankTv.setTextColor(getResources().getColor(R.color.color_939799));
                    }

                    rankTv.setText(rank);
                    allTv.setText(item.title);
                    postitionTv.setText(item.summary);

                    // The fourth cell shows whichever row value field 3 names. In a padded person
                    // list, field 2 is the inserted title-only field, and the summary fills its
                    // cell.
                    fillColumn(fieldList.get(3), otherTv, item);

                }
            };

        }
        return null;
    }

    /**
     * Builds a company row adapter. Two columns use a layout with only rank and title. Every other
     * count shares one layout whose extra cells are chosen as each row is bound, so the same
     * cached adapter serves 3 and 4 columns.
     */
    private BaseListAdapter<HonorRankBean> createCompanyAdapter(List<HonorRankBean> sourceList) {
        if (rankColumnCount == 2) {
            return new BaseListAdapter<HonorRankBean>(context, sourceList, R.layout.item_honor_rank_company_2) {
                @Override
                public void convert(HonorRankBean item, int position) {
                    TextView rankTv = (TextView) findCachedView(R.id.item_hot_rank_1);
                    TextView allTv = (TextView) findCachedView(R.id.item_hot_rank_2);
                    allTv.getPaint().setFakeBoldText(true);
                    int sort = item.sort;
                    String rank;

                    if (sort < 10) {
                        rank = "0" + sort + ".";
                    } else {
                        rank = sort + ".";
                    }

                    rankTv.setTypeface(typeface);

                    if (sort == 1) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f73d38));
                    } else if (sort == 2) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f17880));
                    } else if (sort == 3) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_faaa70));
                    } else {
                        rankTv.setTextColor(getResources().getColor(R.color.color_939799));
                    }

                    rankTv.setText(rank);
                    allTv.setText(item.title);
                }
            };
        } else {
            return new BaseListAdapter<HonorRankBean>(context, sourceList, R.layout.item_honor_rank_item) {
                @Override
                public void convert(HonorRankBean item, int position) {
                    TextView rankTv = (TextView) findCachedView(R.id.item_hot_rank_1);
                    TextView allTv = (TextView) findCachedView(R.id.item_hot_rank_2);
                    TextView postitionTv = (TextView) findCachedView(R.id.item_hot_rank_3);
                    TextView otherTv = (TextView) findCachedView(R.id.item_hot_rank_4);
                    allTv.getPaint().setFakeBoldText(true);
                    int sort = item.sort;
                    String rank;

                    if (sort < 10) {
                        rank = "0" + sort + ".";
                    } else {
                        rank = sort + ".";
                    }

                    rankTv.setTypeface(typeface);

                    if (sort == 1) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f73d38));
                    } else if (sort == 2) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_f17880));
                    } else if (sort == 3) {
                        rankTv.setTextColor(getResources().getColor(R.color.color_faaa70));
                    } else {
                        rankTv.setTextColor(getResources().getColor(R.color.color_939799));
                    }

                    rankTv.setText(rank);
                    allTv.setText(item.title);
                    // The column count is read at bind time. With 3 columns the third cell is
                    // hidden and the last cell shows field 2; with 4, fields 2 and 3 fill both
                    // cells, matching the header titles set in setRankFields.
                    if (rankColumnCount == 2) {
                        postitionTv.setVisibility(View.GONE);
                        otherTv.setVisibility(View.GONE);
                    } else if (rankColumnCount == 3) {
                        postitionTv.setVisibility(View.GONE);
                        fillColumn(fieldList.get(2), otherTv, item);
                    } else if (rankColumnCount == 4) {
                        fillColumn(fieldList.get(2), postitionTv, item);
                        fillColumn(fieldList.get(3), otherTv, item);
                    }
                }
            };
        }
    }

    /**
     * Copies one of two row values into the cell according to the field key. An empty key or any
     * other key leaves the cell's text as it was.
     */
    private void fillColumn(HonorRank.FieldBean field, TextView postitionTv, HonorRankBean item) {
        if (!TextUtils.isEmpty(field.key)) {
            if (TextUtils.equals(field.key, "column_one")) {
                postitionTv.setText(item.column_one);
            } else if (TextUtils.equals(field.key, "column_two")) {
                postitionTv.setText(item.column_two);
            }
        }
    }

    /**
     * 搜索的结果显示在新的adapter里
     */
    public void showSearchResults() {
        // Rebinds the search list to its cached adapter, which also resets the hint and click
        // handler. It then shows the list over the main list and gives it scrolling, and hides the
        // time list so the two overlays are not open together.
        setupSelectAdapter();
        list_view_filter_time.setVisibility(View.GONE);
        list_view_select.setVisibility(View.VISIBLE);
        bindScrollView(list_view_select);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * 时间筛选
     */
    public void toggleTimeFilter() {
        // Acts as a toggle. An open time list closes and scrolling returns to the main list;
        // otherwise the search list is hidden and the time list opens with its rows refreshed.
        if (list_view_filter_time.getVisibility() == View.VISIBLE) {
            list_view_filter_time.setVisibility(View.GONE);
            bindScrollView(listView);
        } else {
            if (timeAdapter == null) {
                setupTimeFilter();
            }
            list_view_select.setVisibility(View.GONE);
            list_view_filter_time.setVisibility(View.VISIBLE);
            bindScrollView(list_view_filter_time);
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty handler. Giving the footer a click listener makes it handle its own taps, so the
     * list's item click, which indexes the data list by position, does not run for the footer.
     */
    private static void onFootClick(View view) {

    }

    /**
     * Inflates the footer once and keeps its parts in fields; showFooterDesc, showLoadMore and
     * showRelatedRanks later change only their visibility and contents. The description starts
     * hidden until a response decides between it and the more button.
     */
    private View createFooterView() {
        View footView = View.inflate(this, R.layout.item_honor_rank_foot, null);
        relatedContainer = footView.findViewById(R.id.foot_body);
        footSeparator = footView.findViewById(R.id.foot_separator);
        footMoreText = footView.findViewById(R.id.foot_more);
        footDescText = footView.findViewById(R.id.foot_desc);
        footDescTitleView = footView.findViewById(R.id.foot_desc_title);
        correlationRankView = footView.findViewById(R.id.foot_correlation_rank);
        correlationLineView = footView.findViewById(R.id.foot_line_correlation_rank);
        footMoreText.setOnMoreClickListener(this::loadNextPage);
        footView.setOnClickListener(HonorRankActivity::onFootClick);
        footDescText.setVisibility(View.GONE);
        footDescTitleView.setVisibility(View.GONE);
        return footView;
    }

    /**
     * Advances to the next page. Because pageNo is no longer 1, the response appends to rankList.
     * Example: after a first page of 50 rows, this requests page 2 with count 50.
     */
    private void loadNextPage() {
        pageNo += 1;
        onStatusChanged(-1);
    }

    /**
     * Runs once the last page has arrived. The more button is hidden and the list description
     * appears, rendered from HTML. With no description, both description views stay hidden and the
     * hidden more button is set to its no-more state.
     */
    private void showFooterDesc(String listDesc) {
        footMoreText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(listDesc)) {
            footDescTitleView.setVisibility(View.GONE);
            footDescText.setVisibility(View.GONE);
            footMoreText.setState(MoreLoadingTextView.STATE_NO_MORE);
        } else {
            footDescTitleView.setVisibility(View.VISIBLE);
            footDescText.setVisibility(View.VISIBLE);
            footDescText.setText(Html.fromHtml(listDesc));
        }

    }

    /**
     * Used after a full page arrives, leaving the button idle for the next tap.
     */
    private void showLoadMore() {
        footMoreText.setVisibility(View.VISIBLE);
        footMoreText.setState(MoreLoadingTextView.STATE_IDLE);
    }

    /**
     * Builds the card-style header. It has a background image screenWidth * 204 / 375 px tall
     * (1080 px wide gives 587), a shadow strip 8dp above the bottom, and a rounded card 106dp tall
     * with the logo on the left and the title and description beside it. It runs on every
     * response, so the old header children are removed first.
     */
    public void applyLightTitleBar(HonorRank.Style style) {
        // When the header was already scrolled past 240, the rebuilt header may change height.
        // After 100 ms the container is scrolled to 204dp minus both bars, the point where a
        // 375dp-wide screen's header is fully covered. Example: density 3, title bar 144 px and
        // status bar 72 px give 612 - 144 - 72 = 396.
        if (scrollAlpha > 240) {
            ((View) searchEt.getParent()).setBackgroundColor(Color.WHITE);
            Message msg = handler.obtainMessage();
            msg.what = scrollMessageWhat;
            msg.arg1 = (int) (204 * LejuApplication.density) - titleBarHeight - statusBarHeight;

            handler.sendMessageDelayed(msg, 100);
        } else {
            ((View) searchEt.getParent()).setBackgroundResource(R.mipmap.bg_honor_rank_search);
        }
        if (scrollAlpha > 120) {
            title.setText(rankTitleText);
        } else {
            title.setText(defaultTitle);
        }
        // In this template the shadow overlay is hidden and dark icons and a light status bar are
        // used at any scroll position.
        shadow.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.color_323538));
        back_fl.setImageResource(R.drawable.ic_light_back);
        share_fl.setImageResource(R.mipmap.ic_title_light_share);
        StatusBarUtils.setStatusBarLightMode(this, true);

        titleFl.removeAllViews();
        titleFl.setBackgroundResource(R.mipmap.bg_honor_rank_title);
        ViewGroup.LayoutParams layoutParams = titleFl.getLayoutParams();
        layoutParams.height = LejuApplication.screenWidth * 204 / 375;
        titleFl.setLayoutParams(layoutParams);

        View shadowView = new View(this);
        shadowView.setBackgroundResource(R.mipmap.shadow);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (10 * LejuApplication.density));
        shadowParams.bottomMargin = (int) (8 * LejuApplication.density);
        shadowParams.gravity = Gravity.BOTTOM;
        titleFl.addView(shadowView, shadowParams);

        final RadiusFrameLayout layout = new RadiusFrameLayout(this);
        final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (106 * LejuApplication.density));
        containerParams.leftMargin = (int) (15 * LejuApplication.density);
        containerParams.rightMargin = (int) (15 * LejuApplication.density);
        containerParams.bottomMargin = (int) (14 * LejuApplication.density);
        containerParams.gravity = Gravity.BOTTOM;
        titleFl.addView(layout, containerParams);

        final RadiusImageView logoImgView = new RadiusImageView(this);
        logoImgView.setImageResource(R.mipmap.work_preview_img);
        logoImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        glideManager.load(style.logo)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(logoImgView);
        // The logo is 160dp wide and fills the card height; the text column starts at 172dp,
        // leaving a 12dp gap.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams((int) (160 * LejuApplication.density), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(logoImgView, logoLayoutParams);

        final LinearLayout infoContainer = new LinearLayout(this);
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        infoContainer.setGravity(Gravity.CENTER_VERTICAL);
        final FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoLayoutParams.leftMargin = (int) (172 * LejuApplication.density);
        infoLayoutParams.rightMargin = (int) (12 * LejuApplication.density);
        layout.addView(infoContainer, infoLayoutParams);

        final TextView infoTitleTv = new TextView(this);
        infoTitleTv.setMaxLines(2);
        infoTitleTv.setTextSize(16);
        infoTitleTv.setTextColor(getResources().getColor(R.color.color_323538));
        infoTitleTv.getPaint().setFakeBoldText(true);
        infoTitleTv.setLineSpacing(5 * LejuApplication.density, 1);
        infoTitleTv.setText(rankTitleText);

        final TextView infoDescTv = new TextView(this);
        infoDescTv.setTextSize(12);
        infoDescTv.setTextColor(getResources().getColor(R.color.color_939799));
        infoDescTv.setMaxLines(2);
        infoDescTv.setLineSpacing(3 * LejuApplication.density, 1);
        infoDescTv.setText(style.desc);

        infoContainer.addView(infoTitleTv);

        final LinearLayout.LayoutParams infoDescLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoDescLayoutParams.topMargin = (int) (5 * LejuApplication.density);
        infoContainer.addView(infoDescTv, infoDescLayoutParams);
    }


    /**
     * Builds the image-only header: one full-size image screenWidth * 185 / 375 px tall (1080 px
     * gives 532), with a rounded-top strip over its bottom 8dp. Icons, title and status bar switch
     * between dark-on-light and white according to whether scrollAlpha is above 120, as the scroll
     * listener does.
     */
    public void applyImageTitleBar(HonorRank.Style style) {
        if (scrollAlpha > 120) {
            title.setTextColor(getResources().getColor(R.color.color_323538));
            back_fl.setImageResource(R.drawable.ic_light_back);
            share_fl.setImageResource(R.mipmap.ic_title_light_share);
            StatusBarUtils.setStatusBarLightMode(this, true);
            title.setText(rankTitleText);
        } else {
            title.setTextColor(Color.WHITE);
            title.setText(defaultTitle);
            back_fl.setImageResource(R.drawable.ic_dark_back);
            share_fl.setImageResource(R.mipmap.ic_title_dark_share);
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        shadow.setVisibility(View.VISIBLE);
        titleFl.removeAllViews();
        titleFl.setBackground(null);
        ViewGroup.LayoutParams layoutParams = titleFl.getLayoutParams();
        layoutParams.height = LejuApplication.screenWidth * 185 / 375;
        titleFl.setLayoutParams(layoutParams);

        // Restores the collapsed position after 50 ms when the header was scrolled past 240. The
        // target offset is the new header height minus both bars.
        if (scrollAlpha > 240) {
            Message msg = handler.obtainMessage();
            msg.what = scrollMessageWhat;
            msg.arg1 = layoutParams.height - titleBarHeight - statusBarHeight;
            handler.sendMessageDelayed(msg, 50);
        }
        ((View) searchEt.getParent()).setBackgroundColor(Color.WHITE);
        final ImageView imgView = new ImageView(this);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        glideManager.load(style.logo)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imgView);
        titleFl.addView(imgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This local view hides the shadow field; the field keeps the visibility set above.
        View shadow = new View(this);
        shadow.setBackgroundResource(R.drawable.shape_top_radius);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * LejuApplication.density));
        shadowParams.gravity = Gravity.BOTTOM;
        titleFl.addView(shadow, shadowParams);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == scrollMessageWhat) {
            mSlContainer.scrollTo(0, message.arg1);
        }
        return false;
    }

    /**
     * Applies the column definitions to the header titles and picks the row adapter. With fewer
     * than two fields nothing changes, and any earlier adapter stays in place.
     */
    public void setRankFields(List<HonorRank.FieldBean> field) {
        if (field == null || field.size() < 2) {
            return;
        }
        // A person rank with three fields gets a title-only field inserted at index 2. This gives
        // four columns, so it uses the 4-column person layout; the response's own list is
        // modified.
        if (rankType == 2 && field.size() == 3) {
            HonorRank.FieldBean fieldBean = new HonorRank.FieldBean();
            fieldBean.title = "职位";
            field.add(2, fieldBean);
        }
        // Person columns 2 and 4 get a fixed 70dp width instead of sharing space by weight, and
        // column 4 is right-aligned.
        if (rankType == 2 && field.size() > 2) {
            final LinearLayout.LayoutParams rankTitle2Params = (LinearLayout.LayoutParams) rankTitle2.getLayoutParams();
            rankTitle2Params.width = (int) (70 * LejuApplication.density);
            rankTitle2Params.weight = 0;

            final LinearLayout.LayoutParams rankTitle4Params = (LinearLayout.LayoutParams) rankTitle4.getLayoutParams();
            rankTitle4Params.width = (int) (70 * LejuApplication.density);
            rankTitle4Params.weight = 0;
            rankTitle4Params.gravity = Gravity.RIGHT;
        }
        fieldList = field;
        // A changed count drops the current adapter, so setupMainAdapter below binds the cached
        // adapter for the new layout.
        if (rankColumnCount != field.size()) {
            listAdapter = null;
            rankColumnCount = field.size();
        }
        FrameLayout.LayoutParams rankTitle1Params = (FrameLayout.LayoutParams) rankTitle1.getLayoutParams();
        LinearLayout titleRightLl = (LinearLayout) rankTitle2.getParent();
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) titleRightLl.getLayoutParams();
        // Only two-column company ranks center the first two titles at fixed positions. Every
        // other layout aligns them to the start, with the right group beginning at 40dp.
        if (rankType == 1 && rankColumnCount == 2) {
            rankTitle1Params.width = (int) (40 * LejuApplication.density);
            rankTitle1Params.leftMargin = (int) (55 * LejuApplication.density);
            rightParams.leftMargin = (int) (100 * LejuApplication.density);
            rankTitle1.setGravity(Gravity.CENTER);
            rankTitle2.setGravity(Gravity.CENTER);
        } else {
            rankTitle1Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rankTitle1Params.leftMargin = 0;
            rightParams.leftMargin = (int) (40 * LejuApplication.density);
            rankTitle1.setGravity(Gravity.CENTER_VERTICAL);
            rankTitle2.setGravity(Gravity.CENTER_VERTICAL);
        }
        rankTitle1.setLayoutParams(rankTitle1Params);
        titleRightLl.setLayoutParams(rightParams);
        rankTitle1.setText(field.get(0).title);
        rankTitle2.setText(field.get(1).title);
        // The 3-column layout shows its third title in rankTitle4, matching company rows that put
        // field 2 in the last cell.
        if (rankColumnCount == 2) {
            rankTitle3.setVisibility(View.GONE);
            rankTitle4.setVisibility(View.GONE);
        } else if (rankColumnCount == 3) {
            rankTitle4.setText(field.get(2).title);
            rankTitle3.setVisibility(View.GONE);
            rankTitle4.setVisibility(View.VISIBLE);
        } else {
            if (rankType == 2) {
                rankTitle3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                rankTitle3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            rankTitle3.setText(field.get(2).title);
            rankTitle4.setText(field.get(3).title);
            rankTitle3.setVisibility(View.VISIBLE);
            rankTitle4.setVisibility(View.VISIBLE);
        }
        if (listAdapter == null) {
            setupMainAdapter();
        }
    }

    /**
     * Rebuilds the related-rank part of the footer; with none, the separator, heading and line are
     * hidden. Each related rank adds a text item followed by a divider, so three ranks give six
     * children, ending with a divider.
     */
    private void showRelatedRanks(List<HonorRank.RanklistrelateBean> ranklistrelate) {
        relatedContainer.removeAllViews();
        if (ranklistrelate == null || ranklistrelate.size() == 0) {
            footSeparator.setVisibility(View.GONE);
            correlationRankView.setVisibility(View.GONE);
            correlationLineView.setVisibility(View.GONE);
        } else {
            footSeparator.setVisibility(View.VISIBLE);
            correlationRankView.setVisibility(View.VISIBLE);
            correlationLineView.setVisibility(View.VISIBLE);

            for (HonorRank.RanklistrelateBean relateBean : ranklistrelate) {
                relatedContainer.addView(createRelatedItem(relateBean));
                relatedContainer.addView(createDividerView());
            }
        }

    }

    /**
     * One-time setup of the shared params, with a 15dp margin on every side.
     */
    private View createRelatedItem(HonorRank.RanklistrelateBean relateBean) {
        if (relatedItemParams == null) {
            final int pd = (int) (15 * LejuApplication.density);
            relatedItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relatedItemParams.leftMargin = pd;
            relatedItemParams.topMargin = pd;
            relatedItemParams.rightMargin = pd;
            relatedItemParams.bottomMargin = pd;
        }

        // Shows up to two lines of the related rank's title; tapping it opens that rank.
        final TextView itemTv = new TextView(this);
        itemTv.setText(relateBean.title);
        itemTv.setMaxLines(2);
        itemTv.setLayoutParams(relatedItemParams);

        itemTv.setOnClickListener(view -> openRelatedRank(relateBean, view));
        return itemTv;
    }

    private void openRelatedRank(HonorRank.RanklistrelateBean relateBean, View view) {
        // Opens another instance of this screen for the related rank.
        start(context, relateBean.id, relateBean.rank_list_type, relateBean.type);
    }

    /**
     * Each divider is a one-pixel line inset 15dp on each side, in the list divider color.
     */
    private View createDividerView() {
        if (dividerParams == null) {
            dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dividerParams.leftMargin = (int) (15 * LejuApplication.density);
            dividerParams.rightMargin = dividerParams.leftMargin;
        }
        final View dividerView = new View(context);
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        return dividerView;
    }

    @Override
    protected void initPresenter() {

        // Maps the container's scroll offset to scrollAlpha: 0 at the top and 255 once the header
        // has scrolled under the title and status bars. Example: a 587 px header with a 72 px
        // status bar and a 144 px title bar gives a limit of 371, and offset 186 gives 186 * 255 /
        // 371 = 127.
        mSlContainer.setOnScrollListener(new MyScrollableLayout.OnLayoutScrollListener() {

            // Records whether the status bar still needs switching to light mode, so the mode
            // changes only when crossing 120 and not on every scroll event.
            private boolean statusBarLightPending = true;

            @Override
            public void onScroll(int currentY, int maxY) {
                int alphaPosition = titleFl.getHeight() - statusBarHeight - titleBarHeight;
                //滑动距离达到alpha界限为255
                if (currentY > alphaPosition) {
                    scrollAlpha = 255;
                } else {
                    scrollAlpha = currentY * 255 / alphaPosition;
                }
                // Above 120 the bar background fades in over the remaining range. scrollAlpha 127
                // gives (127 - 120) * 255 / 135 = 13, and 255 gives 255.
                if (scrollAlpha > 120) {
                    int alpha = (scrollAlpha - 120)* 255 / (255 - 120);
                    if(alpha > 255){
                        alpha = 255;
                    }
                    full_title_rl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    title.setText(rankTitleText);
                } else {
                    full_title_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    title.setText(defaultTitle);
                }
                // The image template swaps icon and title colors at the same threshold. The other
                // template keeps dark icons and only changes the search bar background past 240.
                if (templateStyle == HonorRank.Style.STYLE_ONLY_IMAGE) {
                    if (scrollAlpha > 120) {
                        title.setTextColor(getResources().getColor(R.color.color_323538));
                        back_fl.setImageResource(R.drawable.ic_light_back);
                        share_fl.setImageResource(R.mipmap.ic_title_light_share);
                        if (statusBarLightPending) {
                            statusBarLightPending = !statusBarLightPending;
                            StatusBarUtils.setStatusBarLightMode(HonorRankActivity.this, true);
                        }
                    } else {
                        title.setTextColor(Color.WHITE);
                        back_fl.setImageResource(R.drawable.ic_dark_back);
                        share_fl.setImageResource(R.mipmap.ic_title_dark_share);
                        if (!statusBarLightPending) {
                            statusBarLightPending = !statusBarLightPending;
                            StatusBarUtils.setStatusBarLightMode(HonorRankActivity.this, false);
                        }
                    }
                } else {
                    if (scrollAlpha > 240) {
                        ((View) searchEt.getParent()).setBackgroundColor(Color.WHITE);
                    } else {
                        ((View) searchEt.getParent()).setBackgroundResource(R.mipmap.bg_honor_rank_search);
                    }
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text sends a search with the trimmed text. Emptying the box clears
                // the results and returns scrolling to the main list.
                if (s.length() > 0) {
                    searchRank(s.toString().trim());
                } else {
                    selectList.clear();
                    list_view_select.setVisibility(View.GONE);
                    bindScrollView(listView);
                    if (selectAdapter != null) {
                        selectAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        // Only the keyboard's visibility is used; the panel height callbacks do nothing.
        KeyboardUtil.attach(this, new IPanelHeightTarget() {
                    @Override
                    public void onKeyboardShowing(boolean showing) {
                        keyboardShown = showing;
                    }

                    @Override
                    public void refreshHeight(int keyboardHeight) {

                    }

                    @Override
                    public int getHeight() {
                        return 0;
                    }
                });
    }


    @Override
    protected void onStatusChanged(int status) {
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject dataObj = GsonUtil.parseDataObject(data);
                // A missing or empty data object ends handling with nothing changed.
                if (dataObj == null || dataObj.length() == 0) return;
                HonorRank honorRank = GsonUtil.parseDataByGson(dataObj, HonorRank.class);
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
                if (honorRank == null) return;
                if (honorRank.style != null) {
                    // The time list is replaced only when the response has one. The entry matching
                    // style.time becomes selected. If none matches and no time was chosen before,
                    // the first entry is used, while an earlier choice is kept.
                    if(honorRank.ranktimelist!=null && honorRank.ranktimelist.size() > 0) {
                        timeList.clear();
                        timeList.addAll(honorRank.ranktimelist);
                        String time = honorRank.style.time;
                        for (RankTimeBean bean : timeList) {
                            if(TextUtils.equals(bean.time, time)) {
                                currentTime = bean;
                                filter_time_tv.setText(currentTime.show_time);
                            }
                        }
                        if(currentTime ==null) {
                            currentTime = timeList.get(0);
                            filter_time_tv.setText(currentTime.show_time);
                        }
                    }
                    templateStyle = honorRank.style.template_style;
                    // From here on, the server's type decides the request type and the row
                    // adapters.
                    rankType = honorRank.style.type;
                    if (TextUtils.isEmpty(honorRank.style.title)) {
                        rankTitleText = "示例资讯榜单";
                    } else {
                        rankTitleText = honorRank.style.title;
                    }
                    // The header is rebuilt on every response, including later pages and time
                    // changes.
                    if (templateStyle == HonorRank.Style.STYLE_ONLY_IMAGE) {
                        applyImageTitleBar(honorRank.style);
                    } else {
                        applyLightTitleBar(honorRank.style);
                    }
                }
                // Columns are set before rows are added, so that listAdapter is bound to rankList.
                setRankFields(honorRank.field);
                // A missing list is treated as the end: the description is shown and rankList
                // keeps its rows.
                if (honorRank.list == null) {
                    showFooterDesc(honorRank.list_desc);
                } else {
                    // A short page ends paging. With pageSize 50, a page of 37 rows shows the
                    // description and a page of 50 shows the more button.
                    if (honorRank.list != null && honorRank.list.size() < pageSize) {
                        showFooterDesc(honorRank.list_desc);
                    } else {
                        showLoadMore();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (pageNo == 1) {
                        rankList.clear();
                    }
                    rankList.addAll(honorRank.list);
                    // listAdapter is null when setRankFields got fewer than two fields and no
                    // earlier adapter existed.
                    if(listAdapter!=null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }

                showRelatedRanks(honorRank.ranklistrelate);

                // The share text and links are stored for the share sheet. The cover is fetched as
                // a bitmap in the background and kept in shareBitmap, which a failed fetch resets
                // to null.
                if (honorRank.share != null) {
                    shareInfo.title = honorRank.share.title;
                    shareInfo.summary = honorRank.share.desc;
                    shareInfo.linkUrl = honorRank.share.share_url;
                    shareInfo.picUrl = honorRank.share.share_cover;
                    shareInfo.maxWebImgUrl = honorRank.share.share_pic;
                    if (!TextUtils.isEmpty(honorRank.share.share_cover)) {
                        try {
                            glideManager.asBitmap().load(honorRank.share.share_cover).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                public void onBitmapReady(Bitmap resource,
                                                          com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    shareBitmap = resource;
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    shareBitmap = null;
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            @Override
            public void onComplete() {
                load_layout.hide();
            }

            @Override
            public boolean onFailure(String title, String statusCode) {
                return false;
            }

        });
        if (currentTime != null) {
            httpRequest.putParam("time", currentTime.time);
        }
        if (!TextUtils.isEmpty(rankId)) {
            httpRequest.putParam("rank_id", rankId);
        }
        httpRequest.putParam("rank_list_type", rankListType);
        // type is sent only when rankType is 1 or 2; any other value omits it.
        if (rankType == 1) {
            httpRequest.putParam("type", 1);
        } else if (rankType == 2) {
            httpRequest.putParam("type", 2);
        }
        httpRequest.putParam("page", pageNo);
        httpRequest.putParam("count", pageSize);
        // Keeps the call so onDestroy can cancel it; a later search or page request replaces it.
        httpCall = httpRequest.post("v32/rank/rankDetail");
    }

    /**
     * A search is sent on every text change with the current time, page 1 and pageSize, and
     * replaces selectList with the results. Its call replaces httpCall, which affects what
     * onDestroy cancels.
     */
    protected void searchRank(String content) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject dataObj = GsonUtil.parseDataObject(data);
                if (dataObj == null || dataObj.length() == 0) return;
                HonorRank honorRank = GsonUtil.parseDataByGson(dataObj, HonorRank.class);
                // A response without a list leaves the previous results on screen.
                if (honorRank != null && honorRank.list != null) {
                    selectList.clear();
                    selectList.addAll(honorRank.list);
                    showSearchResults();
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String title, String statusCode) {
                return false;
            }

        });
        if (currentTime != null) {
            httpRequest.putParam("time", currentTime.time);
        }
        httpRequest.putParam("rank_id", rankId);
        httpRequest.putParam("rank_list_type", rankListType);
        httpRequest.putParam("search", content);
        if (rankType == 1) {
            httpRequest.putParam("type", 1);
        } else if (rankType == 2) {
            httpRequest.putParam("type", 2);
        }
        // Search results are not paged; only page 1 is requested.
        httpRequest.putParam("page", 1);
        httpRequest.putParam("count", pageSize);
        httpCall = httpRequest.post("v32/rank/rankDetail");
    }

    /**
     * Handles the bar buttons, the time filter, and taps on the search box, the container and the
     * header.
     */
    @OnClick({R.id.share_fl, R.id.finish, R.id.filter_time, R.id.et_rank, R.id.mSlContainer, R.id.title_fl})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.share_fl:
                // The web share uses the cover prefetched after the last response, which may still
                // be null.
                shareInfo.mBitmap = shareBitmap;
                shareInfo.isShareImage = false;
                shareInfo.wType = Share.WXType.WEB;
                shareInfo.images = null;
                shareUtils.showShareGrid2(shareInfo);
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.filter_time:
                // Clearing the search text runs the text watcher, which hides the search list
                // before the time list toggles.
                searchEt.setText("");
                if(keyboardShown) {
                    hideKeyboard();
                }
                toggleTimeFilter();
                break;
            case R.id.et_rank:
                searchEt.setCursorVisible(true);
                break;
            // Taps on the container or the header only close the keyboard.
            default:
                if(keyboardShown) {
                    hideKeyboard();
                }
                break;
        }
    }

    /**
     * Hides the keyboard for the search box, and its cursor with it.
     */
    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(searchEt);
        searchEt.setCursorVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the request stored last, page or search.
        BaseHttpClient.cancelCall(httpCall);
    }

    private void setTransparentStatusBar() {
        StatusBarUtils.setStatusBarTransparent(this);
    }

    @Override
    public void OnMoreViewClick(String type) {

        if (TextUtils.equals(String.valueOf(6), type)) {
            // 长图分享
            savedImagePath = null;
            // The loading layout shows while the image downloads, and either outcome hides it.
            load_layout.showLoading();
            shareInfo.mBitmap = null;
            if (bitmapTarget == null) {
                bitmapTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        onBitmapReady(resource, transition);
                    }

                    public void onBitmapReady(Bitmap resource,
                                              com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        load_layout.hide();
                        shareInfo.mBitmap = resource;
                        savedImagePath = null;
                        // Below Android 8.0 the image is saved at once. From 8.0 on it is saved
                        // only when storage permission is granted; otherwise permission is
                        // requested, and this attempt ends with the error toast because no path
                        // was set.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                == PackageManager.PERMISSION_GRANTED)) {

                            savedImagePath = BitmapUtil.saveBitmap(shareInfo.mBitmap);
                        } else {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }

                        if (TextUtils.isEmpty(savedImagePath)) {
                            ToastUtils.getInstance().showToast(context, "文件保存错误");
                            return;
                        }
                        // The saved file path goes to the picture share.
                        shareInfo.wType = Share.WXType.PIC;
                        shareInfo.maxImgUrl = savedImagePath;
                        shareUtils.showShareImage(shareInfo);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        load_layout.hide();
                        ToastUtils.getInstance().showToast(HonorRankActivity.this, "图片请求超时,请重新尝试~");
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                };

            }
            // Loads the image with a Glide request tied to this activity into the shared target.
            Glide.with(HonorRankActivity.this)
                    .asBitmap()
                    .load(shareInfo.maxWebImgUrl)
                    .into(bitmapTarget);
        } else if (TextUtils.equals(String.valueOf(8), type)) {
            // 拷贝链接
            StringUtils.copyClipboard(shareInfo.linkUrl);

        }
    }
}
