/*
 * Implements a bottom sheet that slides up and fades in when shown, and slides down and fades out
 * before closing. A builder lays items into up to two horizontal rows of equal-width cells. The
 * builder collects item views into two SparseArrays; create() then inflates the chosen sheet
 * layout, sizes every item with computeItemWidth, fills the rows and wires button and image
 * clicks. The builder is also each item's click listener and passes the created dialog to
 * GridItemClickListener, so create() must run before any item click.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.widget.CustomImageView;

/**
 * Bottom sheet dialog. While the window is visible, dismiss() first plays a slide-down animation
 * and only closes the window when it ends.
 */
public class GridDialog extends Dialog {

    /**
     * Set when the dismiss animation starts and cleared when it ends; while it is set, further
     * dismiss() calls return at once.
     */
    private boolean isAnimating;

    /**
     * The current content view, kept so both animations have a target. It is null until a
     * setContentView overload runs.
     */
    private View                mContentView;
    private ShowCallback        showCallback;

    public interface ShowCallback {
        void onShow();
    }

    public GridDialog(Context context) {
        super(context, R.style.BottomSheet);
        isAnimating = false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the decor padding and using full width with bottom gravity lets the sheet touch
        // the screen edges and bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes are ignored. The view is kept
        // for the animations.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    @Override public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    private void startShowAnimation() {
        // Without a content view there is nothing to animate, and the sheet just appears.
        if (mContentView == null) {
            return;
        }
        // 从底部向上平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        // 透明度动画 从透明到不透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // The set shares its interpolator and its 200 ms duration with both children. With
        // fillAfter, the view keeps the end state.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        mContentView.startAnimation(animationSet);
    }

    private void startDismissAnimation() {
        if (mContentView == null) {
            return;
        }

        // Moves from its own place down by its full height while fading out, the reverse of the
        // show animation.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        // 透明度动画 从不透明到透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        // Keeping the end state holds the sheet hidden off-screen until the window is removed, so
        // it does not flash back into place.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                // The real dismiss is posted rather than called inside the animation callback. It
                // calls Dialog's own dismiss, which skips this class's override, and any exception
                // it throws is swallowed.
                mContentView.post(new Runnable() {
                    @Override public void run() {
                        try {
                            GridDialog.super.dismiss();
                        }catch (Exception e){}

                    }
                });
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        mContentView.startAnimation(animationSet);
    }

    @Override public void show() {
        // super.show() runs onCreate on the first show, so the window layout is set before the
        // animation is started. The callback fires right after the animation is started.
        super.show();
        startShowAnimation();
        if (showCallback != null) {
            showCallback.onShow();
        }
    }

    /**
     * While the window is visible, the real dismiss runs only at the end of the dismiss
     * animation. Otherwise it runs at once.
     */
    @Override public void dismiss() {
        if (isAnimating) {
            return;
        }
        // A missing or not-visible content view cannot play the animation, so the dialog closes at
        // once.
        if (mContentView == null || mContentView.getWindowVisibility() != View.VISIBLE) {
            super.dismiss();
            return;
        }
        startDismissAnimation();
    }

    /**
     * Builds a GridDialog. Flags and item views set before create() decide the layout; the
     * itemWidth field starts at -1 and becomes 84 dp on first use.
     */
    public static class ShareGridBuilder implements View.OnClickListener {
        private boolean                     gridTwo          = false;
        private boolean                     imageMode        = false;
        private boolean                     showButtons      = true;
        private boolean                     cancelable       = true;
        private boolean                     dividerVisible   = false;
        private Context                     context;
        /**
         * Items of the first and second rows, keyed 0, 1, 2 in insertion order. addItemsTo relies
         * on this when it reads keys 0 to size-1.
         */
        private SparseArray<View>           firstRowViews;
        private SparseArray<View>           secondRowViews;
        private int                         itemWidth        = -1;
        private Typeface                    titleTypeface    = null;
        private Typeface                    subscriptTypeface = null;
        private View                        scrollView;
        private ViewGroup                   buttonContainer;
        private CharSequence                header           = null;
        private View.OnClickListener        buttonClickListener     = null;
        private GridItemClickListener       itemClickListener;
        /**
         * Null until create(); item, button and image clicks use it.
         */
        private GridDialog                    dialog;
        private CustomImageView                       scrollViewImage;

        public ShareGridBuilder(Context context) {
            this.context = context;
            firstRowViews = new SparseArray<>();
            secondRowViews = new SparseArray<>();
        }

        /**
         * Same as the five-argument addItem with subscriptRes 0, so no subscript image is
         * inflated.
         */
        public ShareGridBuilder addItem(@DrawableRes int iconId, CharSequence text, Object tag, int index) {
            return addItem(iconId, text, tag, index, 0);
        }

        /** Shows the line between the two rows of items. */
        public ShareGridBuilder setDividerVisible(boolean dividerVisible) {
            this.dividerVisible = dividerVisible;
            return this;
        }

