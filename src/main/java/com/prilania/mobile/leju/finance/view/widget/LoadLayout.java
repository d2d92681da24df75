/*
 * Shows one of three states, loading, error or empty, in panels inflated from load_layout, and can
 * hide itself so a content view shows again. Each show method makes this view visible, shows one
 * panel and hides the other two. The overloads that take a content view also hide it, while
 * hide(View) makes it visible. The loading image is a drawable loaded through Glide; its size
 * comes from XML attributes and can be changed by setWidthHeight and most setInit methods. The
 * empty panel can hold a caller's view or a layout built by the setEmptyLayout overloads, whose
 * cached child views showEmpty(String) also writes to.
 */
package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

public class LoadLayout extends LinearLayout {
    private LinearLayout errorLayout;
    private LinearLayout loadingLayout;
    private ImageView loadingView;
    private LinearLayout emptyLayout;
    private TextView errorReloadButton;
    private TextView loadingText;
    private TextView emptyReloadButton;
    private TextView emptyReloadButton2;
    private ImageView errorIcon;
    private ImageView emptyIcon;

    private Context context;
    /**
     * True from showLoading until the next showError, showEmpty or hide call.
     */
    private boolean loading = false;
    /**
     * Set true by any setInit method or setLoadingViewSubTopMargin and reported by isInitialized;
     * no method here sets it back to false.
     */
    private boolean initialized;

