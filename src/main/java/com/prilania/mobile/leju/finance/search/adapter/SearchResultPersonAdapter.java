/*
 * Renders search results as person rows with an avatar, a name, a summary line, a badge icon and a
 * follow button, on top of BaseListAdapter, which supplies the item list and the inflater.
 * getItemCount shows at most three rows unless expanded is set. onBindViewHolder2 checks the
 * position and the item, then bindClickListener wires the row click to the OnPersonClickListener
 * and bindItemViews fills the views. The follow button writes state changes back into the bound
 * bean, so a later rebind shows the current follow state.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeAdapterCallback;
import com.prilania.mobile.leju.finance.home.adapter.SimpleViewHolder;
import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.widget.link.FollowView;

/**
 * 搜索结果的适配器
 */
public class SearchResultPersonAdapter extends BaseListAdapter<SearchResultBean.TopicListBean> implements
        HomeAdapterCallback {

    private OnPersonClickListener listener;
    private String keyword;
    /**
     * While false, the list is cut to three rows and no divider is drawn.
     */
    private boolean expanded;
    private RequestManager requestManager;

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: 5 items with expanded false give 3; 2 items give 2 either way.
        if (expanded || itemCount < 3) {
            return itemCount;
        }
        return 3;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, final int viewType) {
        return new LejuUserViewHolder(inflater.inflate(R.layout.search_result_leju_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder holder, final int position) {
        // Returns without touching the views when the list is empty or the position lies past its
        // end, so the row keeps whatever it showed before.
        if (getItemList().size() == 0) {
            return;
        }

        if (position >= getItemList().size()) {
            return;
        }

        final SearchResultBean.TopicListBean bean = getItemList().get(position);
        // A null entry is logged and the row is left unbound.
        if (bean == null) {
            Log.e("SearchResultAdapter", "注意有脏数据");
            return;
        }

        final LejuUserViewHolder lejuUserViewHolder = (LejuUserViewHolder) holder;
        bindClickListener(lejuUserViewHolder, position, bean);
        bindItemViews(lejuUserViewHolder, position, bean);
    }

    private void bindClickListener(final LejuUserViewHolder holder, final int position, final SearchResultBean.TopicListBean bean) {
        if (listener != null) {
            // The listener is read at bind time, so a row bound before setOnPersonClickListener
            // has no click handler until it is bound again.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at click time, not the bound position, so
                    // the index fits even if rows moved after binding.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.rootView, pos,  bean);
                }
            });
        }
    }

    private void bindItemViews(final LejuUserViewHolder lejuUserViewHolder, final int position, final SearchResultBean.TopicListBean bean) {
        if (bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.summary)) {
            lejuUserViewHolder.searchResultLejuUserTitle.setText(bean.summary);
        }

        // Without a logo, type "4" gets the subscription placeholder and every other type gets the
        // default avatar. With a logo, Glide loads it using options from
        // GlideUtil.getCircleOptions, which is given the default avatar resource.
        if (TextUtils.isEmpty(bean.logo)){
            if ("4".equals(bean.type)) {
                lejuUserViewHolder.searchResultLejuUserIv.setImageResource(R.mipmap.subscribe_default);
            }else {
                lejuUserViewHolder.searchResultLejuUserIv.setImageResource(R.mipmap.m_usr_def_blue);
            }
        }else {
            Glide.with(lejuUserViewHolder.searchResultLejuUserIv).load(bean.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into( lejuUserViewHolder.searchResultLejuUserIv);
        }

            lejuUserViewHolder.searchResultLejuUserTitle.setVisibility(View.VISIBLE);

        // Hides the follow button only on the logged-in user's own entry. INVISIBLE rather than
        // GONE keeps the button's space, so the row layout does not shift.
        if (UserBean.getInstance().isLogin() && !TextUtils.isEmpty(bean.follow_id) && bean.follow_id.equals(UserBean.getInstance().userid)) {
            lejuUserViewHolder.recommondFocusView.setVisibility(View.INVISIBLE);
        }
        else {
            lejuUserViewHolder.recommondFocusView.setVisibility(View.VISIBLE);
        }

        // When the badge icon is shown, the name is limited to 8 ems instead of 10, leaving room
        // for the icon.
        if ("1".equals(bean.if_ljh_type)) {
            lejuUserViewHolder.searchResultLejuUserName.setMaxEms(8);
            lejuUserViewHolder.searchResultLejuIconIv.setVisibility(View.VISIBLE);
        }else{
            lejuUserViewHolder.searchResultLejuUserName.setMaxEms(10);
            lejuUserViewHolder.searchResultLejuIconIv.setVisibility(View.GONE);
        }
        // Example: with 5 items and expanded true, positions 0 to 3 get a divider and position 4
        // does not; with expanded false, none does.
        if (shouldShowDivider(position, bean.type)) {
            lejuUserViewHolder.line.setVisibility(View.VISIBLE);
            lejuUserViewHolder.search_result_leju_user_space.setVisibility(View.GONE);
        } else {
            lejuUserViewHolder.line.setVisibility(View.GONE);
        lejuUserViewHolder.search_result_leju_user_space.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.title)) {
            lejuUserViewHolder.searchResultLejuUserName.setText(bean.title);
            // Sets the plain title first, then passes the view, the title and keyword to
            // SpanStringUtil.setSpanString.
            SpanStringUtil.setSpanString(lejuUserViewHolder.searchResultLejuUserName, bean.title, keyword);
        }

        // Final so that the follow-state lambda below can capture it.
        final String id;
        if (!TextUtils.isEmpty(bean.follow_id)) {//优先使用follow_id，否则用id
            id = bean.follow_id;
        } else {
            id = bean.id;
        }
        // Type "1" is passed to the follow view as "3".
        if ("1".equals(bean.type)) {
            lejuUserViewHolder.recommondFocusView.setData(bean.follow_type, id ,"3");
        }else {
            lejuUserViewHolder.recommondFocusView.setData(bean.follow_type, id , bean.type);
        }

        // Updates bean.follow_type only when the reported id matches this row's id, so a report
        // for another id leaves this bean alone. Keeping the state on the bean lets the button
        // show it again when the row is rebound.
        lejuUserViewHolder.recommondFocusView.setOnStateChangeListener((follow_type, other_id) -> {
            if (TextUtils.equals(id, other_id)) {
                bean.follow_type = follow_type;
            }
        });
    }

    private boolean shouldShowDivider(int position, String type) {
        if (position == getItemList().size() - 1) {
            return false;
        }
        if (!expanded) {
            return false;
        }

        return true;
    }

    public void setOnPersonClickListener(OnPersonClickListener listener) {
        this.listener = listener;
    }

    public interface OnPersonClickListener {
        void onItemClick(View view, int pos, SearchResultBean.TopicListBean bean);
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife.bind fills its fields from the
     * row view.
     */
    static class LejuUserViewHolder extends SimpleViewHolder{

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

    /**
     * Protected, so it is reachable only from subclasses and this package; it passes null to the
     * base constructor.
     */
    protected SearchResultPersonAdapter() {
        super(null);
    }
}
