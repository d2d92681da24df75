/*
 * RecyclerView adapter that lists history entries, each showing report_time and price in the two
 * text views of one shared row layout. Entries are only ever appended through addItems, and each
 * call refreshes the whole list. The holder's views are filled by Butter Knife when the holder is
 * built.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreFinaceData;

import java.util.ArrayList;
import java.util.List;

public class MoreCompanyFinaceHistoryDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    /**
     * Starts empty and is never replaced; getItems returns this live list, so changes made through
     * it send no notification.
     */
    private List<CompanyMoreFinaceData.FinaceListItemBean> items = new ArrayList<>();

    public List<CompanyMoreFinaceData.FinaceListItemBean> getItems() {
        return items;
    }

    public MoreCompanyFinaceHistoryDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from the row's
        // XML root.
        View inflaterView = LayoutInflater.from(context).inflate(R.layout.item_company_more_data, parent, false);
        return new ViewHolder(context, inflaterView);
    }


    /**
     * A null list is ignored; otherwise the entries are appended after the existing ones.
     */
    public void addItems(List<? extends CompanyMoreFinaceData.FinaceListItemBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Equals items.size(), and gives 0 for an empty list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, so the lookup stays in
        // range.
        CompanyMoreFinaceData.FinaceListItemBean item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.timeText.setText(item.report_time);
        viewHolder.countText.setText(item.price);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.countText)
        TextView countText;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
