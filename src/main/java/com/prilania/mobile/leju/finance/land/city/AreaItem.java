/*
 * Leaf row of the region tree: binds one AreasBean into the shared four-column row layout and
 * hides the expand indicator, since an area has no children to open.
 */
package com.prilania.mobile.leju.finance.land.city;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.prilania.mobile.leju.finance.R;

public class AreaItem extends TreeItem<ProvinceBean.CityBean.AreasBean> {

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.getView(R.id.item_land_overview_open_close).setVisibility(View.INVISIBLE);
        holder.setText(R.id.item_land_overview_1, data.name);
        holder.setText(R.id.item_land_overview_2, data.launch_count);
        holder.setText(R.id.item_land_overview_3, data.purchase_count);
        holder.setText(R.id.item_land_overview_4, data.purchase_price);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_land_overview_data_1;
    }

    /**
     * Integer division maps positions to spans in threes, so positions 0 to 2 give 0, 3 to 5 give
     * 1, and position 7 gives 2.
     */
    @Override
    public int getSpanSize(int position) {
        return (position / 3);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
    }

}
