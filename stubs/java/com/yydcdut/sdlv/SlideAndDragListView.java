// Stand-in for SlideAndDragListView (not served by any registry): see README.md.
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Rows slide sideways to show their menu buttons; a long press starts dragging the row to a new
 * place. Deleting goes through the item-delete listener.
 */
public class SlideAndDragListView<T> extends DragListView<T> {
    public static final int MENU_ITEM_NOTHING = 0;
    public static final int MENU_ITEM_SCROLL_BACK = 1;
    public static final int MENU_ITEM_DELETE = 2;

    public interface OnMenuItemClickListener {
        /** @return MENU_ITEM_NOTHING, MENU_ITEM_SCROLL_BACK or MENU_ITEM_DELETE */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private final int touchSlop;
    private List<Menu> menus;
    private ListAdapter inner;
    private OnMenuItemClickListener menuItemClickListener;
    private OnListItemLongClickListener longClickListener;
    private OnItemDeleteListener deleteListener;
    private Row openRow;
    private Row slidingRow;
    private int dragPosition = INVALID_POSITION;
    private float downX;
    private float downY;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener((parent, view, position, id) -> {
            closeSlidedItem();
            if (longClickListener != null) {
                longClickListener.onListItemLongClick(view, position);
            }
            if (onDragListener != null && dataList != null) {
                dragPosition = position;
                onDragListener.onDragViewStart(position);
            }
            return true;
        });
    }

    public void setMenu(List<Menu> menus) {
        this.menus = menus;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        inner = adapter;
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return inner.getCount();
            }

            @Override
            public Object getItem(int position) {
                return inner.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return inner.getItemId(position);
            }

            @Override
            public int getItemViewType(int position) {
                return inner.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return inner.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row(SlideAndDragListView.this);
                row.bind(position, inner.getView(position, row.content, row));
                return row;
            }
        });
        inner.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        deleteListener = listener;
    }

    public void closeSlidedItem() {
        if (openRow != null) {
            openRow.slideTo(0);
            openRow = null;
        }
    }

    /** Deletes the row at this position through the item-delete listener. */
    public void deleteSlideItem(int position) {
        closeSlidedItem();
        if (deleteListener != null) {
            View row = getChildAt(position - getFirstVisiblePosition());
            deleteListener.onItemDelete(row, position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            slidingRow = child instanceof Row ? (Row) child : null;
            if (openRow != null && openRow != slidingRow) {
                closeSlidedItem();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && slidingRow != null && dragPosition == INVALID_POSITION) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && slidingRow.hasMenu()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            return onDragTouch(ev);
        }
        if (slidingRow != null && slidingRow.hasMenu()) {
            float dx = ev.getX() - downX;
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                slidingRow.slideTo(dx + (slidingRow == openRow ? slidingRow.openOffset() : 0));
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                if (Math.abs(slidingRow.content.getTranslationX()) > Math.abs(slidingRow.openOffset()) / 2) {
                    slidingRow.slideTo(slidingRow.openOffset());
                    openRow = slidingRow;
                    return true;
                }
                slidingRow.slideTo(0);
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean onDragTouch(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (position != INVALID_POSITION && position != dragPosition && position < dataList.size() && dragPosition < dataList.size()) {
                    Collections.swap(dataList, dragPosition, position);
                    dragPosition = position;
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    onDragListener.onDragViewMoving(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int end = dragPosition;
                dragPosition = INVALID_POSITION;
                onDragListener.onDragViewDown(end);
                return true;
            default:
                return true;
        }
    }

    private Menu menuFor(int viewType) {
        if (menus != null) {
            for (Menu m : menus) {
                if (m.viewType == viewType) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A row: its menu buttons behind, the adapter's view on top. */
    private static class Row extends FrameLayout {
        final SlideAndDragListView<?> list;
        final LinearLayout left;
        final LinearLayout right;
        View content;
        int position;

        Row(SlideAndDragListView<?> list) {
            super(list.getContext());
            Context context = list.getContext();
            this.list = list;
            left = new LinearLayout(context);
            right = new LinearLayout(context);
            addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
            addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(int position, View view) {
            this.position = position;
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(content);
            }
            content.setTranslationX(0);
            left.removeAllViews();
            right.removeAllViews();
            Menu menu = list.menuFor(list.inner.getItemViewType(position));
            if (menu == null) {
                return;
            }
            for (int i = 0; i < menu.items.size(); i++) {
                MenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setTextSize(item.textSize);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                LinearLayout side = item.direction == MenuItem.DIRECTION_LEFT ? left : right;
                final int buttonPosition = side.getChildCount();
                final int direction = item.direction;
                button.setOnClickListener(v -> onButton(v, buttonPosition, direction));
                side.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        boolean hasMenu() {
            return left.getChildCount() + right.getChildCount() > 0;
        }

        /** Negative: slid left to show the right-hand buttons. */
        float openOffset() {
            int w = 0;
            for (int i = 0; i < right.getChildCount(); i++) {
                w += right.getChildAt(i).getLayoutParams().width;
            }
            return -w;
        }

        void slideTo(float x) {
            content.setTranslationX(Math.max(openOffset(), Math.min(0, x)));
        }

        private void onButton(View v, int buttonPosition, int direction) {
            int action = list.menuItemClickListener == null ? MENU_ITEM_NOTHING
                    : list.menuItemClickListener.onMenuItemClick(v, position, buttonPosition, direction);
            if (action == MENU_ITEM_SCROLL_BACK) {
                list.closeSlidedItem();
            } else if (action == MENU_ITEM_DELETE) {
                list.deleteSlideItem(position);
            }
        }
    }
}
