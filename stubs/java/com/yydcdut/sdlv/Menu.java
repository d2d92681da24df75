// Stand-in for SlideAndDragListView (not served by any registry): see README.md.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

/** The buttons of the rows of one view type. */
public class Menu {
    final boolean wannaOver;
    final boolean wannaTransparentWhenDragging;
    final int viewType;
    final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaOver, boolean wannaTransparentWhenDragging, int viewType) {
        this.wannaOver = wannaOver;
        this.wannaTransparentWhenDragging = wannaTransparentWhenDragging;
        this.viewType = viewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
