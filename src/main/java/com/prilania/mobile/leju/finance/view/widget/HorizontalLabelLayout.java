/*
 * Shows a row of label views, one child per adapter position, in a LinearLayout. Each child gets
 * wrap-content layout params. setmLabelDatas stores the tag list and calls setAdapter(null), which
 * builds a TagAdapter over a copy of that list. A DataSetObserver is registered on the current
 * adapter. When that adapter reports a change, the observer removes all children and asks the
 * adapter for a new view at every position. Child views are never reused: each rebuild passes a
 * null convertView.
 */
package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.view.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Use to show a list of label items horizontal in one line
 * */

public class HorizontalLabelLayout extends LinearLayout {

    private String logTag = HorizontalLabelLayout.class.getSimpleName();

    private Context context;
    private List<TagBean> tags;
    private BaseAdapter adapter;

    public HorizontalLabelLayout(Context context) {
        super(context);
        setContext(context);
    }

    public HorizontalLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setmLabelDatas(List<TagBean> tags) {
        this.tags = tags;
        // A null adapter makes setAdapter build a new TagAdapter. That adapter copies the list as
        // it is now, so later edits to the caller's list appear only after this method is called
        // again.
        setAdapter(null);
    }

    /**
     * A null adapter falls back to a TagAdapter over the current tags. Each call moves the
     * observer from the previous adapter to the adapter it is given.
     */
    public void setAdapter(BaseAdapter adapter) {
        // Unregistering stops a replaced adapter from still triggering rebuilds of this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter == null) {
            this.adapter = new TagAdapter(context, tags);
        }
        this.adapter.registerDataSetObserver(dataObserver);
        refreshChildViews();
    }

    private void refreshChildViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Children are added only when tags is non-null, even when a custom adapter was passed.
        // Without setmLabelDatas, the layout stays empty.
        if (tags != null) {
            // All children share this one LayoutParams instance.
            LayoutParams lp = getChildLayoutParams();
            for(int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, this), lp);
            }
        }
    }

    private LayoutParams getChildLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            refreshChildViews();
        }

        // Invalidation only calls super and leaves the current children in place.
        @Override
        public void onInvalidated() {
            super.onInvalidated();

        }
    };

    public static class TagAdapter extends BaseAdapter {

        /**
         * The adapter works on its own copy of the tags. It is filled once, in the constructor.
         */
        private List<TagBean> items = new ArrayList<>();
        private Context context;

        public TagAdapter(Context context, List<TagBean> labelDatas) {
            this.context = context;
            items.clear();
            if (labelDatas != null) {
                items.addAll(labelDatas);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public TagBean getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with a null parent means the layout params from the item's XML root
                // are not applied. The layout sets its own params when it adds the view.
                convertView = LayoutInflater.from(context).inflate(R.layout.news_detail_label_item, null);
            }
            TextView labelText = (TextView) ViewFinder.findCachedView(convertView, R.id.label_text);
            labelText.setText(items.get(position).name);
            return convertView;
        }
    }

}
