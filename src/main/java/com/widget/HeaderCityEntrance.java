/*
 * Builds a sideways-scrolling row of sub-channel entries and tracks which one is selected. setData
 * rebuilds the row from a list and clears the selection. selectItem runs from a tap or from the
 * caller; it recolours every name and reports the chosen name through the listener. Scroll
 * reporting comes from the parent class.
 */
package com.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.channel.bean.LocalChannelBean;
import com.prilania.mobile.leju.finance.common.ItemUpdateListener;

import java.util.List;

/**
 * Row of a city channel's sub-channels (logo and name), scrolling sideways. A tap selects one and
 * hands its name to the listener.
 */
public class HeaderCityEntrance extends SlideListenerHorizontalScrollView {
    /**
     * This is the scroll view's single child. Every entry is added here, never to the scroll view
     * itself.
     */
    private final LinearLayout layout;
    private List<LocalChannelBean.SubChannelItem> items;
    private ItemUpdateListener<String> listener;
    /**
     * -1 means nothing is selected; each setData resets it to -1.
     */
    private int selectedIndex = -1;
    private int normalColor = Color.parseColor("#35383B");
    private int selectedColor = Color.parseColor("#E12B1E");

    public HeaderCityEntrance(Context context) {
        this(context, null);
    }

    public HeaderCityEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * LejuApplication.density);
        layout.setPadding(padding, 0, padding, 0);
        addView(layout);
    }

    public void setOnItemClickListener(ItemUpdateListener<String> listener) {
        this.listener = listener;
    }

    public void setData(List<LocalChannelBean.SubChannelItem> list) {
        items = list;
        // The old selection is dropped because the new list may hold different items at the same
        // positions.
        selectedIndex = -1;
        layout.removeAllViews();
        if (list == null) {
            return;
        }
        // Each entry is a fixed 60 dp wide, with a 36 dp square logo above the name.
        int itemWidth = (int) (60 * LejuApplication.density);
        int logoSize = (int) (36 * LejuApplication.density);
        for (int i = 0; i < list.size(); i++) {
            LocalChannelBean.SubChannelItem item = list.get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER_HORIZONTAL);
            // An entry without a logo holds only the name, so in both cases the name is the last
            // child.
            if (!TextUtils.isEmpty(item.logo)) {
                ImageView logo = new ImageView(getContext());
                itemView.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
                Glide.with(getContext()).load(item.logo).into(logo);
            }
            TextView name = new TextView(getContext());
            name.setTextSize(12);
            name.setSingleLine();
            name.setGravity(Gravity.CENTER);
            name.setTextColor(normalColor);
            name.setText(item.name);
            itemView.addView(name);
            // The loop index is copied into a final local because the lambda can only capture
            // effectively final variables.
            final int index = i;
            itemView.setOnClickListener(v -> selectItem(index));
            layout.addView(itemView, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Marks the item at index as selected and hands its name to the listener.
     */
    public void selectItem(int index) {
        // Indexes out of range are ignored without notifying the listener. So are calls made
        // before setData or after a null list.
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) layout.getChildAt(i);
            // The name is read as the last child of each entry, which is where it sits whether or
            // not a logo was added.
            TextView name = (TextView) itemView.getChildAt(itemView.getChildCount() - 1);
            name.setTextColor(i == selectedIndex ? selectedColor : normalColor);
        }
        // The listener fires on every valid call. This includes a repeat of the current selection
        // and a call made from code rather than a tap.
        if (listener != null) {
            listener.onUpdate(items.get(index).name);
        }
    }
}
