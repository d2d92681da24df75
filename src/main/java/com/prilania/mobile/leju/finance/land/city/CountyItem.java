/*
 * Middle level of the region tree: a collapsible group for one CityBean, whose children are built
 * from its next_list as AreaItem rows. Binding swaps the indicator image to match the expand state
 * and fills the same four text columns as the leaf rows. The item also adds a one-pixel gap above
 * itself.
 */
package com.prilania.mobile.leju.finance.land.city;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.prilania.mobile.leju.finance.R;

import java.util.List;

public class CountyItem extends TreeItemGroup<ProvinceBean.CityBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_land_overview_data_1;
    }

    /**
     * Each AreasBean in next_list becomes an item through its TreeDataType annotation, with this
     * group passed in as the parent.
     */
    @Override
    public List<TreeItem> initChild(ProvinceBean.CityBean parent) {
        return ItemHelperFactory.createTreeItemList(parent.next_list, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        if (isExpand()) {
            holder.getView(R.id.item_land_overview_open_close).setBackgroundResource(R.mipmap.land_exchange_to_close);
        } else {
            holder.getView(R.id.item_land_overview_open_close).setBackgroundResource(R.mipmap.land_exchange_to_open);
        }
        // Set visible each time because AreaItem uses the same layout and hides this view, so a
        // reused row could otherwise arrive with the indicator hidden.
        holder.getView(R.id.item_land_overview_open_close).setVisibility(View.VISIBLE);
        holder.setText(R.id.item_land_overview_1, data.name);
        holder.setText(R.id.item_land_overview_2, data.launch_count);
        holder.setText(R.id.item_land_overview_3, data.purchase_count);
        holder.setText(R.id.item_land_overview_4, data.purchase_price);

    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);

        outRect.top = 1;
    }
}