    public LoadLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context c, AttributeSet attrs, int defStyleAttr) {
        context = c;
        // Inflated with attachToRoot false and then added, so the root gets layout params
        // generated by this LinearLayout; every findViewById below searches that inflated tree.
        addView(LayoutInflater.from(context).inflate(R.layout.load_layout, this, false));
        errorLayout = findViewById(R.id.view_loading_error);
        loadingLayout = findViewById(R.id.view_loading_layout);
        loadingView = findViewById(R.id.loading_view);
        // Reads LoadingResource attributes, falling back to defStyleAttr: index 2 gives the
        // loading drawable, 1 the width and 0 the height, with bottom_loading and 20dp as
        // defaults.
        TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.LoadingResource, defStyleAttr, 0);
        int loadingResource = ta.getResourceId(2, R.drawable.bottom_loading);
        // 20dp converted to pixels for the current density, e.g. 60 at density 3; the cast drops
        // any fraction.
        int defaultValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int width = ta.getDimensionPixelSize(1, defaultValue);
        int height = ta.getDimensionPixelSize(0, defaultValue);
        // Changing the existing params instead of replacing them keeps the type and margins the
        // layout XML gave loadingView.
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        loadingView.setLayoutParams(lp);
        // DiskCacheStrategy.DATA makes Glide cache the source data on disk rather than transformed
        // results.
        Glide.with(getContext()).asDrawable().load(loadingResource).diskCacheStrategy(DiskCacheStrategy.DATA).into(loadingView);
        // Recycled only after all three values are read; the TypedArray must not be used
        // afterwards.
        ta.recycle();
        emptyLayout = findViewById(R.id.view_empty_layout);
        errorReloadButton = findViewById(R.id.error_reload_btn);
        // The error label starts hidden; only setErrorText with text that passes the blank check
        // shows it again.
        errorReloadButton.setVisibility(View.GONE);
        loadingText = findViewById(R.id.view_loading_text);
        emptyReloadButton = findViewById(R.id.empty_reload_btn);
        errorIcon = findViewById(R.id.error_img_icon);
        emptyIcon = findViewById(R.id.empty_img_icon);
        emptyReloadButton2 = findViewById(R.id.empty_reload_btn2);
    }

    /**
     * Swaps the drawable only; the image keeps its current size.
     */
    public void setLoadingResource(int resource) {
        Glide.with(getContext()).asDrawable().load(resource).diskCacheStrategy(DiskCacheStrategy.DATA).into(loadingView);
    }

    /**
     * 单位都应该是像素
     *
     * @param width  动画宽度
     * @param height 动画高度
     */
    public void setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        loadingView.setLayoutParams(lp);
    }

    /**
     * Same as showError() plus hiding the caller's content view; a null view is ignored.
     */
    public void showError(View contentView) {
        showError();
        if (contentView != null) contentView.setVisibility(GONE);
    }

    /**
     * setErrorText runs after showError, so the label's visibility follows the given text.
     */
    public void showError(View contentView, String errorText) {
        showError();
        if (contentView != null) contentView.setVisibility(GONE);
        setErrorText(errorText);
    }

    /**
     * Shows only the error panel; the error text and icon keep whatever was set before.
     */
    public void showError() {
        loading = false;
        setVisibility(VISIBLE);
        errorLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    public void showError(String errorText) {
        showError();
        setErrorText(errorText);
    }

    /**
     * Shows only the loading panel; its text keeps its last value.
     */
    public void showLoading() {
        loading = true;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    /**
     * Removes every current child of the loading panel before adding view; a null view leaves the
     * panel as it is.
     */
    public void setLoadingView(View view){
        if (view!=null) {
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
        }
    }

    public void setLoadingView(int viewId) {
        // Inflated with a null parent, so the root's layout_* attributes are dropped and addView
        // gives it default params; an invalid id throws instead of reaching the null check.
        View view = LayoutInflater.from(getContext()).inflate(viewId, null);
        if (view != null) {
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
        }
    }

    public void showLoading(View contentView) {
        showLoading();
        if (contentView != null) contentView.setVisibility(GONE);
    }

    /**
     * Shows only the empty panel with whatever content it holds.
     */
    public void showEmpty() {
        loading = false;
        setVisibility(VISIBLE);
        emptyLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    public void setEmptyViewLayout(View view) {
        if (view != null) {
            emptyLayout.removeAllViews();
            // Requests wrap-content size with CENTER gravity, where setEmptyViewLayoutFill asks
            // for match-parent instead.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            emptyLayout.addView(view, params);
        }
    }

    public void setEmptyViewLayoutFill(View view) {
        if (view != null) {
            emptyLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            emptyLayout.addView(view, params);
        }
    }

    public void showEmpty(View contentView) {
        showEmpty();
        if (contentView != null) contentView.setVisibility(GONE);
    }

    /**
     * All three panels are cleared before this view hides, so making it visible from outside shows
     * nothing until a show method runs.
     */
    public void hide() {
        loading = false;
        emptyLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        setVisibility(GONE);

    }

    public void hide(View contentView) {
        hide();
        if (contentView != null) contentView.setVisibility(VISIBLE);
    }

    public void setErrorImg(int imgResIc) {
        errorIcon.setImageResource(imgResIc);
    }

    public void setEmptyImg(int imgResIc) {
        emptyIcon.setImageResource(imgResIc);
    }

    /**
     * The error label also serves as the reload button; it is shown only when DataUtils.isNotBlank
     * accepts the text and hidden otherwise.
     */
    public void setErrorText(String text) {
        errorReloadButton.setText(text);
        errorReloadButton.setVisibility(DataUtils.isNotBlank(text) ? VISIBLE : GONE);
    }

    /**
     * 设置点击文字提示
     */
    public void setEmptyText(String text) {
        // Changes only the first empty label; emptyReloadButton2 keeps its visibility, unlike
        // setSingleEmptyText which hides it.
        emptyReloadButton.setText(text);
    }

    public void setSingleEmptyText(String text) {
        emptyReloadButton.setText(text);
        emptyReloadButton2.setVisibility(GONE);
    }

    /**
     * 设定加载中的提示
     */
    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        // Bound to the whole empty panel, so a tap anywhere in it fires, even after setEmptyLayout
        // replaces its children.
        emptyLayout.setOnClickListener(emptyClickListener);
    }

    public void setErrorClickListener(View.OnClickListener errorClickListener) {
        errorLayout.setOnClickListener(errorClickListener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Switches to the logo loader: a 70dp image in a 150dp white rounded box, centered
     * horizontally and lifted by topMargin from the vertical middle.
     */
    public void setLoadingViewSubTopMargin(int topMargin) {
        setBackgroundColor(0x00000000);
        initialized = true;
        Glide.with(getContext()).asDrawable().load(R.drawable.loading_logo).diskCacheStrategy(DiskCacheStrategy.DATA).into(loadingView);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        lp.width = (int) (70 * LejuApplication.density);
        lp.height = lp.width;
        loadingView.setLayoutParams(lp);

        // The cast needs loadingLayout's parent to give it FrameLayout params, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        int wh = (int) (150 * LejuApplication.density);
        // This is loadingLayout's height from the last layout pass, 0 before the first one, which
        // makes the margin negative. E.g. density 3, height 1200, topMargin 100: wh is 450 and the
        // margin (1200 - 450) / 2 - 100 = 275.
        int parentHeight = loadingLayout.getHeight();
        flp.width = wh;
        flp.height = wh;
        flp.gravity = Gravity.CENTER_HORIZONTAL;
        flp.topMargin = (parentHeight - wh) / 2 - topMargin;

        loadingLayout.setLayoutParams(flp);
        loadingLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
    }

    /**
     * Same logo box as setLoadingViewSubTopMargin but centered both ways through gravity, so it
     * does not depend on a finished layout.
     */
    public void setInitLogoLoading() {
        setBackgroundColor(0x00000000);
        initialized = true;
        Glide.with(getContext()).asDrawable().load(R.drawable.loading_logo).diskCacheStrategy(DiskCacheStrategy.DATA).into(loadingView);
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        lp.width = (int) (70 * LejuApplication.density);
        lp.height = lp.width;
        loadingView.setLayoutParams(lp);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        flp.width = (int) (150 * LejuApplication.density);
        flp.height = flp.width;
        flp.gravity = Gravity.CENTER;
        loadingLayout.setLayoutParams(flp);
        loadingLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
    }


    /**
     * Keeps the bottom_loading drawable at 30dp and leaves loadingLayout's params and background
     * unchanged.
     */
    public void setInitLoading() {
        setBackgroundColor(0x00000000);
        initialized = true;
        Glide.with(getContext()).asDrawable().load(R.drawable.bottom_loading).diskCacheStrategy(DiskCacheStrategy.DATA).into(loadingView);
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        lp.width = (int) (30 * LejuApplication.density);
        lp.height = lp.width;
        loadingView.setLayoutParams(lp);
    }

    /**
     * Hides only the image; the loading panel itself still shows on showLoading.
     */
    public void setInitNoLoading() {
        setBackgroundColor(0x00000000);
        initialized = true;
        loadingView.setVisibility(GONE);
    }

    /**
     * Children of the layout last built by setEmptyLayout. The eight-argument overload fills all
     * of them and reuses them while emptyDesc1 is non-null; the seven-argument one sets only
     * emptyDesc and clears emptyDesc1.
     */
    private TextView emptyDesc, emptyDesc1;
    private TextView emptyTitle, emptyBt;
    private ImageView emptyIv;
    private View emptyIc, emptyLl;


    /**
     * The description is set only when a setEmptyLayout overload has built one; otherwise msg is
     * dropped and the panel shows as it is.
     */
    public void showEmpty(String msg) {
        if (emptyDesc != null) emptyDesc.setText(msg);
        showEmpty();
    }


    /**
     * 设置空页面内容
     *
     * @param ic          图标
     * @param title       标题
     * @param desc        内容
     * @param bt          按钮显示文字，为空则隐藏按钮
     * @param clickAction 按钮点击事件
     */
    public void setEmptyLayout(int ic, String title, String desc, String bt, View.OnClickListener clickAction) {
        // Top padding steps with screen height: up to 1920 gives 40dp, below 2200 gives 70dp,
        // anything higher 100dp. E.g. height 2000 at density 3 gives 210 px.
        if (LejuApplication.screenHeight <= 1920) {
            setEmptyLayout((int) (40 * LejuApplication.density), ic, title, desc, bt, clickAction);
        } else if (LejuApplication.screenHeight < 2200) {
            setEmptyLayout((int) (70 * LejuApplication.density), ic, title, desc, bt, clickAction);
        } else {
            setEmptyLayout((int) (100 * LejuApplication.density), ic, title, desc, bt, clickAction);
        }
    }

    /**
     * @param heightMargin 顶部间隙
     */
    public void setEmptyLayout(int heightMargin, int ic, String title, String desc, String bt, View.OnClickListener clickAction) {
        // Passes hasGoIc as false, so emptyIc stays hidden whenever the button shows.
        setEmptyLayout(heightMargin, ic, title, desc, bt, false, clickAction);
    }

    public void setEmptyLayout(int heightMargin, int ic, String title, String desc, String bt, boolean hasGoIc, View.OnClickListener clickAction) {
        // Inflates a fresh empty_view on every call and swaps it in, so nothing set by an earlier
        // call survives; bottom padding is fixed at 10dp.
        View view = View.inflate(context, R.layout.empty_view, null);
        view.setPadding(0, heightMargin, 0, (int) (1 * 10 * LejuApplication.density));
        ImageView emptyIv = view.findViewById(R.id.empty_iv);
        TextView emptyTitle = view.findViewById(R.id.empty_title);
        // Stored in the field, unlike its siblings, so showEmpty(String) can update it later. The
        // eight-argument overload's cached description is cleared so it inflates its own layout.
        emptyDesc = view.findViewById(R.id.empty_desc);
        emptyDesc1 = null;
        TextView emptyBt = view.findViewById(R.id.empty_bt);
        View emptyLl = view.findViewById(R.id.empty_ll);
        View emptyIc = view.findViewById(R.id.empty_ic);
        //add  view
        emptyLayout.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        emptyLayout.addView(view, lp);
        // -1 hides the image; any other value is used as a drawable resource id.
        if (ic == -1) {
            emptyIv.setVisibility(View.GONE);
        } else {
            emptyIv.setVisibility(View.VISIBLE);
            emptyIv.setImageResource(ic);//图片
        }
        emptyTitle.setText(title);//标题
        if (TextUtils.isEmpty(desc)) {
            emptyDesc.setVisibility(View.GONE);
        } else {
            emptyDesc.setVisibility(View.VISIBLE);
            emptyDesc.setText(desc);//内容
        }
        // An empty button text hides the whole button row, and clickAction is then not attached.
        if (TextUtils.isEmpty(bt)) {
            emptyLl.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            emptyBt.setText(bt);
            if (hasGoIc) {
                emptyIc.setVisibility(View.VISIBLE);
            } else {
                emptyIc.setVisibility(View.GONE);
            }
            // Bound to the row rather than the text, and only when the button shows.
            emptyLl.setOnClickListener(clickAction);

        }
    }

    public void setEmptyLayout(int heightMargin, int ic, String title, String desc, String desc1, String bt, boolean hasGoIc, View.OnClickListener clickAction) {
        // Inflates only when emptyDesc1 is null, that is on first use or after a seven-argument
        // call. Otherwise the heightMargin and clickAction of later calls are ignored.
        if (emptyDesc1 == null) {
            //如果是空的
            View view = View.inflate(context, R.layout.empty_view1, null);
            view.setPadding(0, heightMargin, 0, (int) (1 * 10 * LejuApplication.density));
            emptyIv = view.findViewById(R.id.empty_iv);
            emptyTitle = view.findViewById(R.id.empty_title);
            emptyDesc = view.findViewById(R.id.empty_desc);
            emptyDesc1 = view.findViewById(R.id.empty_desc1);
            emptyBt = view.findViewById(R.id.empty_bt);
            emptyLl = view.findViewById(R.id.empty_ll);
            emptyIc = view.findViewById(R.id.empty_ic);
            emptyLl.setOnClickListener(clickAction);
            //add  view
            emptyLayout.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            emptyLayout.addView(view, lp);
        }
        // From here on each call updates the cached views, so the same layout can be refilled with
        // new texts without inflating it again.
        if (ic == -1) {
            emptyIv.setVisibility(View.GONE);
        } else {
            emptyIv.setVisibility(View.VISIBLE);
            emptyIv.setImageResource(ic);//图片
        }
        emptyTitle.setText(title);//标题
        if (TextUtils.isEmpty(desc)) {
            emptyDesc.setVisibility(View.GONE);
        } else {
            emptyDesc.setVisibility(View.VISIBLE);
            emptyDesc.setText(desc);//内容
        }
        // The second description follows the same rule as desc: empty text hides it.
        if (TextUtils.isEmpty(desc1)) {
            emptyDesc1.setVisibility(View.GONE);
        } else {
            emptyDesc1.setVisibility(View.VISIBLE);
            emptyDesc1.setText(desc1);//内容
        }
        if (TextUtils.isEmpty(bt)) {
            emptyLl.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            emptyBt.setText(bt);
            if (hasGoIc) {
                emptyIc.setVisibility(View.VISIBLE);
            } else {
                emptyIc.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the empty panel with view. The cached empty* fields are not cleared, so
     * showEmpty(String) and the eight-argument overload keep writing to views of the replaced
     * layout.
     */
    public void setEmptyLayout(View view) {
        emptyLayout.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        emptyLayout.addView(view, lp);
    }

}
