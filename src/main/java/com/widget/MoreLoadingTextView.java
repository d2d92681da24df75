/*
 * A centred row of a loading GIF, a label and an arrow that serves as a load-more button with
 * three states. A click in the idle state calls the listener and switches to loading. After that,
 * only setState or setText changes the state, so the host must report the outcome. refreshState
 * maps the state to the label text and to which icon is visible.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.R;

public class MoreLoadingTextView extends LinearLayout {

    /**
     * These are the values state is compared against; refreshState treats any other number like
     * STATE_IDLE.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_NO_MORE = 2;

  private   String defaultText = "查看更多";
   private String loadingText;
    private String noMoreText;
    private int textColor;
    private int textSize;

    private int iconSize;
    private int iconMargin;
    private int arrowSize;
    private float density;

    private OnLoadingClickListener listener;

    /**
     * Starts at STATE_IDLE; onViewClicked moves it only from idle to loading.
     */
    private int state = 0; // 状态 0：未加载 1：加载中 2：无更多


    private TextView textView;
    private View arrowView;
    private ImageView loadingIcon;

    public MoreLoadingTextView(Context context) {
        super(context);
        initValues(context);
    }

    public MoreLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValues(context);
    }

    public MoreLoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initValues(context);
    }



    private void initValues(Context context) {
        // Density must be read first, because every dpToPx call below multiplies by it.
        density = getResources().getDisplayMetrics().density;
        loadingText= getResources().getString(R.string.pull_to_refresh_loading);
        noMoreText= getResources().getString(R.string.has_no_more_data);


        textColor = getResources().getColor(R.color.color_2e447e);
        textSize = dpToPx(14);
        // In setupViews, iconSize (14 dp) sizes the arrow and arrowSize (12 dp) sizes the loading
        // icon.
        iconSize = dpToPx(14);
        iconMargin = dpToPx(3);
        arrowSize = dpToPx(12);


        // Runs last, so the views are built with the colour, text size and dimensions computed
        // above.
        setupViews(context);
    }


    public void setText(String defText, String lodText) {
        this.defaultText = defText;
        this.loadingText = lodText;
        // Any new texts put the view back to idle, showing defText with the arrow.
        state = STATE_IDLE;
        refreshState();
    }


    private void setupViews(Context context) {
        setGravity(Gravity.CENTER);

        loadingIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        iconParams.rightMargin = iconMargin;
        addView(loadingIcon, iconParams);
        loadingIcon.setVisibility(GONE);

        // The GIF is loaded once here; later states only toggle the icon's visibility.
        Glide.with(context).asGif().load(R.drawable.loading_circle_bottom).diskCacheStrategy(DiskCacheStrategy.ALL).into(loadingIcon);
        // 文本
        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setAlpha( 0.6f);
        // textSize is already in pixels, so the unit must be PX to avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(textView);

        // 箭头
        arrowView = new View(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        arrowParams.leftMargin = iconMargin;
        arrowView.setBackgroundResource(R.mipmap.more);
        addView(arrowView, arrowParams);

        refreshState();

        setOnClickListener(v -> onViewClicked(v));


    }

    private void onViewClicked(View view) {
        // Clicks while loading or after no more data are ignored. The listener runs before the
        // state becomes loading, so a setState call made inside the listener is replaced by
        // STATE_LOADING.
        if (state == STATE_IDLE) {
            if (listener != null) {
                listener.onClick();
            }
            state = STATE_LOADING;
            refreshState();
        }
    }

    private void refreshState() {
        if (state == STATE_LOADING) {
            textView.setText(loadingText);
            loadingIcon.setVisibility(VISIBLE);
            arrowView.setVisibility(GONE);
        } else if (state == STATE_NO_MORE) {
            textView.setText(noMoreText);
            loadingIcon.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        } else {
            textView.setText(defaultText);
            loadingIcon.setVisibility(GONE);
            arrowView.setVisibility(VISIBLE);
        }
    }

    public void setState(int state) {
        this.state = state;
        refreshState();
    }


    private int dpToPx(int dp) {
        // Truncates toward zero: 14 dp at density 2.75 is 38.5 and becomes 38 px.
        return (int) (dp * density);
    }

    public void setOnMoreClickListener(OnLoadingClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoadingClickListener {
        void onClick();
    }

}
