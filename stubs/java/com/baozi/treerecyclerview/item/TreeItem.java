// Stand-in for TreeRecyclerView (not served by any registry): see README.md.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;

/** One row of the tree: its layout, its data and how it binds them. */
public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup<?> parentItem;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup<?> getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup<?> parentItem) {
        this.parentItem = parentItem;
    }

    public int getSpanSize(int maxSpan) {
        return maxSpan;
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public void onClick(ViewHolder holder) {
    }
}
