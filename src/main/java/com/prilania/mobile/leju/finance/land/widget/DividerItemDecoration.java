package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @function RecyclerView 分割线装饰类，继承RecyclerView提供的抽象类RecyclerView.ItemDecoration
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {


    // 在系统中获取的属性列表上设置的，系统属性ListView item的分隔线样式
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    // 外部可调用设置的，方向
    private int orientation;
    // 分隔线的宽或高
    private int dividerSize = 2;
    // 画笔
    private Paint dividerPaint;
    // 绘图的对象
    private Drawable divider;

    /**
     * 方向属性，1为纵向排列，0为横向排列
     */
    public DividerItemDecoration(Context context, int orientation) {

        // Only the LinearLayoutManager constants are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;


        // The default divider is the theme's listDivider drawable; it may be null, and drawing
        // skips it then.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param context     上下文对象
     * @param orientation 方向值
     * @param widthPx     分割线的高（px）
     * @param dividerColor     分割线的颜色
     */
    public DividerItemDecoration(Context context, int orientation, int widthPx, int dividerColor) {
        this(context, orientation);
        // When a colour is given, the paint rectangle is drawn over the theme drawable in the same
        // bounds.
        this.dividerSize = widthPx;
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(dividerColor);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 在每个子项底部绘制分隔线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();// 去除了右边padding的宽度

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is dividerSize px tall, e.g.
            // bottom 100 and margin 4 with size 2 give 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 在每个子项右侧绘制分隔线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();// 去除了下面padding的高度

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 获取Item的偏移方向
     * <p>
     * 可以用来设置每一个Item的偏移量，让增加自己的背景颜色，方便绘制背景颜色
     *
     * @param outRect outRect.bottom 就是指的在当前Item的底部绘制对应的 dividerSize 值
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is always at the bottom, whatever the orientation, so a horizontal list
        // reserves no space on the right where drawHorizontal draws.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A VERTICAL list uses drawVertical, which draws a bar below each child, and a HORIZONTAL
        // list uses drawHorizontal, which draws a bar to the right of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
