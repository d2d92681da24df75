/*
 * Renders recommended companies in a horizontal cell: title, summary, badge, cover image, follow
 * toggle, and a stock code when type is 1. Clicks on the cell, title, image or summary are
 * reported as a company click. A change on the follow toggle is written back into the bean's
 * is_follow and then reported as a follow or an unfollow. type and listener are read at bind and
 * click time, so a null listener turns every event into a no-op.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.AdapterDelegate;
import com.prilania.mobile.leju.finance.home.adapter.BaseHistoryAdapter;
import com.prilania.mobile.leju.finance.home.adapter.BaseHistoryViewHolder;
import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.FollowView;

public class RecommendAdapterHorizontal extends BaseHistoryAdapter<OptionalBean.DataBean.CompanyBean> implements AdapterDelegate {

    private RequestManager glideManager;
    private CompanyClickListener listener;
    /**
     * 1 shows stock codes and the first placeholder, 2 selects the second placeholder; other
     * values leave the placeholder resource at 0.
     */
    private int type;

    public RecommendAdapterHorizontal(Context context ,RequestManager requestManager) {
        super(context);
        this.glideManager = requestManager;
        setDelegate(this);
    }
    @Override
    public BaseHistoryViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.optional_recommend_view_company_horizontal_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindHolder(BaseHistoryViewHolder baseHistoryViewHolder, int position) {

        final Viewholder holder = (Viewholder) baseHistoryViewHolder;
        // A null entry returns early without resetting the cell, so the previous content stays
        // visible.
        final OptionalBean.DataBean.CompanyBean companyBean = getDataList().get(position);
        if (null == companyBean) {
            return;
        }

        bindData(holder,companyBean);
        bindListeners(holder,companyBean);
    }

    private void bindData(Viewholder holder, OptionalBean.DataBean.CompanyBean itemBean) {

        holder.recommondTitleNameTv.setText(itemBean.title);

        // Both branches set the same summary; only the line limits differ.
        if(type==1&&
                !TextUtils.isEmpty(itemBean.company_stock_code)){
            holder.recommondSharesNameTv.setText(itemBean.company_stock_code);
            holder.recommondSharesNameTv.setVisibility(View.VISIBLE);
            //有股票代码时摘要只显示一行
            holder.recommondDescTv.setSingleLine(true);
            holder.recommondDescTv.setText(itemBean.summary);
        }else {
            holder.recommondSharesNameTv.setVisibility(View.GONE);
            holder.recommondDescTv.setSingleLine(false);
            holder.recommondDescTv.setMaxLines(2);
            //显示2行
            holder.recommondDescTv.setText(itemBean.summary);
        }

        if ("0".equals(itemBean.mvp)) {
            //不显示 严选
            holder.recommendLejuIconIv.setVisibility(View.GONE);
        } else {
            //显示 严选
            holder.recommendLejuIconIv.setVisibility(View.VISIBLE);
        }

        // The toggle receives the bean's current follow flag, id and tag_type, and later reports
        // changes to onFollowChanged.
        holder.recommondFocusView.setData(itemBean.is_follow, itemBean.id, itemBean.tag_type);
        int defRes =  0;
        if(type==1){
            defRes = R.mipmap.m_attention_lj_def;
        }else if(type==2){
            defRes = R.mipmap.m_attention_user_def;
        }
        // Set first so the old image is cleared while Glide loads; with no cover URL the
        // placeholder is loaded with the same options.
        holder.recommendIv.setImageResource(defRes);
        if (!TextUtils.isEmpty(itemBean.cover)) {
            glideManager.load(itemBean.cover).apply(GlideUtil.getCircleOptions(defRes)).into(holder.recommendIv);
        } else {
            glideManager.load(defRes).apply(GlideUtil.getCircleOptions(defRes)).into(holder.recommendIv);
        }
    }

    private void bindListeners(Viewholder holder, final OptionalBean.DataBean.CompanyBean itemBean) {

        // Every clickable view here opens the company; this cell has no separate head click.
        View.OnClickListener onListener = v -> onItemClick(itemBean,v);

        holder.rootView.setOnClickListener(onListener);
        holder.recommondTitleNameTv.setOnClickListener(onListener);
        holder.recommendIv.setOnClickListener(onListener);
        holder.recommondDescTv.setOnClickListener(onListener);

        // The callback captures this bean, so a rebind replaces it with the new item's bean.
        holder.recommondFocusView.setOnStateChangeListener((isFollow, followId)  -> onFollowChanged(itemBean,isFollow,followId));

    }

    private void onItemClick(OptionalBean.DataBean.CompanyBean itemBean, View v) {

        if (listener!=null){
            listener.onCompanyClick(itemBean);
        }
    }

    private void onFollowChanged(OptionalBean.DataBean.CompanyBean itemBean,int isFollow,String followId) {

        // Applies only when followId matches this bean's id; TextUtils.equals also treats two
        // nulls as a match.
        if (TextUtils.equals(itemBean.id, followId)) {
            // Updated before notifying, so a later rebind and the listener both see the new state.
            itemBean.is_follow = isFollow;
            if(listener!=null){
                // Only 1 counts as followed; any other value is reported as an unfollow.
                if(isFollow==1){
                    listener.onCompanyFollow(itemBean);
                }else{
                    listener.onCompanyUnfollow(itemBean);
                }
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setListener( CompanyClickListener listener) {
        this.listener = listener;
    }

    class Viewholder extends BaseHistoryViewHolder {

        @BindView(R.id.recommend_iv)
        ImageView recommendIv;
        @BindView(R.id.recommond_title_name_tv)
        TextView recommondTitleNameTv;
        @BindView(R.id.recommond_shares_name_tv)
        TextView recommondSharesNameTv;
        @BindView(R.id.recommond_desc_tv)
        TextView recommondDescTv;
        @BindView(R.id.recommond_focusView)
        FollowView recommondFocusView;
        @BindView(R.id.recommend_leju_icon_iv)
        ImageView recommendLejuIconIv;


        public Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