        public ShareGridBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ShareGridBuilder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public ShareGridBuilder setGridTwo(boolean gridTwo) {
            this.gridTwo = gridTwo;
            return this;
        }

        public ShareGridBuilder setImageMode(boolean imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        public ShareGridBuilder addItem(@DrawableRes int iconId, CharSequence text, Object tag, int index,
                int subscriptRes) {
            // The view is created before the row is chosen, so an item sent to an unknown index is
            // built and then discarded.
            Drawable drawable = AppCompatResources.getDrawable(context, iconId);
            LJBottomSheetItemView itemView = createItemView(drawable, text, tag, subscriptRes);
            return addView(itemView, index);
        }

        public ShareGridBuilder addView(View view, int index) {
            // Appending with the current size as key keeps the keys contiguous from 0. Indexes
            // other than 0 and 1 are ignored without error.
            switch (index) {
                case 0:
                    firstRowViews.append(firstRowViews.size(), view);
                    break;
                case 1:
                    secondRowViews.append(secondRowViews.size(), view);
                    break;
                default:
                    break;
            }
            return this;
        }

        public LJBottomSheetItemView createItemView(Drawable drawable, CharSequence text, Object tag,
                int subscriptRes) {
            // The item layout's root must be an LJBottomSheetItemView, or the cast fails. The tag
            // lets the click listener tell items apart, and the builder itself handles the click.
            LJBottomSheetItemView itemView = (LJBottomSheetItemView) LayoutInflater.from(
                    context).inflate(itemLayoutResId(), null, false);
            TextView textView = itemView.findViewById(R.id.grid_item_title);
            if (titleTypeface != null) {
                textView.setTypeface(titleTypeface);
            }
            textView.setText(text);
            itemView.setTag(tag);
            itemView.setOnClickListener(this);
            AppCompatImageView imageView = itemView.findViewById(R.id.grid_item_image);
            imageView.setImageDrawable(drawable);
            // The subscript ViewStub is inflated only for a non-zero resource, so items without
            // one keep no extra view.
            if (subscriptRes != 0) {
                ViewStub subscript = itemView.findViewById(R.id.grid_item_subscript);
                ImageView subscriptImage = (ImageView) subscript.inflate();
                subscriptImage.setImageResource(subscriptRes);
            }
            return itemView;
        }

        public ShareGridBuilder setItemClickListener(GridItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

        /**
         * Forwards an item click together with the dialog from create(). Without a listener, item
         * clicks do nothing.
         */
        @Override public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(dialog, v);
            }
        }

        public GridDialog create() {
            dialog = new GridDialog(context);
            // Must come after all addItem/addView calls and flag setters, because buildContentView
            // reads them.
            dialog.setCancelable(cancelable);
            View contentView = buildContentView();
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private View buildContentView() {
            // The content root must be a LinearLayout; layoutResId() chooses the layout.
            LinearLayout contentView = (LinearLayout) View.inflate(context, layoutResId(), null);
            LinearLayout firstRowLinearLayout = contentView.findViewById(R.id.bottom_sheet_first_linear_layout);
            LinearLayout secondRowLinearLayout = contentView.findViewById(R.id.bottom_sheet_second_linear_layout);
            buttonContainer = contentView.findViewById(R.id.bottom_sheet_button_container);
            contentView.findViewById(R.id.bottom_sheet_divider).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
            // In image mode the image area starts hidden until setBitmap() shows it.
            if (imageMode) {
                scrollView = contentView.findViewById(R.id.scrollView);
                scrollViewImage = contentView.findViewById(R.id.scrollView_image);
                scrollView.setVisibility(View.GONE);
                scrollViewImage.setOnClickListener(view -> onImageClick(view));
            }
            boolean hasFirstRow;
            boolean hasSecondRow;
            // Using the smaller screen side makes the width match portrait even in landscape. All
            // items in both rows get the width computed for the longer row.
            int maxCount = Math.max(firstRowViews.size(), secondRowViews.size());
            int screenWidth = Math.min(LejuApplication.screenWidth, LejuApplication.screenHeight);
            int itemWidth = computeItemWidth(screenWidth, maxCount, firstRowLinearLayout.getPaddingLeft(),
                    firstRowLinearLayout.getPaddingRight());
            hasFirstRow = firstRowViews.size() > 0;
            hasSecondRow = secondRowViews.size() > 0;
            if (hasFirstRow) {
                addItemsTo(firstRowViews, firstRowLinearLayout, itemWidth);
            }
            // In image mode the second row is never filled and never hidden, even when it has no
            // items.
            if (hasSecondRow && !imageMode) {
                addItemsTo(secondRowViews, secondRowLinearLayout, itemWidth);
            }
            if (!hasFirstRow) {
                firstRowLinearLayout.setVisibility(View.GONE);
            }
            if (!hasSecondRow) {
                // With only one row, its bottom padding is dropped so no gap is left below it.
                if (hasFirstRow) {
                    firstRowLinearLayout.setPadding(firstRowLinearLayout.getPaddingLeft(),
                            firstRowLinearLayout.getPaddingTop(), firstRowLinearLayout.getPaddingRight(), 0);
                }
                if (!imageMode) {
                    secondRowLinearLayout.setVisibility(View.GONE);
                }
            }
            if (null != buttonContainer) {
                if (showButtons) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    // Showing the buttons also adds 12 dp of top padding to the whole sheet.
                    contentView.setPadding(0, DensityUtils.dip2px(context, 12), 0, 0);
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }
                // Without a custom buttonClickListener, a click on the button container or on the
                // image's parent view dismisses the dialog with its animation.
                if (null != buttonClickListener) {
                    buttonContainer.setOnClickListener(buttonClickListener);
                    if (null != scrollView) {
                        scrollView.setOnClickListener(buttonClickListener);
                    }
                } else {
                    buttonContainer.setOnClickListener(v->dismissFromButton(v));
                    if (null != this.scrollViewImage) {
                        ((View) this.scrollViewImage.getParent()).setOnClickListener(v->dismissFromImage(v));
                    }
                }
            }
            return contentView;
        }

