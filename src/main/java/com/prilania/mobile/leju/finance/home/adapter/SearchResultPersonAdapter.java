/*
 * Renders search result entries as rows with an avatar, a name, a summary and a follow button, and
 * can cap the list at three rows. It registers itself as the AdapterDelegate of its
 * BaseHistoryAdapter superclass, which holds the data list. onCreateItemViewHolder inflates a row,
 * and onBindItemViewHolder checks the position and entry before bindClick and bindItem fill the
 * row. setKeyword, setLimited and setOnItemClickListener set state that binding reads, but only
 * setLimited refreshes the list. Follow changes reported by the FollowView are written back into
 * the bean so that later binds show them.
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

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.widget.FollowView;

public class SearchResultPersonAdapter
        extends BaseHistoryAdapter<SearchResultBean.TopicListBean> implements AdapterDelegate {

    private RequestManager glide;
    private OnItemClickListener itemClickListener;
    private boolean showFollow = true;
    /**
     * Passed with the title to SpanStringUtil.setSpanString on each bind; setKeyword does not
     * refresh rows, so a new keyword takes effect on the next bind.
     */
    private String keyword = "";
    /**
     * When false, getItemCount caps the list at three and shouldShowLine hides every divider;
     * setLimited refreshes all rows after a change.
     */
    private boolean limited = true;

    public SearchResultPersonAdapter(RequestManager glide, Context context) {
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
     * Example: with 7 entries and limited false the list shows 3 rows, with 2 entries it shows 2,
     * and with limited true it shows all 7.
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
        // These checks return without binding when the list is empty or the position is past its
        // end, so get(position) cannot go out of range.
        if (getDataList().size() == 0) {
            return;
        }
        if (position >= getDataList().size()){
            return;
        }
        final SearchResultBean.TopicListBean data = getDataList().get(position);
        // A null entry is logged and its row is left as it was.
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
                    // The position is read when the click happens, but data is the bean captured
                    // when the row was bound.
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
        // An empty summary clears the text, so a recycled row does not show a previous summary.
        if (!TextUtils.isEmpty(data.summary)){
            holder.searchResultLejuUserTitle.setText(data.summary);
        } else {
            holder.searchResultLejuUserTitle.setText("");
        }

        // Without a logo, type "4" gets its own placeholder and every other type gets the default
        // user image. With a logo, Glide loads it using options from GlideUtil.getCircleOptions
        // built around the default user image.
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
            // INVISIBLE rather than GONE keeps the row's layout the same when the entry's
            // follow_id is the logged-in user's own id.
            holder.recommondFocusView.setVisibility(View.INVISIBLE);
        } else {
            holder.recommondFocusView.setVisibility(View.VISIBLE);
        }

        // When if_ljh_type is "1", the icon next to the name is shown and the name gets 8 ems
        // instead of 10.
        if ("1".equals(data.if_ljh_type)){
            holder.searchResultLejuUserName.setMaxEms(8);
            holder.searchResultLejuIconIv.setVisibility(View.VISIBLE);
        }else {
            holder.searchResultLejuUserName.setMaxEms(10);
            holder.searchResultLejuIconIv.setVisibility(View.GONE);
        }

        // Example: with 5 entries and limited true, positions 0 to 3 show a divider and position 4
        // does not; with limited false no row does. The space view is hidden in either case.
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
        // follow_id is preferred, and an empty one falls back to the entry's own id;
        // updateFollowType later matches callbacks against this same value.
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

        // The listener is replaced on each bind, so it always refers to this row's current bean
        // and followId.
        holder.recommondFocusView.setOnStateChangeListener(
                (followType, id) -> updateFollowType(followId, data, followType, id)
        );
    }

    /**
     * Writes the new follow state into the bean only when the id reported by the FollowView equals
     * the id the row was bound with, so a later rebind passes the updated follow_type to setData.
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
        if (!limited){
            return false;
        }
        return true;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and each id must exist in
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
         * position is the holder's layout position at click time, and data is the bean bound to
         * that row; rows get a click handler only if a listener was set before they were bound.
         */
        void onItemClick(View view, int position, SearchResultBean.TopicListBean data);
    }
}
