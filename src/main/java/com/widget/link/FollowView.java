/*
 * A follow toggle for one source, shown as a text label with a loading spinner layered over it. A
 * click waits out a 500 ms debounce and is ignored while a request is running. It then either
 * hands off to a login listener or calls FollowHelper to add or cancel the follow, depending on
 * followState. When the request succeeds, the view restyles itself through setState and broadcasts
 * the new state through FollowObserverRegistry, using the key "sourceId-sourceType". setData and
 * window attachment register that key, and detachment unregisters the view and cancels the pending
 * call.
 */
package com.widget.link;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class FollowView extends FrameLayout implements StateObserver {
    /**
     * 0 means not followed, and any other value is treated as followed by both setState and
     * getFollowedData.
     */
    private int followState;
    /**
     * Time of the last accepted click, used for the 500 ms debounce.
     */
    private long lastClickTime = 0L;

    private FollowStateListener stateListener;
    private LoginListener loginListener;
    private String sourceId;
    private String sourceType;

    private TextView statusText;
    private FrameLayout loadingContainer;
    private Context context;
    private String tag = FollowView.class.getSimpleName();
    /**
     * Most recent follow or unfollow request, cancelled when the view detaches.
     */
    private Call call;

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FollowView(Context context) {
        super(context);

        initView(context);
    }

    /**
     * setState sets the text colour again on every call, so a colour set here lasts only until the
     * next state change.
     */
    public void setTextColor(int color) {
        statusText.setTextColor(color);
    }

    public void setTextSize(float size) {
        statusText.setTextSize(size);
    }

    private void initView(Context context) {
        this.context        = context;
        // Density is kept fractional, so at 1.5 or 2.75 the spinner is sized 27 or 49 px.
        float density       = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        // The single-argument setTextSize reads the value as sp.
        statusText.setTextSize(13);
        statusText.setTextColor(getResources().getColor(R.color.color_4b87f2));
        statusText.setText(R.string.not_follow);
        addView(statusText, params);

        // The spinner container fills the same area as the text and sits above it, and stays
        // hidden until a request starts.
        loadingContainer = new FrameLayout(context);
        loadingContainer.setVisibility(GONE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.anim_loading_progress));
        LayoutParams progressParams = new LayoutParams(
                (int) (density * 18), (int) (density * 18));
        progressParams.gravity = Gravity.CENTER;
        loadingContainer.addView(progressBar, progressParams);

        addView(loadingContainer, params);

        setBackgroundResource(R.drawable.shape_follow);

        setOnClickListener(view -> {
            // If the last accepted click was at 700 ms, a click at 1000 ms is dropped because only
            // 300 ms have passed. A click while loading returns before the timestamp is updated,
            // so it does not restart the window.
            if (System.currentTimeMillis() - lastClickTime >= 500) {
                if (loadingContainer.getVisibility() == View.VISIBLE)
                    return;

                lastClickTime = System.currentTimeMillis();

                // If the user is logged out and no login listener is set, the request is still
                // sent.
                if (!UserBean.getInstance().isLogin() && null != loginListener) {
                    loginListener.toLogin();
                } else {
                    getFollowedData();
                }
            }
        });
    }

    /**
     * State 0 uses the not-followed text, background and colour, and any other value uses the
     * followed style. The listener is told in both cases.
     */
    @Override
    public void setState(int state) {
        followState = state;
        if (state == 0) {
            statusText.setText(R.string.not_follow);
            setBackgroundResource(R.drawable.shape_follow);
            statusText.setTextColor(getResources().getColor(R.color.color_4b87f2));
        } else {
            statusText.setText(R.string.has_followed);
            setBackgroundResource(R.drawable.shape_follow_1);
            statusText.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        }

        if (null != stateListener) {
            stateListener.onStateChange(state, sourceId);
        }
    }

    /**
     * Does nothing, because a follow has no count.
     */
    @Override
    public void setState(int state, int count) {

    }

    /**
     * Only the exact string "1" maps to followed, so null, "", "2" and " 1" all become 0.
     */
    public void setData(String state, String sourceId, String sourceType) {
        if (TextUtils.isEmpty(state)) {
            setData(0, sourceId, sourceType);
        } else if (TextUtils.equals("1", state)) {
            setData(1, sourceId, sourceType);
        } else {
            setData(0, sourceId, sourceType);
        }
    }

    public void setData(int state, String sourceId, String sourceType) {
        Logger.errorWithTag(tag, "setData: " + sourceId);
        // There are three cases. On the first bind the view registers its key. If the id is the
        // same, only the state and type are updated and nothing new is registered. If the id is
        // different, the view registers under the new key.
        if (TextUtils.isEmpty(this.sourceId)) {
            followState     = state;
            this.sourceId   = sourceId;
            this.sourceType = sourceType;
            FollowObserverRegistry.getInstance().register(sourceId + "-" + sourceType, this);
        } else if (TextUtils.equals(this.sourceId, sourceId)) {
            followState     = state;
            this.sourceType = sourceType;
        } else {
            followState     = state;
            this.sourceId   = sourceId;
            this.sourceType = sourceType;
            FollowObserverRegistry.getInstance().register(sourceId + "-" + sourceType, this);
        }

        // With an empty id the method shows a toast and returns before setState, so followState
        // changes but the visible style does not.
        if (TextUtils.isEmpty(this.sourceId)) {
            Toast.makeText(context, "source_id is null", Toast.LENGTH_SHORT).show();
            return;
        }
        setState(state);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Before setData runs, both fields are null and the key becomes the string "null-null".
        FollowObserverRegistry.getInstance().register(sourceId + "-" + sourceType, this);

        Logger.errorWithTag(tag, "onAttachedToWindow: " + sourceId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        FollowObserverRegistry.getInstance().unregister(this);
        // Passes the stored call, which is still null if no request was ever made.
        BaseHttpClient.cancelCall(call);

        Logger.errorWithTag(tag, "onDetachedFromWindow: " + sourceId);
    }

    /*
     * Follows or unfollows the source depending on the current state.
     * */
    public void getFollowedData() {
        // Without a source id no request is made and the spinner is not shown.
        if (TextUtils.isEmpty(sourceId))
            return;

        // The spinner stays visible until a success or failure callback hides it, and while it is
        // visible the click handler ignores clicks.
        loadingContainer.setVisibility(VISIBLE);
        if (followState == 0) {
            call = FollowHelper.addFollow(context, sourceId, sourceType, new HttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject result) {
                    loadingContainer.setVisibility(GONE);
                    // setState restyles this view and tells its listener, and the registry
                    // broadcast then reaches any other view registered under the same key.
                    setState(1);
                    FollowObserverRegistry.getInstance().notifyState(true, sourceId + "-" + sourceType);

                    ToastUtils.getInstance().showToast(context, "\u5173\u6ce8\u6210\u529f");
                }

                @Override
                public void onComplete() { }

                @Override
                public boolean onFailure(String statusCode, String errorResponse) {
                    loadingContainer.setVisibility(GONE);

                    ToastUtils.getInstance().showToast(context, "\u6dfb\u52a0\u5173\u6ce8\u5931\u8d25\uff01");
                    // On failure followState is unchanged, so the listener receives the state as
                    // it was before the click.
                    if (null != stateListener) {
                        stateListener.onStateChange(followState, sourceId);
                    }

                    return true;
                }
            });
        } else {
            // Any non-zero state takes the unfollow path.
            call = FollowHelper.cancelFollow(context, sourceId, sourceType, new HttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject result) {
                    loadingContainer.setVisibility(GONE);
                    setState(0);
                    FollowObserverRegistry.getInstance().notifyState(false, sourceId + "-" + sourceType);

                    ToastUtils.getInstance().showToast(context, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                }

                @Override
                public void onComplete() { }

                @Override
                public boolean onFailure(String statusCode, String errorResponse) {
                    loadingContainer.setVisibility(GONE);

                    ToastUtils.getInstance().showToast(context, "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25\uff01");
                    if (null != stateListener) {
                        stateListener.onStateChange(followState, sourceId);
                    }

                    return true;
                }
            });
        }
    }

    public void setOnStateChangeListener(FollowStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnLoginStateListener(LoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Receives the new or unchanged state and the source id after each update or failed request.
     */
    public interface FollowStateListener {
        void onStateChange(int state, String sourceId);
    }
    
    /**
     * Called instead of a request when the user is not logged in.
     */
    public interface LoginListener {
        void toLogin();
    }
}
