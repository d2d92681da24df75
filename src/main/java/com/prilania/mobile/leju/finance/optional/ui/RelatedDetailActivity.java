/*
 * Shows one newsflash at the top of a list of related articles, pages those articles in from the
 * server, and lets the user share the newsflash as a picture. initData builds two list headers,
 * binds the header's child views, wires the listeners and sends the first loadRelatedNews request.
 * Each response fills the header through bindNewsflash and adds articles to the adapter. Refresh
 * and load-more call the same request, sharing page, direction and createTime as paging state.
 * Tapping share fetches share details, loads the image through Glide, and opens the share grid
 * once the bitmap arrives.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.util.handler.ShareHelper;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.optional.bean.RelatedDetailBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelatedDetailActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;
    /**
     * Child views of the newsflash header; bindTimeLineViews looks them up inside timeLineView
     * instead of through ButterKnife.
     */
    TextView timeText;
    TextView contentText;
    LinearLayout sharesLayout;
    TextView companyNameText;
    TextView sharesChangeText;
    TextView labelText;
    View shareView;
    View relatedView;
    View praiseView;
    private String newsId;
    private View timeLineView, titleHeaderView;
    /**
     * Anchor time sent with each related-news request: empty on the first load, later the first or
     * last item's time from getCreateTimeAt.
     */
    private String createTime = "";
    LoadingDialog loadingDialog;
    private HomeHotAdapter adapter;
    /**
     * Time in milliseconds of the last accepted share tap.
     */
    private long lastClickTime = 0;
    /**
     * Page sent with the next request; refresh resets it to 1, and each response that carries
     * articles raises it by one.
     */
    int page = 1;
    /**
     * Sent as the "down" parameter: 1 for refresh, 0 for the first load and for load-more. It also
     * decides whether a response replaces the shown items or appends to them.
     */
    int direction = 0;
    ShareUtils shareUtil;
    Share shareData;
    /**
     * One list reused for the share image URL; it is cleared and refilled for each share whose
     * response has a URL.
     */
    ArrayList<String> images = new ArrayList<>(1);
    private ShareHelper shareHelper = new ShareHelper();

    public static Intent createIntent(Context context, String id, String createtime) {
        Intent intent = new Intent(context, RelatedDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("createtime", createtime);
        return intent;
    }

    @Override
    protected void onStatusChanged(int statusCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected View createDataView() {
        return View.inflate(context, R.layout.related_detail_layout, null);
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.related_news);
        list = (ListView) findViewById(R.id.list);
        timeLineView = LayoutInflater.from(this).inflate(R.layout.item_newsflash_time_line, null);
        titleHeaderView = LayoutInflater.from(this).inflate(R.layout.related_detail_title_view, null);
        // The loading state stays until the first parsed response arrives, with or without items.
        loadLayout.showLoading(list);
        bindTimeLineViews();
        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        adapter.setHeaderText(getResources().getString(R.string.related_news), "");
        // Headers are added before setAdapter, which ListView requires on older platform versions.
        // The time-line header takes position 0 and the title header position 1, so article rows
        // start at position 2.
        list.addHeaderView(timeLineView);
        list.addHeaderView(titleHeaderView);
        initPresenter();
        list.setAdapter(adapter);
        shareUtil = new ShareUtils(this);
        shareData = new Share();
        newsId = getIntent().getStringExtra("id");
        loadRelatedNews(newsId, createTime);
    }

    /**
     * Finds the header's child views inside timeLineView, so timeLineView must already be
     * inflated. Hides the outer time-line row and the praise button.
     */
    private void bindTimeLineViews() {
        RelativeLayout rlTimeline = findView(R.id.rlTimeline);
        rlTimeline.setVisibility(View.GONE);
        timeText = findView(R.id.tvShowTime);
        contentText = findView(R.id.tvNewsflashContent);
        sharesLayout = findView(R.id.tvNewsflashSharesLl);
        companyNameText = findView(R.id.tvNewsflashCompanyName);
        sharesChangeText = findView(R.id.tvNewsflashCompanySharesUpOrDown);
        labelText = findView(R.id.tvNewsflashLabel);
        shareView = findView(R.id.tvNewsflashShare);
        relatedView = findView(R.id.tvNewsflashRelated);
        praiseView = findView(R.id.tvNewsflashPraise);
        praiseView.setVisibility(View.GONE);
    }

    /**
     * Looks up a view inside the time-line header. The cast is unchecked, so asking for the wrong
     * type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        return (T) timeLineView.findViewById(id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // Refresh restarts at page 1 with direction 1 and anchors on the first shown item's time;
        // a non-empty response then replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                direction = 1;
                createTime = getCreateTimeAt(direction);
                loadRelatedNews(newsId, createTime);
            }
        });

        // Load-more keeps the current page and anchors on the last shown item's time; its response
        // is appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                direction = 0;
                createTime = getCreateTimeAt(direction);
                loadRelatedNews(newsId, createTime);
            }
        });
        // Header rows give no ArticleBean from the wrapped adapter, so only article rows open the
        // news detail.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof ArticleBean) {
                    ArticleBean articleBean = (ArticleBean) obj;
                    IntentUtils.redirectNewsDetail(context, articleBean);
                }
            }
        });
    }

    /**
     * Posts a related-news request with the current paging state. Every callback returns early
     * once the activity is finishing, so no view is touched after the screen closes.
     */
    private void loadRelatedNews(String id, String createTime) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if(isFinishing()){
                    return ;
                }
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    RelatedDetailBean bean = GsonUtil.parseDataByGson(data, RelatedDetailBean.class);
                    if(bean == null) return ;
                    loadLayout.hide(list);
                    if (bean.info != null) {
                        bindNewsflash(bean.info);
                    }
                    if (bean.news_list != null && bean.news_list.size() > 0) {
                        // A refresh replaces the shown items with the newest ones; other loads
                        // append.
                        page++;
                        if(direction == 1){
                            adapter.clearItems();
                        }
                        adapter.appendItems(bean.news_list);
                    }
                }
            }

            @Override
            public void onComplete() {
                if(isFinishing()){
                    return ;
                }
                // One handler serves both refresh and load-more and does not record which one
                // started the request, so both are finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String code, String errorMsg) {
                if(isFinishing()){
                    return true;
                }
                // Shows the error message through the load layout, passing the refresh layout
                // rather than the list as the content view.
                loadLayout.showError(refreshLayout, errorMsg);
                return true;
            }
        });
        // The anchor time is empty while no articles are shown.
        request.putParam("id", id);
        request.putParam("page", page);
        request.putParam("down", direction);
        request.putParam("createtime", createTime);
        request.post("v32/default/relatedNews");
    }

    /**
     * Fills the time-line header from the newsflash info. This runs after every successful
     * response, so most visibilities and colours are set in both branches.
     */
    private void bindNewsflash(NewsflashBean.NewsflashTimeLineBean newsflashInfo) {
        timeText.setText(TimeUtils.formatFriendly(newsflashInfo.createtime));
        contentText.setText(newsflashInfo.content);
        shareView.setTag(newsflashInfo.id);
        if(TextUtils.isEmpty(newsflashInfo.industry_type)){
            labelText.setVisibility(View.GONE);
        }else{
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(newsflashInfo.industry_type);
        }
        relatedView.setVisibility(View.GONE);
        if(newsflashInfo.if_select == 1){
            contentText.setTextColor(Color.parseColor("#F73D39"));
        }else{
            contentText.setTextColor(Color.parseColor("#3E4145"));
        }
        if (newsflashInfo.stock_info == null) {
            sharesLayout.setVisibility(View.GONE);
            companyNameText.setVisibility(View.GONE);
        } else {
            sharesLayout.setVisibility(View.VISIBLE);
            companyNameText.setVisibility(View.VISIBLE);
            // Joins code and name with two spaces, leaving out any empty part; for example, code
            // 600000 and name ABC give "600000  ABC".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(newsflashInfo.stock_info.code)) {
                buffer.append(newsflashInfo.stock_info.code + "  ");
            }
            if (!TextUtils.isEmpty(newsflashInfo.stock_info.name)) {
                buffer.append(newsflashInfo.stock_info.name);
            }
            companyNameText.setText(buffer);
            // Status 1 and 2 show the change with an up or down icon (the icon only from API 21),
            // e.g. zdf 1.25 gives "1.25%". Status 3 shows "delisted", 0 "trading suspended" and 4
            // a flat "0.00%". Any other status leaves the earlier text.
            switch (newsflashInfo.stock_info.status) {
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.red_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sharesChangeText.setCompoundDrawables(drawable, null, null, null);
                    }
                    sharesChangeText.setText(newsflashInfo.stock_info.zdf + "%");
                    sharesChangeText.setTextColor(Color.parseColor("#F63C39"));
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.down_new);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sharesChangeText.setCompoundDrawables(drawable, null, null, null);
                    }
                    sharesChangeText.setText(newsflashInfo.stock_info.zdf+ "%");
                    sharesChangeText.setTextColor(Color.parseColor("#019F13"));
                    break;
                case 3:
                    sharesChangeText.setText("退市");
                    sharesChangeText.setTextColor(Color.parseColor("#010101"));
                    break;
                case 0:
                    sharesChangeText.setText("停牌");
                    sharesChangeText.setTextColor(Color.parseColor("#949899"));
                    break;
                case 4:
                    sharesChangeText.setText("0.00%");
                    sharesChangeText.setTextColor(Color.parseColor("#010101"));
                    break;
            }
        }
        // The listener is replaced on each bind and reads the tag when tapped, so it always uses
        // the latest newsflash ID.
        shareView.setOnClickListener(view -> onShareClick(view));
    }

    private void onShareClick(View view) {
        // Ignore taps that come within 500 ms of the previous one
        long currentTime = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1300 ms differ by 300 ms, so the second is dropped and
        // lastClickTime stays 1000; a tap at 1600 ms passes.
        if ((currentTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = currentTime;
        requestShareIndex((String) view.getTag());
    }

    /**
     * Shows the loading dialog and requests share content for the newsflash ID. The image then
     * loads into imageTarget, which opens the share grid.
     */
    void requestShareIndex(String id) {
        showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The share content sits under data and the StringConstants.LIST key: url is the
                // picture and goto_url the link.
                JSONObject nextContent = response.optJSONObject("data").optJSONObject(StringConstants.LIST);
                String imgUrl = nextContent.optString("url");
                String title = nextContent.optString("title");
                String goto_url = nextContent.optString("goto_url");
                shareData.wType = Share.WXType.PIC;
                shareData.linkUrl = goto_url;
                shareData.title = title;
                if(!TextUtils.isEmpty(imgUrl)){
                    images.clear();
                    images.add(imgUrl);
                    shareData.images = images;
                }
                Glide.with(context).asBitmap().load(imgUrl).into(imageTarget);
            }

            @Override
            public void onComplete() {
                // dismissLoading checks isShowing, so closing here and again in imageTarget does
                // nothing extra.
                dismissLoading();
            }

            @Override
            public boolean onFailure(String code, String errorMsg) {
                return false;
            }
        });
        request.putParam("id", id);
        request.post("v32/share/shareIndex");
    }

    /**
     * A single Glide target kept for the activity's lifetime and reused by every share request; it
     * finishes the flow started by requestShareIndex.
     */
    private SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            dismissLoading();
            shareData.mBitmap = resource;
            shareUtil.showShareGrid(shareData);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            dismissLoading();
            ToastUtils.getInstance().showToast(context, "图片请求超时,请重新尝试~");
        }

        @Override
        public void onLoadCleared(Drawable placeholder) { }
    };

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                    .setType(1)
                    .setMessage("请稍等..").build(true);
        }
        loadingDialog.show();
    }


    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // down == 0: time of the last loaded item; down == 1: time of the first one
    String getCreateTimeAt(int down) {
        // Returns "" when the adapter has no items, so refresh or load-more on an empty list sends
        // the same anchor as the first load. Example: items timed A, B, C give C for down 0 and A
        // for down 1.
        if (adapter.getItems() == null) return "";
        if (adapter.getItems().size() <= 0) return "";
        if (down == 0)
            return ((ArticleBean) adapter.getItems().get(adapter.getItems().size() - 1)).createtime;
        else if (down == 1)
            return ((ArticleBean) adapter.getItems().get(0)).createtime;
        return "";

    }
}
