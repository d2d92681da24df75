/*
 * Builds the bottom section of a news detail screen: a header with an optional highlight title, a
 * title and a "more" text, above a full-height list of articles. setItemContent fills the header,
 * using fixed per-type fallback texts for empty fields, and makes the highlight title and the
 * "more" text open the notice's link. setData shows or hides the whole layout depending on whether
 * the list has items, makes each row open that article's detail, and picks the list adapter by
 * type. The child views are bound during construction, so both setters work on any constructed
 * instance.
 */
package com.prilania.mobile.leju.finance.news.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetailHotRankAdapter;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;

import java.util.List;

public class NewsDetailBottomNewLayout extends LinearLayout {

    @BindView(R.id.mNewsHightTitle)
    TextView        mNewsHightTitle;
    @BindView(R.id.mNewsTitle)
    TextView        mNewsTitle;
    @BindView(R.id.mNewsListView)
    MyFullListView  mNewsListView;
    @BindView(R.id.moreNewslayout)
    TextView        moreNewslayout;

    @BindView(R.id.line)
    View line;

    private Activity activity;
    /**
     * Set only by setData, and kept from an earlier call when the column bean passed in is null.
     */
    String columnId = null;

    /**
     * Chooses the fallback header texts in setItemContent and the adapter in setData; only
     * Hot_Rank_News gets the rank adapter and the hidden divider.
     */
    public enum NewsType {
        Special_News,   //专栏文章推荐
        Relevant_News, //相关推荐
        Hot_Rank_News, //小时热门文章
        OriginalNews // 最新文章原创
    }

    public NewsDetailBottomNewLayout(Context context) {
        super(context);
        // Throws ClassCastException unless the view is created with an Activity context, since the
        // activity is needed for inflation and for the redirects.
        this.activity = ((Activity) context);
        initView();
    }

    public NewsDetailBottomNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = ((Activity) context);
        initView();
    }

    public NewsDetailBottomNewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = ((Activity) context);
        initView();
    }

    private void initView() {
        // With a null parent the inflated root's own layout params are dropped, which is why
        // addView supplies MATCH_PARENT for both sizes.
        View view = LayoutInflater.from(activity).inflate(R.layout.news_detail_bottom_news_layout, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binds the annotated fields inside the inflated view; before this runs they are null and
        // both setters would fail.
        ButterKnife.bind(this, view);
    }


    public void setItemContent(NewsType type, NewsDetailEntry.NoticeItem noticeItem) {
        // Empty starting values mean a null noticeItem still yields the type's fallback texts, a
        // hidden highlight title and clicks that do nothing.
        String highTitle = "", title = "", moreTitle = "", link = "";
        if (noticeItem!=null){
            highTitle = noticeItem.highlight_title;
            title = noticeItem.title_android;
            moreTitle = noticeItem.more_title;
            link = noticeItem.more_link;
        }
        // A null type makes this enum switch throw NullPointerException; a null or empty field
        // takes the default, e.g. Relevant_News with no title_android shows the
        // related-recommendation text.
        switch (type) {
            case Special_News:
                if (TextUtils.isEmpty(title)) title = "专栏文章推荐";
                if (TextUtils.isEmpty(moreTitle)) moreTitle = "查看更多专栏文章";
                break;
            case Relevant_News:
                if (TextUtils.isEmpty(title)) title = "相关推荐";
                if (TextUtils.isEmpty(moreTitle)) moreTitle = "发现更多相关文章";
                break;
            case Hot_Rank_News:
                if (TextUtils.isEmpty(title)) title = "24小时热门文章";
                if (TextUtils.isEmpty(moreTitle)) moreTitle = "查看更多热读";
                break;
            case OriginalNews:
                if (TextUtils.isEmpty(title)) title = "最新文章推荐";
                if (TextUtils.isEmpty(moreTitle)) moreTitle = "发现更多原创";
                break;
            default:
                break;
        }
        // Visibility is set both ways on every call, so a reused layout does not keep an earlier
        // highlight state.
        if (TextUtils.isEmpty(highTitle)) {
            mNewsHightTitle.setVisibility(View.GONE);
        } else {
            mNewsHightTitle.setText(highTitle);
            mNewsHightTitle.setVisibility(View.VISIBLE);
        }
        mNewsTitle.setText(title);
        moreNewslayout.setText(moreTitle);

        // Both listeners are replaced on each call and share this one link; an empty link turns
        // clicks into no-ops rather than redirects.
        final String finalLink = link;
        mNewsHightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalLink)) {
                    IntentUtils.uriRedirectOperate(activity, finalLink);
                }
            }
        });

        moreNewslayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalLink)) {
                    IntentUtils.uriRedirectOperate(activity, finalLink);
                }
            }
        });


    }

    public void setData(List<ArticleBean> mBottomList, NewsType type, NewsDetailEntry.ColumnInfo.ColumnTopBean columnTopBean) {

        if (columnTopBean!=null)
            columnId = columnTopBean.id;

        // A null or empty list hides the whole layout, yet the listener and adapter below are
        // still set, with that same list.
        if (mBottomList != null && mBottomList.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }


        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fetches the row through the adapter, and the instanceof check skips any row that
                // is not an ArticleBean, including null.
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof ArticleBean) {
                    ArticleBean articleBean = (ArticleBean) obj;
                    IntentUtils.redirectNewsDetail(activity, articleBean);
                }
            }
        });

        switch (type) {
            case Special_News:
            case Relevant_News:
            case OriginalNews:
                // Glide.with(this) scopes image requests to this view, so they follow its
                // attachment state.
                HomeHotAdapter adapter = new HomeHotAdapter(activity, Glide.with(this), mBottomList);
                mNewsListView.setAdapter(adapter);
                break;
            // Only this type hides the divider and nothing here shows it again, so a layout used
            // for another type after Hot_Rank_News keeps it hidden.
            case Hot_Rank_News:
                NewsDetailHotRankAdapter rankAdapter = new NewsDetailHotRankAdapter(activity, mBottomList);
                mNewsListView.setAdapter(rankAdapter);
                //热门默认不需要显示
                line.setVisibility(View.GONE);
                break;
            // No constant reaches here today; the list would keep its previous adapter.
            default:
                break;
        }
    }
}
