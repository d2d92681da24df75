/*
 * Lays out up to nine square image cells in a grid, three to a row, or two to a row when exactly
 * four pictures are given. setAdapter rebuilds the child ImageViews from the adapter's list and
 * hands each to the ImageLoader set once through setImageLoader, which every grid shares.
 * onMeasure and onLayout use the same cell size and spacing, so the grid's measured height matches
 * where the cells are placed. A tap on a cell calls the current adapter with the cell's index and
 * the full picture list.
 */
package com.prilania.mobile.leju.finance.view.assninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in rows of three (two in a row for four pictures); a tap on one goes to
 * its adapter. The images are drawn by the loader set once for the app.
 */
public class AssNineGridView extends ViewGroup {

    /**
     * Implementations draw a URL into an ImageView; the grid passes each cell's thumbnail URL.
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /** Feeds the grid its pictures and handles a tap on one. */
    public abstract static class Adapter {
        protected final Context context;
        /**
         * The full list is kept even past nine, so a click handler receives every picture, not
         * only those shown.
         */
        private final List<ImageInfo> imageInfo;

        public Adapter(Context context, List<ImageInfo> imageInfo) {
            this.context = context;
            this.imageInfo = imageInfo;
        }

        public List<ImageInfo> getImageInfo() {
            return imageInfo;
        }

        protected abstract void onImageItemClick(Context context, AssNineGridView grid, int index, List<ImageInfo> imageInfo);
    }

    /**
     * At most this many cells are created per adapter.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Static, so one loader serves every grid; if it is never set, cells are added but nothing is
     * drawn into them.
     */
    private static ImageLoader imageLoader;

    private Adapter adapter;
    /**
     * Gap between cells in pixels, both across and down.
     */
    private int spacing;
    /**
     * Changed by setAdapter to 2 for exactly four pictures and to 3 otherwise.
     */
    private int columns = 3;

    public AssNineGridView(Context context) {
        this(context, null);
    }

    public AssNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels; at density 2.0 the gap is 8 px.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * A null adapter or an empty list hides the grid with GONE, so it takes no space. Otherwise
     * every earlier cell is dropped and new ones are built.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(infos.size(), MAX_COUNT);
        // Four pictures form a 2 by 2 block; all other counts up to nine fill rows of three.
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter field is read when the tap happens, so it calls whichever
                    // adapter was set most recently.
                    AssNineGridView.this.adapter.onImageItemClick(getContext(), AssNineGridView.this, index,
                            AssNineGridView.this.adapter.getImageInfo());
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Always a third of the inner width minus two gaps, even in two-column mode. Width 300 px,
        // no padding, spacing 8: (300 - 16) / 3 = 94 px, so four pictures fill about two thirds of
        // the width.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // Rounds up: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // The height spec is not consulted. With 2 rows of 94 px and spacing 8, height is 2 * 94 +
        // 8 = 196 plus vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Column from i % columns and row from i / columns: with 3 columns, index 4 sits at
            // column 1, row 1, i.e. left = top = 102 for cell 94 and spacing 8.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
