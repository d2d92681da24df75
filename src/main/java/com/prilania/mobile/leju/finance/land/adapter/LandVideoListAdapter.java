/*
 * Shows articles as a video timeline list, with one layout for every row. bindViewHolder fills a
 * row from an ArticleBean in this order: a spacer shown only above the first row, the cover image,
 * a label and time that depend on the status, the title with keyword highlighting through
 * SpanStringUtil, the source and the participant count. Finally it makes the row open the article
 * in a web view on tap.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.prilania.mobile.leju.finance.util.TimeUtils;

import java.util.List;

public class LandVideoListAdapter extends BaseListAdapter<ArticleBean> {

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.video_item_iv)
        ImageView mVideoItemIv;
        @BindView(R.id.video_item_status_tv)
        TextView mVideoItemStatusTv;
        @BindView(R.id.video_item_title)
        TextView mVideoItemTitle;
        @BindView(R.id.video_item_from_tv)
        TextView mVideoItemFromTv;
        @BindView(R.id.video_item_num_tv)
        TextView mVideoItemNumTv;
        @BindView(R.id.tvShowTime)
        TextView mShowTime;
        @BindView(R.id.living_iv)
        ImageView livingIv;
        @BindView(R.id.root_layout)
        RelativeLayout root_layout;
        @BindView(R.id.topView)
        View topView;

        public ViewHolder(LayoutInflater lf, int res, ViewGroup parent) {
            super(lf, res, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    private RequestManager glideRequests;
    private Context mContext;
    /**
     * Passed to SpanStringUtil for every title; it starts empty and no member shown here changes
     * it.
     */
    private String keyword = "";

    public LandVideoListAdapter(Context context, List<ArticleBean> items) {
        super(context, items);
        this.mContext = context;
        glideRequests = Glide.with(context);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_land_video_time_line, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, final ArticleBean article, ViewGroup viewGroup, int position, int viewType) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Both branches are needed, because a row view bound at position 0 may later be bound at
        // another position and must then hide the spacer.
        if (position == 0) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }

        // Only the first photo_manage entry is used as the cover; with a null or empty list no
        // load is started and the image view keeps what it had.
        if (article.photo_manage != null && article.photo_manage.size() != 0) {
            glideRequests.load(article.photo_manage.get(0).src).apply(GlideUtil.getOptions(com.prilania.mobile.leju.finance.R.drawable.ic_default_small_color)).into(holder.mVideoItemIv);
        }

        // 根据状态显示不同信息
        if ("0".equals(article.video_status)) {
            // 未开直播
            holder.livingIv.setSelected(false);
            // Status "0" shows the status label with show_time appended, and also puts show_time
            // in the time view.
            holder.mVideoItemStatusTv.setVisibility(View.VISIBLE);
            holder.mVideoItemStatusTv.setText("预告 " + article.show_time);
            holder.mShowTime.setText(article.show_time);
        } else if ("1".equals(article.video_status)) {
            // 直播中
            holder.mVideoItemStatusTv.setVisibility(View.GONE);
            // Only status "1" marks livingIv as selected; every other branch clears it.
            holder.livingIv.setSelected(true);
            holder.mShowTime.setText("正在直播");
        } else {
            // 回放中
            holder.livingIv.setSelected(false);
            holder.mVideoItemStatusTv.setVisibility(View.VISIBLE);
            // createtime is parsed as a long for TimeUtils.ms3Date; a null or non-numeric value is
            // caught, and the time view keeps its earlier text.
            try {
                holder.mShowTime.setText(TimeUtils.ms3Date(Long.parseLong(article.createtime)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.mVideoItemStatusTv.setText("回放 ");
        }

        // Title, media and click_count are set only when non-empty; an empty value leaves that
        // view's text as it was.
        if (!TextUtils.isEmpty(article.title)) {
            SpanStringUtil.setSpanString(holder.mVideoItemTitle, article.title, keyword);
        }

        if (!TextUtils.isEmpty(article.media)) {
            holder.mVideoItemFromTv.setText(article.media);
        }

        if (!TextUtils.isEmpty(article.click_count)) {
            holder.mVideoItemNumTv.setText(article.click_count + "人参与");
        }

        // A new listener is set on each bind, so a tap uses the article bound last to this row;
        // article is final so the anonymous class can use it.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转webview
                IntentUtils.intentWebview(mContext, article, "video");
            }
        });
    }
}
