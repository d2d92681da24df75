/*
 * Backs a list of view-node screenshots. The constructor keeps only entries that have a bitmap,
 * and each row is inflated fresh with the entry's description, screenshot and a radio-style check
 * mark. A row is drawn as chosen only when the entry's own selected flag is set and its position
 * equals the index given through setSelectedIndex.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.cysdk.beans.ViewNodeShotInfo;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ViewNodeAdapter extends BaseAdapter {

    private List<ViewNodeShotInfo> nodes;
    private Context context;
    /**
     * Defaults to 0, so before setSelectedIndex is called the first row is drawn as chosen if its
     * entry is selected.
     */
    private int selectedIndex;

    public ViewNodeAdapter(Context context, List<ViewNodeShotInfo> nodes) {
        this.context = context;
        setNodes(nodes);
    }

    /**
     * Builds a new list, so adding or removing entries in the caller's list later does not change
     * the adapter, and a null source gives an empty adapter. For example, three entries with no
     * bitmap on the second give a count of 2.
     */
    private void setNodes(List<ViewNodeShotInfo> src) {
        nodes = new ArrayList<ViewNodeShotInfo>();
        for (int i = 0; src != null && i < src.size(); i++) {
            ViewNodeShotInfo info = src.get(i);
            if (info.getBitmap() != null)
                nodes.add(info);
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int i) {
        return nodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        View contentView = PackageResources.inflateLayout("view_node_shot_item", null, false);
        TextView descView = (TextView) ViewFinder.findCachedView(contentView, "tv_view_node_shot_desc");
        ImageView shotImage = (ImageView) ViewFinder.findCachedView(contentView, "iv_view_node_screenshot");
        ImageView checkImg = (ImageView) ViewFinder.findCachedView(contentView, "img_check");
        RelativeLayout bgLayout = (RelativeLayout) ViewFinder.findCachedView(contentView, "rlt_bg");

        // 填数据
        ViewNodeShotInfo info = nodes.get(index);
        Logger2.debug("info->", info.getDescription());
        // Only the chosen row gets the blue-line background. Other rows keep the layout's default
        // background because each row is freshly inflated.
        if (info.isSelected() && selectedIndex == index) {
            bgLayout.setBackground(PackageResources.getDrawable2("ac_sure_blue_line"));
            checkImg.setBackground(PackageResources.getDrawable2("radio_on"));
        } else {
            checkImg.setBackground(PackageResources.getDrawable2("radio_off"));
        }
        descView.setText(info.getDescription());
        if (info.getBitmap() != null) {
            shotImage.setImageBitmap(info.getBitmap());
        }
        return contentView;
    }
}