        private void dismissFromButton(View v) {
            dialog.dismiss();
        }

        private static void onImageClick(View v) {
        }

        private void dismissFromImage(View v) {
            dialog.dismiss();
        }

        /**
         * Needs create() in image mode first, since scrollView and scrollViewImage are only looked
         * up then. It reveals the image area.
         */
        public void setBitmap(Bitmap bitmap) {
            scrollView.setVisibility(View.VISIBLE);
            scrollViewImage.setBitmap(bitmap);
        }

        protected @LayoutRes int layoutResId() {
            // gridTwo wins over imageMode when both are set.
            if (gridTwo) {
                return R.layout.bottom_sheet_grid2;
            }

            if (imageMode) {
                return R.layout.bottom_sheet_image;
            }

            return R.layout.bottom_sheet_grid;
        }

        protected @LayoutRes int itemLayoutResId() {
            return R.layout.bottom_sheet_grid_item;
        }

        /**
         * Starts from 84 dp per item. With 3 or more columns and a leftover gap smaller than one
         * item, the width is stretched to fill the row. For example, with 1080 px available, 252
         * px items and 4 columns, the leftover is 72 and the width becomes 1080/4 = 270.
         */
        private int computeItemWidth(int totalWidth, int column, int paddingLeft, int paddingRight) {
            if (itemWidth == -1) {
                itemWidth = DensityUtils.dip2px(context, 84);
            }
            int widthWithoutLeft = totalWidth - paddingLeft;
            int availableWidth = widthWithoutLeft - paddingRight;
            int itemPjustifiedWidth = itemWidth;
            if (column >= 3) {
                int residue = availableWidth - column * itemPjustifiedWidth;
                if (residue > 0 && residue < itemPjustifiedWidth) {
                    itemPjustifiedWidth = (availableWidth / (availableWidth / itemPjustifiedWidth));
                }
            }
            // When the row still overflows, the items shrink. For example, 1080 px, 252 px items
            // and 5 columns give 1080/(4+0.5) = 240 normally, or 1080/(4+1) = 216 in image mode.
            // The +0.5 and +1 also keep the divisor above zero.
            if (column * itemPjustifiedWidth > availableWidth) {
                if (imageMode) {
                    itemPjustifiedWidth = availableWidth / (availableWidth / itemPjustifiedWidth + 1);
                } else {
                    itemPjustifiedWidth = (int) (widthWithoutLeft / (widthWithoutLeft / itemPjustifiedWidth + 0.5f));
                }
            }
            return itemPjustifiedWidth;
        }

        private void addItemsTo(SparseArray<View> sparseArray, LinearLayout container, int itemWidth) {
            // Each view gets the shared width before it is added, in insertion order.
            int size = sparseArray.size();
            for (int i = 0; i < size; i++) {
                View view = sparseArray.get(i);
                applyWidth(view, itemWidth);
                container.addView(view);
            }
        }

        private void applyWidth(View view, int itemWidth) {
            LinearLayout.LayoutParams layoutParams;
            // Existing params must be LinearLayout.LayoutParams, or the cast fails. Both branches
            // end with the width set and top gravity, so items of different heights align at the
            // top.
            if (view.getLayoutParams() != null) {
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = itemWidth;
            } else {
                layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
            }
            layoutParams.gravity = Gravity.TOP;
        }

        /**
         * Receives the created dialog and the clicked item view, whose tag was set by addItem.
         */
        public interface GridItemClickListener {
            void onClick(GridDialog dialog, View view);
        }
    }
}
