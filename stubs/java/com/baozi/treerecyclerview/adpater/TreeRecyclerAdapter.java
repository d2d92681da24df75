// Stand-in for TreeRecyclerView (not served by any registry): see README.md.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows the visible rows of a tree; tapping a group that can expand opens or closes it. */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType type;
    private final List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> visible = new ArrayList<>();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public void setDatas(List<? extends TreeItem> items) {
        roots.clear();
        roots.addAll(items);
        refresh();
    }

    public void clear() {
        roots.clear();
        visible.clear();
    }

    private void refresh() {
        visible.clear();
        for (TreeItem item : roots) {
            addVisible(item);
        }
    }

    private void addVisible(TreeItem item) {
        visible.add(item);
        if (item instanceof TreeItemGroup) {
            TreeItemGroup<?> group = (TreeItemGroup<?>) item;
            if (type == TreeRecyclerType.SHOW_ALL || group.isExpand()) {
                for (TreeItem child : group.getChild()) {
                    addVisible(child);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return visible.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TreeItem item = visible.get(position);
            if (item instanceof TreeItemGroup && ((TreeItemGroup<?>) item).isCanExpand()) {
                TreeItemGroup<?> group = (TreeItemGroup<?>) item;
                group.setExpand(!group.isExpand());
                refresh();
                notifyDataSetChanged();
            }
            item.onClick(holder);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        visible.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return visible.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < visible.size()) {
                    visible.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }
        });
    }
}
