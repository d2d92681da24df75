/*
 * Shows search result entries as rows with an avatar, a name, a summary and a follow button, and
 * can cap the list at three rows. The constructor registers this object as the AdapterDelegate of
 * its BaseHistoryAdapter superclass, which keeps the data list. onCreateItemViewHolder inflates a
 * row, and onBindItemViewHolder validates the position and entry before bindClick and bindItem
 * fill the row. The keyword, limited flag and click listener are stored state that binding reads,
 * and only setLimited triggers a refresh. Follow state changes from the FollowView are copied into
 * the bean so that rebinding shows them.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.data.model.NewsDetailModel;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.widget.FollowView;

public class SearchResultTopicAdapter
        extends BaseHistoryAdapter<SearchResultBean.TopicListBean> implements AdapterDelegate {
    private RequestManager glide;
    private OnItemClickListener itemClickListener;
    private boolean showFollow = true;
    private NewsDetailModel helper = new NewsDetailModel();
    /**
     * Handed to SpanStringUtil.setSpanString with the title on every bind; changing it does not
     * refresh rows, so only rows bound afterwards use the new keyword.
     */
    private String keyword = "";
    /**
     * False caps getItemCount at three and makes shouldShowLine hide every divider; setLimited
     * refreshes all rows when it changes.
     */
    private boolean limited = true;

    public SearchResultTopicAdapter(RequestManager glide, Context context) {
        super(context);
        this.glide = glide;
        setAdapterDelegate(this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
        notifyDataSetChanged();
    }

    /**
     * Example: 10 entries with limited false give 3 rows, 1 entry gives 1 row, and limited true
     * gives all 10.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (!limited) {
            if (count >= 3) {
                return 3;
            }
        }
        return count;
    }

    @Override
    public BaseHistoryViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = BaseHistoryViewHolder.inflate(R.layout.search_result_leju_user_item, parent, false);
        return new LejuUserViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final BaseHistoryViewHolder viewHolder, final int position) {
        // Returning here for an empty list or a position past its end keeps
        // getDataList().get(position) in range.
        if (getDataList().size() == 0) {
            return;
        }
        if (position >= getDataList().size()){
            return;
        }
        final SearchResultBean.TopicListBean data = getDataList().get(position);
        // A null entry is logged and the row is left unbound.
        if (data == null) {
            Log.e("SearchResultAdapter", "注意有脏数据");
            return;
        }
        LejuUserViewHolder lejuUserViewHolder = (LejuUserViewHolder) viewHolder;
        bindClick(lejuUserViewHolder, position, data);
        bindItem(lejuUserViewHolder, position, data);
    }

    private void bindClick(final LejuUserViewHolder holder, final int position, final SearchResultBean.TopicListBean data) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the click happens, while data stays the bean from
                    // bind time.
                    final int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos, data);
                }
            });
        }
    }

    private void bindItem(final LejuUserViewHolder holder,
                          final int position,
                          final SearchResultBean.TopicListBean data) {
        if (data==null){
            return;
        }
        // An empty summary clears the old text, so no stale text remains on recycled rows.
        if (!TextUtils.isEmpty(data.summary)){
            holder.searchResultLejuUserTitle.setText(data.summary);
        } else {
            holder.searchResultLejuUserTitle.setText("");
        }

        // With no logo, type "4" uses its own placeholder and any other type uses the default user
        // image. Otherwise Glide loads the logo with options from GlideUtil.getCircleOptions
        // around the default user image.
        if (TextUtils.isEmpty(data.logo)) {
            if ("4".equals(data.type)) {
                holder.searchResultLejuUserIv.setImageResource(R.mipmap.subscribe_default);
            } else {
                holder.searchResultLejuUserIv.setImageResource(R.mipmap.m_usr_def_blue);
            }

        } else {
            glide.load(data.logo)
                    .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                    .into(holder.searchResultLejuUserIv);
        }

        // 强制展示简介
        holder.searchResultLejuUserTitle.setVisibility(View.VISIBLE);

        // 设置关注按钮状态
        if (UserBean.getInstance().isLogin()
                && !TextUtils.isEmpty(data.follow_id)
                && data.follow_id.equals(UserBean.getInstance().userid)) {
            // When follow_id matches the logged-in user's id, the button is hidden, and INVISIBLE
            // keeps its space so the row keeps the same layout.
            holder.recommondFocusView.setVisibility(View.INVISIBLE);
        } else {
            holder.recommondFocusView.setVisibility(View.VISIBLE);
        }

        // An if_ljh_type of "1" shows the icon beside the name and limits the name to 8 ems;
        // otherwise the name gets 10 ems and the icon is hidden.
        if ("1".equals(data.if_ljh_type)){
            holder.searchResultLejuUserName.setMaxEms(8);
            holder.searchResultLejuIconIv.setVisibility(View.VISIBLE);
        }else {
            holder.searchResultLejuUserName.setMaxEms(10);
            holder.searchResultLejuIconIv.setVisibility(View.GONE);
        }

        // Example: with 4 entries and limited true, positions 0 to 2 get a divider and position 3
        // does not; limited false hides all dividers. The space view is GONE in both branches.
        if (shouldShowLine(position, data.type)) {
            holder.line.setVisibility(View.VISIBLE);
            holder.search_result_leju_user_space.setVisibility(View.GONE);

        } else {
            holder.line.setVisibility(View.GONE);
            holder.search_result_leju_user_space.setVisibility(View.GONE);
        }

        // set title
        if (!TextUtils.isEmpty(data.title)) {
            holder.searchResultLejuUserName.setText(data.title);
            SpanStringUtil.setSpanString(holder.searchResultLejuUserName, data.title, keyword);
        }
        // An empty follow_id falls back to the entry's id, and updateFollowType matches callbacks
        // against this same value.
        String followId;
        if (!TextUtils.isEmpty(data.follow_id)) {
            followId = data.follow_id;
        } else {
            followId = data.id;
        }

        // type "1" entries are followed with type "3"
        if ("1".equals(data.type)){
            holder.recommondFocusView.setData(data.follow_type, followId, "3");

        }else {
            holder.recommondFocusView.setData(data.follow_type, followId, data.type);
        }

        // Rebinding replaces the listener, so callbacks always update the bean currently shown in
        // this row.
        holder.recommondFocusView.setOnStateChangeListener(
                (followType, id) -> updateFollowType(followId, data, followType, id)
        );
    }

    /**
     * Copies followType into the bean only when targetId equals the id the row was bound with, so
     * the next bind of this entry gives setData the current follow state.
     */
    private static void updateFollowType(String sourceId,
                                         SearchResultBean.TopicListBean data,
                                         int followType,
                                         String targetId) {
        if (TextUtils.equals(sourceId, targetId)) {
            data.follow_type = followType;
        }
    }

    private boolean shouldShowLine(int position, String type) {
        if (position == getDataList().size() - 1) return false;
        if (!limited) return false;
        return true;
    }

    /**
     * The constructor's ButterKnife.bind call fills these fields, so every id has to exist in
     * search_result_leju_user_item.
     */
    static class LejuUserViewHolder extends BaseHistoryViewHolder {
        // Leju 号
        @BindView(R.id.search_result_leju_user_iv)
        ImageView searchResultLejuUserIv;
        @BindView(R.id.recommond_focusView)
        FollowView recommondFocusView;
        @BindView(R.id.search_result_leju_user_name)
        TextView searchResultLejuUserName;
        @BindView(R.id.search_result_leju_icon_iv)
        ImageView searchResultLejuIconIv;
        @BindView(R.id.search_result_leju_user_title)
        TextView searchResultLejuUserTitle;
        @BindView(R.id.search_result_leju_user_space)
        View search_result_leju_user_space;
        @BindView(R.id.search_result_line)
        View line;

        public LejuUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        /**
         * position is the holder's layout position when clicked, and data is the bean bound to
         * that row; the handler is only attached if a listener existed at bind time.
         */
        void onItemClick(View view, int position, SearchResultBean.TopicListBean data);
    }
}
