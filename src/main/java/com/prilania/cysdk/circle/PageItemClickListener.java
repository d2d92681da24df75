/*
 * Forwards clicks on page screenshot items to the edit window. A click on a new position marks
 * that item selected, records the position and notifies the window; repeated clicks on the same
 * position are ignored.
 */
package com.prilania.cysdk.circle;

import android.view.View;
import android.widget.AdapterView;

import com.prilania.cysdk.beans.ViewNodeShotInfo;

import java.util.List;

public class PageItemClickListener implements AdapterView.OnItemClickListener {
    private EditWindowAq window;
    private List<ViewNodeShotInfo> items;
    private int selectedIndex = -1;      // 用于记录选择了那个页面

    public PageItemClickListener(EditWindowAq window, List<ViewNodeShotInfo> items) {
        this.window = window;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex starts at -1, so the first click always goes through.
        if (selectedIndex != position) {
            ViewNodeShotInfo target = items.get(position);
            selectedIndex = position;
            target.setSelected(true);
            window.onNodeSelected(selectedIndex, target, position);
        }
    }
}
