/*
 * Builds one child view per item of a TagAdapter on top of FlowLayout's wrapping rows. setAdapter
 * registers this layout as the adapter's change listener, so notifyDataChanged rebuilds every tag.
 * A single selected position is kept across rebuilds and shown through each view's selected state;
 * a tap selects that tag first, then tells the click listener.
 */
package com.prilania.mobile.leju.finance.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. A tapped tag becomes the selected one
 * (shown through the selected state) and is reported to the click listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        /**
         * Its boolean result is not read by this layout.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * -1 means no tag is selected.
     */
    private int selectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The adapter must not be null. Any earlier selection is cleared before the tags are built.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        selectedPosition = -1;
        // Rebuilding needs the adapter field set above.
        onChanged();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        // Every child is replaced on each change, so views returned by the adapter are not reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = getTagView(i);
            // The kept selection is applied by position; if the list shrank below it, no tag shows
            // as selected.
            tagView.setSelected(i == selectedPosition);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection moves before the listener runs, so the listener already sees
                    // the tapped tag selected.
                    setSelectedList(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    @SuppressWarnings("unchecked")
    private View getTagView(int position) {
        // Safe only because each item passed back comes from the same adapter's getItem.
        TagAdapter<Object> objectAdapter = (TagAdapter<Object>) adapter;
        return objectAdapter.getView(this, position, objectAdapter.getItem(position));
    }

    /** Selects the tags at the given positions (the last one when several are given). */
    public void setSelectedList(int... positions) {
        // With no positions the selection is cleared. For (1, 4) only 4 is kept; a position with
        // no child selects nothing.
        selectedPosition = positions.length == 0 ? -1 : positions[positions.length - 1];
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPosition);
        }
    }
}
