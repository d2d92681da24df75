/*
 * Turns a list of CompanyRankingData items into a multi-type list, where each item's
 * rankingDisplayType picks one of five row layouts: a share up/down panel, a group header, a sales
 * company row, a ranking table or a view-more footer. The enum ordinal serves as the view type,
 * and createViewHolder and bindViewHolder both convert it back through values() before switching
 * on it. Holders get their views through ButterKnife, and images load through the RequestManager
 * given to the constructor. Only sales rows not marked unsupported, and footer rows, report
 * themselves enabled.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyHomeData;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingData;
import com.prilania.mobile.leju.finance.ranking.view.RankingTableLayout;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyRankingHomeAdapter extends BaseListAdapter<CompanyRankingData> {

    /**
     * Each constant names one row kind and its layout. The ordinal doubles as the view type, so
     * getItemViewType, getViewTypeCount and createViewHolder agree only while every constant has a
     * case in createViewHolder.
     */
    public enum CompanyRankingDisplayType {
        RANKING_SHARE_LAYOUT(R.layout.item_company_ranking_share_layout),
        RANKING_SALES(R.layout.item_company_ranking_sales),
        RANKING_GROUP_HEADER(R.layout.item_company_ranking_group_header),
        RANKING_GROUP_FOOTER(R.layout.item_common_footer_view_more),
        RANKING_TABLE_LAYOUT(R.layout.item_company_ranking_table_layout)
        ;

        /**
         * Layout resource inflated for rows of this kind; createViewHolder passes it to the holder
         * constructor.
         */
        int layoutId;
        CompanyRankingDisplayType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Marker drawn beside the company name on sales rows whose user_type equals the platform
     * company value. One instance serves every such row.
     */
    private Drawable platformCompanyIcon;

    private RequestManager requestManager;

    protected CompanyRankingHomeAdapter() {
        super(null, null);
    }

    public CompanyRankingHomeAdapter(Context context, RequestManager requestManager, List<CompanyRankingData> items) {
        super(context, items);
        this.requestManager = requestManager;
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icon would have zero size and not appear.
        this.platformCompanyIcon = ContextCompat.getDrawable(context, R.mipmap.ic_ranking_platform_num);
        this.platformCompanyIcon.setBounds(0, 0, platformCompanyIcon.getIntrinsicWidth(), platformCompanyIcon.getIntrinsicHeight());
    }


    /**
     * Headers, share panels and table rows return false here. Only footers and sales rows that
     * pass isSalesItemClickable are enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return isSalesItemClickable(position)||getItemViewType(position)==CompanyRankingDisplayType.RANKING_GROUP_FOOTER.ordinal();
    }

    /**
     * The && short-circuits, so getItem(position).sales is read only for sales rows. Those rows
     * count as clickable when their user_type differs from the UNSUPPORTED value.
     */
    private boolean isSalesItemClickable(int position) {
        return getItemViewType(position) == CompanyRankingDisplayType.RANKING_SALES.ordinal()&&
                !CompanyInterfaceConstants.RankingUserType.UNSUPPORTED.value.equals(getItem(position).sales.user_type);
    }

    /**
     * Five constants give five view types, numbered 0 to 4 by ordinal.
     */
    @Override
    public int getViewTypeCount() {
        return CompanyRankingDisplayType.values().length;
    }

    /**
     * Every item must carry a non-null rankingDisplayType, since its ordinal is read directly.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).rankingDisplayType.ordinal();
    }

    /**
     * Maps the ordinal back to its constant and builds the matching holder with that constant's
     * layout. For example, viewType 1 is RANKING_SALES, which inflates item_company_ranking_sales
     * into a RankingSalesHolder.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        CompanyRankingDisplayType type = CompanyRankingDisplayType.values()[viewType];
        switch (type) {
            case RANKING_SHARE_LAYOUT:
                return new RankingShareTrendHolder(inflater, type.layoutId, parent);
            case RANKING_GROUP_HEADER:
                return new RankingGroupHeaderHolder(inflater, type.layoutId, parent);
            case RANKING_SALES:
                return new RankingSalesHolder(inflater, type.layoutId, parent);
            case RANKING_TABLE_LAYOUT:
                return new RankingTableLayoutHolder(inflater,type.layoutId,parent);
            case RANKING_GROUP_FOOTER:
                return new RankingGroupFooterHolder(inflater,type.layoutId, parent);
            // Reached only for a constant that has no case in this switch.
            default:
                throw new IllegalArgumentException("illegal argument exception");
        }
    }


    /**
     * Fills the share container with one inflated row per index. The left half comes from up and
     * the right half from down, each showing name, code and zxj, with zdf passed through
     * formatChangeRate.
     */
    private void bindShareTrend(ViewHolder viewHolder, CompanyRankingData data) {
        RankingShareTrendHolder shareTrendHolder = (RankingShareTrendHolder)viewHolder;
        // When either list is empty, nothing below runs, including removeAllViews, so the
        // container is left as it was.
        if(DataUtils.isEmpty(data.up)||DataUtils.isEmpty(data.down)) {
            return;
        }
        // Clearing first keeps rows from a recycled holder from piling up alongside the new ones.
        shareTrendHolder.mLlRankingShare.removeAllViews();
        // The loop runs over the shorter of up and down, reading both at the same index.
        for(int i = 0; i < Math.min(data.up.size(), data.down.size()); ++i) {
            // Inflated with a null root, so the row root's own layout_ attributes are not applied
            // and the container's default layout params are used when it is added.
            View view = inflater.inflate(R.layout.layout_company_ranking_share, null);
            TextView tvLeftCompanyName = (TextView) WindowUtils.findView(view, R.id.tv_left_company_name);
            TextView tvLeftCompanyShare = (TextView) WindowUtils.findView(view, R.id.tv_left_company_share);
            TextView tvLeftCompanyCode = (TextView) WindowUtils.findView(view, R.id.tv_left_company_code);
            TextView tvLeftCompanyTrend = (TextView) WindowUtils.findView(view, R.id.tv_left_company_trend);

            TextView tvRightCompanyName = (TextView) WindowUtils.findView(view, R.id.tv_right_company_name);
            TextView tvRightCompanyShare = (TextView) WindowUtils.findView(view, R.id.tv_right_company_share);
            TextView tvRightCompanyCode= (TextView) WindowUtils.findView(view, R.id.tv_right_company_code);
            TextView tvRightCompanyTrend = (TextView) WindowUtils.findView(view, R.id.tv_right_company_trend);

            CompanyHomeData.ShareData leftShareData = data.up.get(i);
            CompanyHomeData.ShareData rightShareData = data.down.get(i);

            tvLeftCompanyName.setText(leftShareData.name);
            tvLeftCompanyCode.setText(leftShareData.code);
            tvLeftCompanyShare.setText(leftShareData.zxj);
            tvLeftCompanyTrend.setText(formatChangeRate(leftShareData.zdf));

            tvRightCompanyName.setText(rightShareData.name);
            tvRightCompanyCode.setText(rightShareData.code);
            tvRightCompanyShare.setText(rightShareData.zxj);
            tvRightCompanyTrend.setText(formatChangeRate(rightShareData.zdf));

            shareTrendHolder.mLlRankingShare.addView(view);
        }
    }

    /**
     * Appends a percent sign to the rate. A positive value gets a plus and is rebuilt from the
     * parsed float, so "1.50" becomes "+1.5%"; "-0.3" and "0" keep their text as "-0.3%" and "0%".
     */
    private String formatChangeRate(String changeRate) {
        float rate = DataUtils.parseFloat(changeRate, 0f);
        if(rate>0) {
            return "+"+rate+"%";
        }
        // Any text that DataUtils.parseFloat turns into zero or less is returned unchanged apart
        // from the percent sign.
        return changeRate+"%";
    }

    /**
     * Builds a table whose title row is data.name followed by each year_list year; each top_list
     * entry then adds a row of its rank followed by each tops proportion. For example, two years
     * give a three-column title, and an entry with rank "1" and two tops gives the row "1", p1,
     * p2.
     */
    private void bindTableLayout(ViewHolder viewHolder, CompanyRankingData data) {
        RankingTableLayoutHolder tableLayoutHolder = (RankingTableLayoutHolder)viewHolder;
        // Emptied first because the holder may be recycled from another table item.
        tableLayoutHolder.llTableContentLayout.removeAllViews();

        List<String> columns = new ArrayList<>();
        columns.add(data.name);
        if (DataUtils.isNotEmpty(data.year_list)) {
            for(CompanyRankingData.YearListData yearListData: data.year_list) {
                columns.add(yearListData.year);
            }
        }

        RankingTableLayout titleLayout = new RankingTableLayout(context);
        titleLayout.setColumns(columns, RankingTableLayout.TableType.TABLE_TITLE);
        tableLayoutHolder.llTableContentLayout.addView(titleLayout);

        // With no top_list, the table shows only its title row.
        if(DataUtils.isEmpty(data.top_list)) {
            return;
        }

        // One list is cleared and refilled for each entry and handed to each new
        // RankingTableLayout in turn.
        List<String> row = new ArrayList<>();
        for (int i = 0; i < data.top_list.size(); i++) {
            row.clear();
            CompanyRankingData.TopListData topListData = data.top_list.get(i);
            row.add(topListData.rank);
            if(DataUtils.isNotEmpty(topListData.tops)) {
                for(CompanyRankingData.TopsData topsData: topListData.tops) {
                    row.add(topsData.proportion);
                }
            }
            RankingTableLayout tableLayout = new RankingTableLayout(context);
            // Rows alternate by index: 0, 2 and 4 use the dark style, and 1, 3 and 5 the light
            // one.
            tableLayout.setColumns(row, i%2==0?RankingTableLayout.TableType.TABLE_CONTENT_DARK: RankingTableLayout.TableType.TABLE_CONTENT_LIGHT);
            tableLayoutHolder.llTableContentLayout.addView(tableLayout);
        }
    }

    /**
     * Dispatches on the same ordinal used when the holder was created, so the cast in each branch
     * matches the holder that createViewHolder built for that type.
     */
    @Override
    public void bindViewHolder(ViewHolder viewHolder, CompanyRankingData data, ViewGroup parent, int position, int viewType) {
        CompanyRankingDisplayType type = CompanyRankingDisplayType.values()[viewType];
        switch (type) {
            case RANKING_SHARE_LAYOUT:
                bindShareTrend(viewHolder, data);
                break;
            case RANKING_GROUP_HEADER:
                RankingGroupHeaderHolder rankingGroupHeaderHolder = (RankingGroupHeaderHolder)viewHolder;
                rankingGroupHeaderHolder.tvGroupTitle.setText(data.catname);
                // Prefixes the unit and a space when the unit is not blank: unit "U" and time "T"
                // give "U T"; otherwise only the time is shown.
                String groupDateTitle = DataUtils.isNotBlank(data.unit)?data.unit+" "+data.time:data.time;
                rankingGroupHeaderHolder.tvGroupDate.setText(groupDateTitle);
                // Visibility is set in both branches because a recycled header may still carry the
                // previous item's logo state.
                if(!TextUtils.isEmpty(data.icon_url)) {
                    rankingGroupHeaderHolder.ivGroupLogo.setVisibility(View.VISIBLE);
                    // Loaded through the shared RequestManager, with options GlideUtil builds
                    // around ic_default_small_color.
                    requestManager.load(data.icon_url).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(rankingGroupHeaderHolder.ivGroupLogo);
                } else {
                    rankingGroupHeaderHolder.ivGroupLogo.setVisibility(View.GONE);
                }

                break;
            case RANKING_SALES:
                RankingSalesHolder rankingSalesHolder = (RankingSalesHolder)viewHolder;
                // Every sales row must carry a non-null sales object. All five views are written
                // on each bind, so no text or image from a recycled row survives.
                requestManager.load(data.sales.pic_url).apply(GlideUtil.getOptions(R.mipmap.m_attention_lj_def)).into(rankingSalesHolder.ivSalesCompanyIcon);
                rankingSalesHolder.tvSalesCompanyName.setText(data.sales.name);
                rankingSalesHolder.tvSalesCompanyCode.setText(data.sales.stock_code);
                rankingSalesHolder.tvSalesCompanyIntro.setText(data.sales.desc);
                rankingSalesHolder.tvSalesCompanyValue.setText(data.sales.fvalue);
                // Places the icon to the right of the name for platform companies and passes null
                // otherwise, which removes an icon left behind by a recycled row.
                rankingSalesHolder.tvSalesCompanyName.setCompoundDrawables(null,null, CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.sales.user_type)?platformCompanyIcon:null,null);
                break;

            case RANKING_TABLE_LAYOUT:
                bindTableLayout(viewHolder, data);
                break;

            // Footer rows read no data; their clickability comes from isEnabled.
            case RANKING_GROUP_FOOTER:
                RankingGroupFooterHolder rankingGroupFooterHolder = (RankingGroupFooterHolder)viewHolder;
                break;
            default:
                break;
        }
    }

    static class RankingShareTrendHolder extends ViewHolder {
        @BindView(R.id.ll_ranking_share)LinearLayout mLlRankingShare;

        public RankingShareTrendHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Its title, date and logo views are written in the header branch of bindViewHolder.
     */
    static class RankingGroupHeaderHolder extends ViewHolder {
        @BindView(R.id.tv_group_title) TextView tvGroupTitle;
        @BindView(R.id.tv_group_date) TextView tvGroupDate;
        @BindView(R.id.iv_group_logo) ImageView ivGroupLogo;
        @BindView(R.id.header_line) View headerLine;

        public RankingGroupHeaderHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }


    /**
     * Holds the five sales views that bindViewHolder fills from data.sales.
     */
    static class RankingSalesHolder extends ViewHolder {
        @BindView(R.id.iv_sales_company_icon) ImageView ivSalesCompanyIcon;
        @BindView(R.id.tv_sales_company_value) TextView tvSalesCompanyValue;
        @BindView(R.id.tv_sales_company_name) TextView tvSalesCompanyName;
        @BindView(R.id.tv_sales_company_code) TextView tvSalesCompanyCode;
        @BindView(R.id.tv_sales_company_intro) TextView tvSalesCompanyIntro;

        public RankingSalesHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Its container receives the RankingTableLayout rows built in bindTableLayout.
     */
    static class RankingTableLayoutHolder extends ViewHolder {
        @BindView(R.id.ll_table_content)LinearLayout llTableContentLayout;
        public RankingTableLayoutHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Holds the footer's more-layout container; rows of this type stay enabled through isEnabled.
     */
    static class RankingGroupFooterHolder extends ViewHolder {
        @BindView(R.id.ll_more_layout) LinearLayout llMoreLayout;

        public RankingGroupFooterHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Carries a single LinearLayout field under ll_table_content, the same id the table holder
     * binds.
     */
    static class RankingSoleHolder extends ViewHolder {

        @BindView(R.id.ll_table_content) LinearLayout mRankingSole;

        protected RankingSoleHolder() {
            super((Context)null, 0, (ViewGroup) null);
        }
    }
}
