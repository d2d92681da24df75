/*
 * Adapter for an expandable list in which each group row shows a title, a value and an arrow, and
 * its one child row draws a combined bar and line chart. getChildView parses each FinanceItem's
 * price and sequential strings into floats. For each series it tracks the largest absolute value,
 * and it also notes whether any value is negative. These go to CombinedChartHelper with two
 * resource colours. The child's compare text opens CompanyCompareActivity with the group's nameMd5
 * and typeName and whatever setCompanyInfo last stored, which is null if it was never called.
 */
package com.prilania.mobile.leju.finance.company.expandlistview.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreFinaceData;
import com.prilania.mobile.leju.finance.company.chart.CombinedChartHelper;
import com.prilania.mobile.leju.finance.company.ui.CompanyCompareActivity;
import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.List;

public class FinanceExpandAdapter extends BaseExpandableListAdapter
{
    /**
     * The caller's list is held by reference, so later changes to it show up on the next bind.
     */
    private List<FinanceGroup> groups;
    private Context context;
    /**
     * Scratch holder used only within getGroupView, reset on each call.
     */
    private GroupViewHolder groupHolder;
    private CompanyDetailData.CompanyInfoData companyInfo;

    public void setCompanyInfo(CompanyDetailData.CompanyInfoData companyInfo)
    {
        this.companyInfo = companyInfo;
    }

    public FinanceExpandAdapter(Context context, List<FinanceGroup> groups)
    {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each group has exactly one child row, the chart, however many FinanceItems it holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // childPosition is always 0 here, so this returns the group's first FinanceItem.
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        groupHolder = null;
        // A recycled view is reused only if it carries a holder tag. Otherwise a new row is
        // inflated.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = View.inflate(context, R.layout.company_finace_listview_group_item, null);
            groupHolder = new GroupViewHolder();
            groupHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            groupHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrowImageView);
            groupHolder.valueText = (TextView) convertView.findViewById(R.id.value_text);
            convertView.setTag(groupHolder);
        } else
        {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        groupHolder.nameText.setText(groups.get(groupPosition).title);
        groupHolder.valueText.setText(groups.get(groupPosition).value);

        // The arrow icon follows the expanded state that the list passes in on each bind.
        if (isExpanded)
        {
            groupHolder.arrowImage.setImageResource(R.mipmap.company_finance_on_icon);
        } else
        {
            groupHolder.arrowImage.setImageResource(R.mipmap.company_finance_down_icon);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = View.inflate(context, R.layout.company_finace_expandlistview_sort, null);
            ChildViewHolder childViewHolder = new ChildViewHolder();
            childViewHolder.compareText = (TextView) convertView.findViewById(R.id.compare_text);
            childViewHolder.chart = (CombinedChart) convertView.findViewById(R.id.data_chart);
            childViewHolder.dataTypeText = (TextView) convertView.findViewById(R.id.data_type_text);
            childViewHolder.dataTypeLayout = (LinearLayout) convertView.findViewById(R.id.data_type_layout);
            convertView.setTag(childViewHolder);
        }
        // A freshly inflated view and a recycled one both reach their holder through the tag.
        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();

        String typeName = groups.get(groupPosition).typeName;
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the type row.
        if (TextUtils.isEmpty(typeName))
        {
            childViewHolder.dataTypeLayout.setVisibility(View.GONE);
        } else
        {
            childViewHolder.dataTypeLayout.setVisibility(View.VISIBLE);
            childViewHolder.dataTypeText.setText(typeName);
        }

        // children must be set before the group is shown, because its size is read with no null
        // check.
        List<FinanceItem> items = groups.get(groupPosition).children;
        List<CompanyMoreFinaceData.FinaceListItemBean> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
        {
            FinanceItem item = items.get(i);
            CompanyMoreFinaceData.FinaceListItemBean bean = new CompanyMoreFinaceData.FinaceListItemBean();
            bean.price = item.getPrice();
            bean.report_time = item.getReportTime();
            bean.sequential = item.getSequential();
            list.add(bean);
        }

        List<String> reportTime = new ArrayList<>();
        List<Float> prices = new ArrayList<>();
        List<Float> sequential = new ArrayList<>();

        boolean containNegative = false;
        // Both maxima start at 0, so if no item parses, the helper receives 0 for each.
        float max1 = 0;//柱状图中最大值
        float max2 = 0;//折线图中最大值
        if (list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                CompanyMoreFinaceData.FinaceListItemBean bean = list.get(i);
                // Both strings are parsed before anything is added, so a failing value skips the
                // whole item and the three lists stay the same length. For example, price "12.5"
                // with sequential "-3" adds 12.5 and -3, sets containNegative, and leaves max1 at
                // 12.5 and max2 at 3. Price "" with sequential "4" throws and adds nothing.
                try
                {
                    Float price = Float.valueOf(bean.price);
                    Float sequentialValue = Float.valueOf(bean.sequential);
                    reportTime.add(bean.report_time);
                    prices.add(price);
                    sequential.add(sequentialValue);
                    if (Float.valueOf(bean.price) < 0)
                    {
                        containNegative = true;
                    }

                    // The maxima use absolute values, so a large negative value sets the scale
                    // just as a positive one would.
                    if (Math.abs(Float.valueOf(bean.price)) > max1)
                    {
                        max1 = Math.abs(Float.valueOf(bean.price));
                    }

                    if (Float.valueOf(bean.sequential) < 0)
                    {
                        containNegative = true;
                    }

                    if (Math.abs(Float.valueOf(bean.sequential)) > max2)
                    {
                        max2 = Math.abs(Float.valueOf(bean.sequential));
                    }

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        // Index 0 is the bar colour (prices) and index 1 is the line colour (sequential), matching
        // the order of the setChartData arguments.
        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.color_company_sale_bar));
        colors.add(context.getResources().getColor(R.color.color_company_line_bar));

        // A new helper is built on every bind, so the chart's data is replaced each time the child
        // is shown.
        CombinedChartHelper combinedChartHelper = new CombinedChartHelper(context, childViewHolder.chart);
        combinedChartHelper.setChartData(reportTime, prices, sequential, containNegative, max1, max2, colors.get(0), colors.get(1));

        // The listener is replaced on every bind and captures this bind's groupPosition, so a
        // recycled row opens the right group.
        childViewHolder.compareText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, CompanyCompareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("companyInfo", companyInfo);
                bundle.putString("name_md5", groups.get(groupPosition).nameMd5);
                bundle.putString("type_name", groups.get(groupPosition).typeName);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context
                // that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // The list will not select or click the chart row, but the compare text still handles its
        // own clicks.
        return false;
    }

    /**
     * These views are looked up once per inflated group row and then reused through the view tag.
     */
    static class GroupViewHolder
    {
        TextView nameText;
        TextView valueText;
        ImageView arrowImage;
    }

    /**
     * The views of the single child row are found once at inflation and kept in the tag.
     */
    static class ChildViewHolder
    {
        CombinedChart chart;
        TextView compareText;
        TextView dataTypeText;
        LinearLayout dataTypeLayout;
    }
}
