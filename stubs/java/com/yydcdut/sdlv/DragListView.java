// Stand-in for SlideAndDragListView (not served by any registry): see README.md.
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/** A list whose rows can be dragged to a new place after a long press. */
public class DragListView<T> extends ListView {
    public interface OnDragListener {
        void onDragViewStart(int beginPosition);

        void onDragViewMoving(int position);

        void onDragViewDown(int finalPosition);
    }

    protected OnDragListener onDragListener;
    protected List<T> dataList;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list is reordered in place as rows are dragged. */
    public void setOnDragListener(OnDragListener listener, List<T> dataList) {
        this.onDragListener = listener;
        this.dataList = dataList;
    }
}
