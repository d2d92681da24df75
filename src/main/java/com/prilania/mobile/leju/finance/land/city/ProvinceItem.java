/*
 * Top level of the region tree: an always-expandable group wrapping one ProvinceBean in its own
 * row layout. Its children are created from next_list as CountyItem groups and then set to
 * collapsed, so opening a province shows only city rows until each city is opened. Binding picks
 * the open or close indicator from the expand state and fills the four text columns.
 */
package com.prilania.mobile.leju.finance.land.city;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.prilania.mobile.leju.finance.R;

import java.util.List;

public class ProvinceItem extends TreeItemGroup<ProvinceBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_land_overview_data;
    }

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public List<TreeItem> initChild(ProvinceBean parent) {
        // Every element is cast to TreeItemGroup below, which holds because CityBean is annotated
        // to map to CountyItem.
        List<TreeItem> one = ItemHelperFactory.createTreeItemList(parent.next_list, this);
        // City groups start collapsed
        for (int i = 0; i < one.size(); i++) {
            ((TreeItemGroup) one.get(i)).setExpand(false);
        }
        return one;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        if (isExpand()) {
            holder.getView(R.id.item_land_overview_open_close).setBackgroundResource(R.mipmap.land_exchange_to_close);
        } else {
            holder.getView(R.id.item_land_overview_open_close).setBackgroundResource(R.mipmap.land_exchange_to_open);
        }
        holder.setText(R.id.item_land_overview_1, data.name);
        holder.setText(R.id.item_land_overview_2, data.launch_count);
        holder.setText(R.id.item_land_overview_3, data.purchase_count);
        holder.setText(R.id.item_land_overview_4, data.purchase_price);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);

        // Leaves a one-pixel gap under each province row.
        outRect.bottom = 1;
    }
}
