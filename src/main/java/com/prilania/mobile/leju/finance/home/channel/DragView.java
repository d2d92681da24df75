/*
 * Lays out channel items as a four-column grid of fixed-size cells inside a FrameLayout, placing
 * each view by its left and top margins. Tapping deletes items when click-delete is on, and a long
 * press starts a drag when long-click mode is on. The items array holds the current order,
 * positions holds each slot's home margins, and dragIndex is the slot of the item being dragged or
 * deleted. scheduleReorder posts six timed steps to a main-thread handler that slide neighbouring
 * items and, on the last step, rewrite the array. Touches within 200 ms of a move are refused so
 * the animation can finish.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends FrameLayout implements Handler.Callback {

    /**
     * canClick carries the clickDelete flag; in that mode the callback fires only after a
     * removable item has been taken out.
     */
    public interface OnItemClickListener {

        void onItemClick(ChannelItem item, boolean canClick);
    }

    private int horizontalPadding = 15;
    private int itemGap = 8;
    /**
     * Array index equals slot index; after a deletion it can be shorter than positions, whose
     * extra slots addItem reuses.
     */
    private ChannelItem[] items;
    /**
     * Home margins per slot, read by the shift animation and by the reset snap.
     */
    private List<ItemPosition> positions = new ArrayList();
    private int itemWidth;
    private int itemHeight;
    /**
     * When set, a long press starts a drag, and item 0 is fixed and non-editable.
     */
    private boolean longClickMode = false;
    /**
     * When set, tapping a removable item removes it instead of only reporting it.
     */
    private boolean clickDelete = true;
    private boolean changed = false;
    private Context context;
    private Handler handler;
    private View draggedView = null;
    private boolean moving = false;
    /**
     * Tells the last animation step to drop the trailing duplicate rather than place a dragged
     * item.
     */
    private boolean deleted = false;
    private boolean longPressed = false;
    private OnItemClickListener itemClickListener;
    /**
     * scheduleReorder moves this to the target at once, before the animation runs.
     */
    private int dragIndex;

    private final int columnCount = 4;
    /**
     * Six steps over 150 ms gives one step every 25 ms.
     */
    private final int animationSteps = 6;
    private final int animationDuration = 150;
    private final int resetMessageWhat = 100;
    private final int moveMessageWhat = 101;
    private Vibrator vibrator;

    public DragView(Context context) {
        super(context);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Main looper, so the delayed animation steps run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        horizontalPadding = (int) (15 * LejuApplication.density);
        itemGap = (int) (10 * LejuApplication.density);
        int boundsWidth = LejuApplication.screenWidth;
        // Example: a 1080 px screen at density 3 gives padding 45 and gap 30, so itemWidth = (1080
        // - 90 - 90) / 4 = 225 and itemHeight = 120.
        itemWidth = (boundsWidth - horizontalPadding * 2 - itemGap * (columnCount - 1)) / columnCount;
        itemHeight = (int) (40 * LejuApplication.density);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setItems(List<ChannelItem> items) {
        removeAllViews();
        positions.clear();
        int count = items.size();
        this.items = new ChannelItem[count];
        // An empty list clears the views and leaves an empty items array.
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            ChannelItem item = items.get(i);
            if (longClickMode) {
                // Only the first item is made non-editable, which changes its text colour in
                // createItemView.
                item.editable = i < 1 ? false : true;
            }
            View child = createItemView(item);
            // Index 5 falls in row 1, column 1; its margins become that slot's home position.
            FrameLayout.LayoutParams params = createItemParams(i / columnCount, i % columnCount);
            positions.add(new ItemPosition(params.leftMargin, params.topMargin));
            item.itemView = child;
            this.items[i] = item;
            addView(child, params);
        }
    }

    public void setLongClickMode(boolean isNormalMode) {
        // Affects only views created afterwards, since the editable flag and styling are applied
        // when views are built.
        this.longClickMode = isNormalMode;
    }

    public void setClickDelete(boolean clickDelete) {
        this.clickDelete = clickDelete;
        if (items == null) return;
        int visibility = clickDelete ? VISIBLE : GONE;
        // Only items that are both editable and removable have their button toggled.
        for (ChannelItem item : items)
            if (item.deleteButton != null && item.editable && item.removable)
                item.deleteButton.setVisibility(visibility);
    }

    public boolean isChanged() {
        return changed;
    }

    public ChannelItem[] getBeans() {
        return items;
    }

    /**
     * Static, so this flag and lastClickTime are shared by every DragView instance; taps are
     * ignored while it is true.
     */
    public static boolean dragging = false;
    public static long lastClickTime = 0;

    public void addItem(ChannelItem itemC) {
        changed = true;
        int count = items == null ? 0 : items.length;
        ChannelItem[] newItems = new ChannelItem[count + 1];
        for (int i = 0; i < count; i++)
            newItems[i] = items[i];
        items = newItems;
        // Only the bean is carried over, so the new item starts removable, editable and not
        // highlighted, with fresh views.
        ChannelItem item = new ChannelItem(itemC.channelBean);
        View child = createItemView(item);
        FrameLayout.LayoutParams params;
        // Deletions leave positions longer than items, so the slot already recorded for this index
        // is reused.
        if (positions.size() > count) {
            params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.leftMargin = positions.get(count).left;
            params.topMargin = positions.get(count).top;
        } else {
            params = createItemParams(count / columnCount, count % columnCount);
            // Remember the position for later use
            positions.add(new ItemPosition(params.leftMargin, params.topMargin));
        }
        item.itemView = child;
        item.dotView.setVisibility(View.VISIBLE);
        item.deleteButton.setVisibility(clickDelete ? View.VISIBLE : View.GONE);
        item.removable = true;
        item.editable = true;
        items[count] = item;
        addView(child, params);
    }

    /* Create LayoutParams for a new item */
    private FrameLayout.LayoutParams createItemParams(int row, int column) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        // With width 225, gap 30 and padding 45, column 2 gives leftMargin 555 and row 1 gives
        // topMargin 150.
        params.leftMargin = horizontalPadding + column * (itemWidth + itemGap);
        params.topMargin = row * (itemHeight + itemGap);
        return params;
    }

    /* Create View for an item */
    private View createItemView(ChannelItem item) {
        View view = View.inflate(context, R.layout.custom_channel_item, null);
        TextView textView = view.findViewById(R.id.text_item);
        textView.setText(item.title);
        if (item.highlighted) {
            textView.setTextColor(getResources().getColor(R.color.color_f63c39));
        } else {
            if (item.editable) {
                textView.setTextColor(getResources().getColor(R.color.color_323538));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_949799));
            }
        }
        item.newTipView = view.findViewById(R.id.tip);
        item.dotView = view.findViewById(R.id.dot);
        item.deleteButton = view.findViewById(R.id.delete);
        item.dotView.setBackgroundResource(R.mipmap.channel_dot);
        // Long-click mode shows the delete icon and hides the tip; otherwise the add icon is shown
        // and the tip appears only when is_new is "1".
        if (longClickMode) {
            item.newTipView.setVisibility(GONE);
            item.deleteButton.setImageResource(R.mipmap.channel_delete);
            item.deleteButton.setBackgroundColor(getResources().getColor(R.color.color_f5f7fA));
            view.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
        } else {
            if (TextUtils.equals(item.channelBean.is_new, "1")) {
                item.newTipView.setVisibility(VISIBLE);
            } else {
                item.newTipView.setVisibility(GONE);
            }
            item.deleteButton.setImageResource(R.mipmap.channel_add);
            item.deleteButton.setBackgroundColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.rect_frame_ececec_radius_2);
        }
        // A non-removable item loses the button background but keeps its icon.
        if (item.removable == false) {
            item.deleteButton.setBackground(null);
        }
        // The tag maps the view back to its item for handleItemClick and for the drop in
        // shiftItem.
        view.setTag(item);
        item.deleteButton.setVisibility(clickDelete ? VISIBLE : GONE);
        item.dotView.setVisibility(GONE);
        view.setOnLongClickListener(this::handleItemLongClick);
        view.setOnClickListener(this::handleItemClick);
        return view;
    }

    /* Long-click handler for an item */
    private boolean handleItemLongClick(View v) {
        longPressed = true;
        // Returning true consumes the long press so no click follows, though nothing is dragged.
        if (!longClickMode) return true;
        long now = System.currentTimeMillis();
        // A long press within 200 ms of the last scheduled move is refused.
        if (now - lastMoveTime < 200) return false;
        dragging = true;
        // Look for the touched item
        for (int i = 0; i < items.length; i++) {
            if (v == items[i].itemView) {
                // Forbid moving the fixed item
                if (i < 1) return false;
                dragIndex = (i);
                break;
            }
        }

        vibrator.vibrate(50);

        // Prepare to drag the item
        draggedView = v;
        ViewGroup.LayoutParams params = draggedView.getLayoutParams();
        // Re-adding the view with the same params puts it last among the children, so it draws
        // above the others.
        removeView(draggedView);
        addView(draggedView, params);
        // Keeps ancestors from intercepting the following move events.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Time of the last scheduled reorder, which opens the 200 ms guard window.
     */
    private long lastMoveTime = 0;
    private long touchDownTime = 0;

    /* Click handler for an item */
    private void handleItemClick(View v) {
        // Taps are ignored during a drag, within 200 ms of a move, and within 200 ms of any
        // earlier click.
        if (dragging) return;
        long now = System.currentTimeMillis();
        if (now - lastMoveTime < 200) return;
        if (now - lastClickTime < 200) return;
        lastClickTime = now;
        ChannelItem item = (ChannelItem) v.getTag();
        if (clickDelete) {
            // Look for the touched item
            if (item.removable) {
                for (int i = 0; i < items.length; i++) {
                    if (v == items[i].itemView) {
                        dragIndex = i;
                        break;
                    }
                }

                // Delete the item
                removeView(v);
                getParent().requestDisallowInterceptTouchEvent(true);

                // Move the following items (we have just create a blank slot)
                if (dragIndex == items.length - 1) {
                    ChannelItem[] newItems = new ChannelItem[items.length - 1];
                    for (int i = 0; i < newItems.length; i++)
                        newItems[i] = items[i];
                    items = newItems;
                } else {
                    scheduleReorder(items.length - 1);
                }

                // The first step runs at least 25 ms later on the handler, so this flag is already
                // set when the last step checks it.
                deleted = true;
                changed = true;

                // Fire the callback
                if (itemClickListener != null) itemClickListener.onItemClick(item, clickDelete);
            }
        } else {
            if (itemClickListener != null) itemClickListener.onItemClick(item, clickDelete);
        }
    }

    /* About touch events, this is related to the long-click handler */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            // Returning false on ACTION_DOWN means this view drops the whole gesture.
            if (touchDownTime - lastMoveTime < 200) {
                return false;
            }
            moving = false;
            deleted = false;
            longPressed = false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            long now = System.currentTimeMillis();
            // A short tap without a long press, such as down at 1000 ms and up at 1300 ms, passes
            // straight through.
            if (now - touchDownTime < 500 && !longPressed) {
                return super.dispatchTouchEvent(ev);
            }
            // After a long press, if nothing moved in this gesture or the last move was over 200
            // ms ago, pending steps are cancelled and the item at dragIndex is snapped to its home
            // slot.
            if (!moving || (now - lastMoveTime) > 200) {
                if (longPressed) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(resetMessageWhat);
                }
            }
            if (longPressed && dragging) dragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /* As finger moves, we can drag our dragged item here */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedView != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Move the dragged item
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) draggedView
                    .getLayoutParams();
            // Centres the view on the finger: x = 300 with itemWidth 225 gives leftMargin 188.
            lp.leftMargin = x - itemWidth / 2;
            lp.topMargin = y - itemHeight / 2;
            draggedView.setLayoutParams(lp);

            // Calculate and drag the target item
            updateDragTarget(x, y);
        }

        return super.onTouchEvent(event);
    }

    /* Calculate and drag the target item */
    private void updateDragTarget(int x, int y) {
        // Calculate the column
        int column;
        // With padding 45, width 225 and gap 30, the column edges fall at 315, 570 and 825 px.
        if (x < horizontalPadding * 2 + itemWidth) {
            column = 0;
        } else if (x < horizontalPadding * 2 + itemWidth * 2 + itemGap) {
            column = 1;
        } else if (x < horizontalPadding * 2 + itemWidth * 3 + itemGap * 2) {
            column = 2;
        } else {
            column = 3;
        }

        // Calculate the target index
        int row = y / (itemHeight + itemGap);
        int targetIndex = row * columnCount + column;

        // Make sure the index is in valid range (note that we can drop a item
        // to the index of the blank slot)
        if (targetIndex >= items.length) targetIndex = items.length - 1;

        // Move the items towards the target index
        scheduleReorder(targetIndex);
    }

    /* Check if we can reorder the items */
    private void scheduleReorder(int targetIndex) {
        // Slot 0 is fixed in this mode, so targets are raised to at least 1.
        if (longClickMode) {
            if (targetIndex < 1) targetIndex = 1;
        }
        if (dragIndex < 0) return;
        if (targetIndex == dragIndex) return;
        ValueAnimator animator = ValueAnimator.ofInt(0, animationSteps);
        animator.setDuration(animationDuration);

        // Prepare to animate the moving (change the layout params of the
        // item step by step)
        int oldTargetIndex = dragIndex;
        // The next touch move compares against the new slot; the old slot travels in arg1.
        dragIndex = targetIndex;
        Message msg = handler.obtainMessage();
        msg.what = moveMessageWhat;
        msg.arg1 = oldTargetIndex;
        msg.arg2 = targetIndex;
        msg.obj = 1;
        // The first step runs 150 / 6 = 25 ms later.
        handler.sendMessageDelayed(msg, animationDuration / animationSteps * 1);
        moving = true;
        // Starts the 200 ms window in which touches, clicks and long presses are refused.
        lastMoveTime = System.currentTimeMillis();
    }

    /* Animate the moving */
    private void shiftRange(int oldTargetIndex, int newTargetIndex, int step) {
        // Each item between the two slots steps one place toward the old slot, which leaves the
        // target slot free.
        if (oldTargetIndex < newTargetIndex) {
            for (int i = oldTargetIndex; i < newTargetIndex; i++)
                shiftItem(i, i + 1, step);
        } else {
            for (int i = oldTargetIndex; i > newTargetIndex; i--)
                shiftItem(i, i - 1, step);
        }
    }

    /* Animate the moving of one item */
    private void shiftItem(int oldTargetIndex, int newTargetIndex, int step) {
        changed = true;
        // The item at newTargetIndex travels from its own home slot toward oldTargetIndex's slot.
        int left = positions.get(newTargetIndex).left;
        int top = positions.get(newTargetIndex).top;
        int dX = left - positions.get(oldTargetIndex).left;
        int dY = top - positions.get(oldTargetIndex).top;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) items[newTargetIndex].itemView.getLayoutParams();
        // Going from left 300 toward 45 gives dX = 255; step 3 gives 300 - 765 / 6 = 173, and step
        // 6 lands on 45.
        params.leftMargin = left - dX * step / animationSteps;
        params.topMargin = top - dY * step / animationSteps;
        items[newTargetIndex].itemView.setLayoutParams(params);

        // Are we done yet?
        if (step == animationSteps) {
            // Copies run from the old end, so the first entry overwritten is the dragged or
            // deleted one, and each later copy overwrites an entry already moved.
            items[oldTargetIndex] = items[newTargetIndex];
            if (newTargetIndex == dragIndex) {
                if (deleted) {
                    // The moving is caused by deletion
                    ChannelItem[] newItems = new ChannelItem[items.length - 1];
                    for (int i = 0; i < newItems.length; i++) {
                        newItems[i] = items[i];
                    }
                    items = newItems;
                } else {
                    // Drop the dragged item where it should be
                    items[newTargetIndex] = (ChannelItem) draggedView.getTag();
                    // After 15 ms the reset moves the dropped view from under the finger to its
                    // home slot.
                    handler.sendEmptyMessageDelayed(resetMessageWhat, 15);
                }
            }
        }
    }

    // This is for animating the moving
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == moveMessageWhat) {
            // Each step posts the next one 25 ms later before it applies itself, until step six.
            int step = (Integer) msg.obj;
            if (step < animationSteps) {
                Message nextMsg = handler.obtainMessage();
                nextMsg.what = moveMessageWhat;
                nextMsg.arg1 = msg.arg1;
                nextMsg.arg2 = msg.arg2;
                nextMsg.obj = step + 1;
                handler.sendMessageDelayed(nextMsg, animationDuration / animationSteps);
            }
            shiftRange(msg.arg1, msg.arg2, step);
        } else if (msg.what == resetMessageWhat) {
            // This is for putting the dragged item back in its place
            if (items.length > dragIndex && items[dragIndex] != null && items[dragIndex].itemView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) items[dragIndex].itemView.getLayoutParams();
                params.leftMargin = positions.get(dragIndex).left;
                params.topMargin = positions.get(dragIndex).top;
                items[dragIndex].itemView.setLayoutParams(params);
            }
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
