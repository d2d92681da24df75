/*
 * Shows companies or people as vertical list rows, each with an avatar, name, badge icon, optional
 * stock quote, latest summary and follow button. The base adapter owns the data list and calls
 * createHolder and bindHolder through the delegate registered in the constructor. bindItem fills
 * the views, and bindClickListeners sends taps and follow toggles to one CompanyClickListener.
 * listType is set from outside and read on every bind; it decides whether the stock row shows and
 * which placeholder avatar is used. Follow toggles update the bound bean's is_follow in place.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.app.Activity;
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

public class RecommendAdapterVertical extends BaseHistoryAdapter<OptionalBean.DataBean.CompanyBean> implements AdapterDelegate {

    private Activity activity;
    private RequestManager glideManager;
    /**
     * 1 selects company rows (stock row and company placeholder) and 2 the person placeholder. Any
     * other value, including the default 0, hides the stock row and uses resource 0 as
     * placeholder.
     */
    private int listType;
    /**
     * Optional. Every callback checks it for null, so rows still bind and toggle when it is unset.
     */
    private CompanyClickListener listener;

    public RecommendAdapterVertical(Activity activity, RequestManager glideManager) {
        super(activity);
        this.activity = activity;
        this.glideManager = glideManager;
        // Registers this class as the delegate, so the base adapter's holder creation and binding
        // go through createHolder and bindHolder below.
        setAdapterDelegate(this);
    }

    @Override
    public BaseHistoryViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.optional_recommend_view_company_vertical_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindHolder(BaseHistoryViewHolder abstractViewHolder, int i) {
        ViewHolder itemViewHolder = (ViewHolder) abstractViewHolder;

        OptionalBean.DataBean.CompanyBean item = dataList.get(i);

        // A null entry in the list is skipped, leaving the holder's views and listeners as they
        // were.
        if (item == null) {
            return;
        }

        bindItem(itemViewHolder, item, i);
        bindClickListeners(itemViewHolder, item);
    }

    class ViewHolder extends BaseHistoryViewHolder {
        @BindView(R.id.optional_company_item_iv)
        ImageView optionalCompanyItemIv;//图片
        @BindView(R.id.recommond_focusView)
        FollowView recommondFocusView;//关注按钮
        @BindView(R.id.optional_company_item_name_tv)
        TextView optionalCompanyItemNameTv;//名字
        @BindView(R.id.optional_leju_icon_iv)
        ImageView optionalLejuIconIv;//图标
        @BindView(R.id.optional_company_item_shares_name_tv)
        TextView optionalCompanyItemSharesNameTv;//股票代码
        @BindView(R.id.optional_company_item_shares_value_tv)
        TextView optionalCompanyItemSharesValueTv;//股票值
        @BindView(R.id.optional_company_item_dynamic_tv)
        TextView optionalCompanyItemDynamicTv;//动态
        @BindView(R.id.optional_company_item_divider_line)
        View optionalCompanyItemDividerLine;//最下边的线

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class, so a missing view
            // id throws here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindItem(ViewHolder holder,
                          OptionalBean.DataBean.CompanyBean bean, int listPosition) {
        // 数据
        holder.optionalCompanyItemNameTv.setText(bean.title);
        // The stock row shows only for company lists with a non-empty stock code. Its parent
        // container is toggled so the label and value hide together.
        if (listType == 1 && !TextUtils.isEmpty(bean.company_stock_code)) {
            // While the stock row shows, the summary is kept to one line. The else branch restores
            // up to two lines, because holders are reused across rows.
            holder.optionalCompanyItemDynamicTv.setSingleLine(true);
            holder.optionalCompanyItemSharesNameTv.setText(bean.company_stock_code);
            ((View) (holder.optionalCompanyItemSharesNameTv.getParent())).setVisibility(View.VISIBLE);
            OptionalBean.DataBean.CompanyBean.CompanyStockDataBean company_stock_data = bean.company_stock_data;
            if (company_stock_data != null) {
                String text = company_stock_data.zxj + "("
                        + company_stock_data.zdf + ")";
                int color_01 = 0;
                int status = company_stock_data.status;
                // Status picks text and color: 0 shows a fixed suspended label, 1 and 2 show price
                // with percent change in their colors (zxj "12.3" and zdf "1.5" give
                // "12.3(1.5%)"), and 3 shows the price alone. Any other status keeps the initial
                // text, without the percent sign, and color 0.
                switch (status) {
                    case 0:
                        text = "停牌";
                        color_01 = c.getResources().getColor(
                                R.color.common_color_01);
                        break;
                    case 1:
                        color_01 = c.getResources().getColor(
                                R.color.common_color_07);
                        text = company_stock_data.zxj + "("
                                + company_stock_data.zdf + "%)";
                        break;
                    case 2:
                        color_01 = c.getResources().getColor(R.color.green);
                        text = company_stock_data.zxj + "("
                                + company_stock_data.zdf + "%)";
                        break;
                    case 3:
                        text = company_stock_data.zxj;
                        color_01 = c.getResources().getColor(
                                R.color.common_color_01);
                        break;
                }
                holder.optionalCompanyItemSharesValueTv.setTextColor(color_01); // 股价颜色
                holder.optionalCompanyItemSharesValueTv.setText(text); // 股价
            } else {
                // With no quote data the value is cleared, so a reused holder does not keep
                // another row's price.
                holder.optionalCompanyItemSharesValueTv.setText("");
            }
        } else {
            ((View) (holder.optionalCompanyItemSharesNameTv.getParent())).setVisibility(View.GONE);
            holder.optionalCompanyItemDynamicTv.setSingleLine(false);
            holder.optionalCompanyItemDynamicTv.setMaxLines(2);
        }
        holder.optionalCompanyItemDynamicTv.setText(bean.summary); // 最新动态
        // Only the exact string "0" hides the badge icon. Null or any other value shows it and
        // narrows the name to 8 ems to leave room for the icon.
        if ("0".equals(bean.mvp)) {
            holder.optionalCompanyItemNameTv.setMaxEms(10); // 非带V
            holder.optionalLejuIconIv.setVisibility(View.GONE);
        } else {
            holder.optionalCompanyItemNameTv.setMaxEms(8); // 带V
            holder.optionalLejuIconIv.setVisibility(View.VISIBLE);
        }

        holder.optionalCompanyItemNameTv.setText(bean.title); //名称


        // Passes the current follow state and ids to the button. The id comes back in its
        // state-change callback and is checked in onFollowStateChanged.
        holder.recommondFocusView.setData(bean.is_follow, bean.id, bean.tag_type); //关注

        // 默认图片
        int defalut_image = 0;
        if (listType == 1) { // 公司
            defalut_image = R.mipmap.m_attention_lj_def;
        } else if (listType == 2) { // 用户
            defalut_image = R.mipmap.m_attention_user_def;
        }
        // Setting the placeholder right away clears any image left from a previous row before the
        // Glide load finishes.
        holder.optionalCompanyItemIv.setImageResource(defalut_image);
        if (!TextUtils.isEmpty(bean.cover)) {
            glideManager.load(bean.cover).apply(
                    GlideUtil.getCircleOptions(defalut_image))
                    .into(holder.optionalCompanyItemIv);
        } else {
            // With no cover, the placeholder itself goes through Glide so it gets the same circle
            // crop as real covers.
            glideManager.load(defalut_image).apply(
                    GlideUtil.getCircleOptions(defalut_image))
                    .into(holder.optionalCompanyItemIv);
        }
        //底部那条线
        if (getDataList() != null
                && getDataList().size() - 1 == listPosition) {
            holder.optionalCompanyItemDividerLine.setVisibility(View.GONE);
        } else {
            holder.optionalCompanyItemDividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners(ViewHolder holder, OptionalBean.DataBean.CompanyBean item) {
        // Listeners are recreated on every bind so each captures the item shown now. A reused
        // holder therefore never reports the item it showed before.
        View.OnClickListener listener = view -> onItemClick(item, view);

        holder.rootView.setOnClickListener(listener); // 外层的item点击
        holder.optionalCompanyItemIv.setOnClickListener(listener);//图片
        holder.optionalCompanyItemNameTv.setOnClickListener(listener);//名字
        holder.optionalCompanyItemDynamicTv.setOnClickListener(listener);//动态

        holder.recommondFocusView.setOnStateChangeListener((followState, id) -> onFollowStateChanged(item, followState, id));

    }

    private void onItemClick(OptionalBean.DataBean.CompanyBean item, View v) {
        if (listener != null) {
            listener.onCompanyClick(item);
        }
    }

    private void onFollowStateChanged(OptionalBean.DataBean.CompanyBean item, int followState, String id) {
        // Ignores state changes whose id is not this item's, then stores the new state on the bean
        // so a later rebind shows it.
        if (TextUtils.equals(item.id, id)) {
            // 此处不修改后台数据
            item.is_follow = followState;
            if (listener != null) {
                // Only state 1 counts as followed; any other state is reported as removed.
                if (followState == 1) {
                    listener.onFollowAdded(item); // 添加关注
                } else {
                    listener.onFollowRemoved(item); // 取消关注
                }
            }
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setListener(CompanyClickListener listener) {
        this.listener = listener;
    }

}
