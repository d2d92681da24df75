/*
 * RecyclerView adapter that lists land total entries, showing show_time and fValue in the shared
 * row layout. New entries are only appended through addItems, and each call refreshes the whole
 * list. The holder's views are filled by Butter Knife when the holder is built.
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
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreData;

import java.util.ArrayList;
import java.util.List;

public class MoreDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    /**
     * Never replaced; getItems hands out this live list, and changes made through it send no
     * notification.
     */
    private List<CompanyMoreData.LandTotalItemData> items = new ArrayList<>();

    public List<CompanyMoreData.LandTotalItemData> getItems() {
        return items;
    }

    public MoreDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the XML root keeps its layout params.
        View inflaterView = LayoutInflater.from(context).inflate(R.layout.item_company_more_data, parent, false);
        return new ViewHolder(context, inflaterView);
    }


    /**
     * Null is ignored; otherwise the entries go after the existing ones.
     */
    public void addItems(List<? extends CompanyMoreData.LandTotalItemData> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Equals items.size(), and gives 0 when the list is empty.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyMoreData.LandTotalItemData item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.timeText.setText(item.show_time);
        viewHolder.countText.setText(item.fValue);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.countText)
        TextView countText;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            // Fills timeText and countText through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
