/*
 * Binds the user's works (MyWorksData.MyWorksListData) into item_my_works rows and styles each row
 * by its audit status. onBindViewHolder maps the is_audited code through WorkStatus.fromCode. It
 * then loads the cover with the injected Glide RequestManager and sets the texts, status colour,
 * rejection reason, comment count and share button. Share clicks go back to the caller through
 * OnShareClickListener with the row's item. ButterKnife fills the ViewHolder fields through the
 * companion binder.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.MyWorksData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;

import java.util.List;

/**
 * 我的作品适配器
 */

public class MyWorksAdapter extends BaseAdapter2<MyWorksData.MyWorksListData> {

    /**
     * 作品的状态
     * 0审核中，1审核通过，2审核不通过，3草稿，4撤销
     */
    public enum WorkStatus {

        /**
         * 已发布
         */
        PUBLISHED("1", "#48C491"),

        /**
         * 审核中
         */
        IN_REVIEW("0", "#FF8E49"),

        /**
         * 未通过
         */
        NOT_PASS("2", "#F2304A"),

        /**
         * 草稿
         */
        DRAFT("3", "#254F99"),

        /**
         * 撤销
         */
        RECALL("4", "#254F99"),

        /**
         * 空状态
         */
        NONE("", "#000000");

        /**
         * Matched against MyWorksListData.is_audited, e.g. "2" selects NOT_PASS.
         */
        String code;
        int colorValue;

        WorkStatus(String code, String color) {
            this.code = code;
            // Colour strings are parsed once, when the enum is initialised; Color.parseColor
            // throws on a string it cannot parse, which would fail that initialisation.
            this.colorValue = Color.parseColor(color);
        }

        /**
         * Scans every constant in declaration order; a null or unmatched code equals none of them,
         * so NONE is returned.
         */
        public static WorkStatus fromCode(String code) {
            for (WorkStatus item : WorkStatus.values()) {
                if (item.code.equals(code)) {
                    return item;
                }
            }
            return NONE;
        }
    }

    /**
     * 逻辑层传递点击事件的监听器接口
     */
    private OnShareClickListener shareListener;
    /**
     * Glide request manager supplied by the caller and used for every cover load.
     */
    private RequestManager requestManager;

    public MyWorksAdapter(Context context, RequestManager requestManager, List<MyWorksData.MyWorksListData> list,
            OnShareClickListener shareListener) {
        super(context, list);
        this.shareListener = shareListener;
        this.requestManager = requestManager;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new ViewHolder(inflater, R.layout.item_my_works, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final MyWorksData.MyWorksListData item, ViewGroup parent,
            int pos, int viewType) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // An unknown code yields NONE, and the method returns before touching any view of the
        // holder.
        final WorkStatus status = WorkStatus.fromCode(item.is_audited);
        if (WorkStatus.NONE.equals(status)) {
            return;
        }
        // The placeholder drawable is shown while the cover loads.
        requestManager.load(item.cover)
                .placeholder(R.drawable.ic_default_small_color)
                .into(viewHolder.ivWorkCover);
        viewHolder.tvArticleTitle.setText(item.title);
        viewHolder.tvPublishStatus.setText(item.is_audited_des);
        // 显示审核状态颜色
        viewHolder.tvPublishStatus.setTextColor(status.colorValue);

        // 显示审核不通过的原因
        viewHolder.tvNotPassReason.setVisibility(
                WorkStatus.NOT_PASS.equals(status) ? View.VISIBLE : View.GONE);
        // The reason text is set whatever the visibility chosen above.
        viewHolder.tvNotPassReason.setText(item.check_desc);

        viewHolder.tvOperationTime.setText(item.last_time);

        // 根据不同状态设置文案
        switch (status) {
            // 草稿
            case DRAFT: {
                // Drafts hide the comment count.
                viewHolder.tvCommentsNum.setVisibility(View.GONE);
            }
            break;
            // 审核中，审核未通过，撤销
            case IN_REVIEW:
            // IN_REVIEW, NOT_PASS and RECALL have no body of their own and fall into the PUBLISHED
            // block, so all four show the count; e.g. comment_num "12" goes through
            // CollectionUtil.toInt with 0 as its second argument and is formatted into
            // R.string.comments_num.
            case NOT_PASS:
            case RECALL:
                // 已发布
            case PUBLISHED: {
                viewHolder.tvCommentsNum.setVisibility(View.VISIBLE);
                viewHolder.tvCommentsNum.setText(context.getString(
                        R.string.comments_num, CollectionUtil.toInt(item.comment_num, 0) + ""));
            }
            // The PUBLISHED block runs on into this branch and stops here; NONE never reaches the
            // switch.
            default:
                break;
        }

        // 显示分享按钮，只有已发布状态显示
        boolean isShareShow = WorkStatus.PUBLISHED.equals(status);
        // The shelter view and the share label follow the same flag, so only PUBLISHED rows show
        // either.
        viewHolder.shareShelter.setVisibility(isShareShow ? View.VISIBLE : View.GONE);
        viewHolder.tvShare.setVisibility(isShareShow ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a recycled row reports its current item.
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was given, clicks do nothing.
                if (shareListener != null) {
                    shareListener.onShareClick(item);
                }
            }
        });
    }

    /**
     * Holds the row's child views; the companion ViewBinding class writes its fields.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_work_cover)
        protected ImageView ivWorkCover;

        @BindView(R.id.tv_article_title)
        protected TextView tvArticleTitle;

        @BindView(R.id.tv_publish_status)
        protected TextView tvPublishStatus;

        @BindView(R.id.tv_operation_time)
        protected TextView tvOperationTime;

        @BindView(R.id.tv_not_pass_reason)
        protected TextView tvNotPassReason;

        @BindView(R.id.tv_share)
        protected TextView tvShare;

        @BindView(R.id.share_shelter)
        protected View shareShelter;

        @BindView(R.id.tv_comments_num)
        protected TextView tvCommentsNum;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // Binding happens in the constructor, so every field is set before onBindViewHolder
            // first uses the holder.
            ButterKnife.bind(this, getView());
        }
    }

    /**
     * 逻辑层传递分享事件的接口
     */
    public interface OnShareClickListener {

        /**
         * 点击分享的回调
         *
         * @param work 作品内容
         */
        void onShareClick(MyWorksData.MyWorksListData work);
    }
}
