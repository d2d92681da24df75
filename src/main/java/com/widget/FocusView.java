/*
 * A follow button that inflates a layout holding a label and a progress overlay, binds them
 * through ButterKnife, and toggles a remote follow state. setFollowDatas must run first to supply
 * the id, key and initial state. A click on the label then calls follow or unfollow through
 * FollowApi, chosen by followState. Each HTTP callback posts its UI work through the poster field.
 * On completion the overlay is hidden, and on success the label is restyled, followState flips and
 * the optional FocusCallback is told.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.handler.NewsDetailModel;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.http.HttpCallback;

import org.json.JSONObject;

public class FocusView extends FrameLayout {

    private Context context;

    @BindView(R.id.focus_follow_tv)
    TextView focusFollowTv;
    @BindView(R.id.focus_progress_ll)
    LinearLayout focusProgressLl;
    @BindView(R.id.focus_body_fl)
    FrameLayout focusBodyFl;

    /**
     * Only its post(Runnable) is used; every view update from the HTTP callbacks goes through it
     * rather than running directly inside the callback.
     */
    private NewsDetailModel poster = new NewsDetailModel();
    /**
     * 0 means not followed and 1 means followed; with any other value label clicks do nothing and
     * setFollowDatas leaves the label style unchanged.
     */
    private int followState = 0;
    /**
     * Empty until setFollowDatas runs; both are passed unchanged to FollowApi on every request.
     */
    private String followId = "", followKey = "";
    private FocusCallback callback;


    public FocusView(@NonNull Context context) {
        this(context,null);
    }

    public FocusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FocusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.focus_view_layout,this,true));
    }

    /**
     * The progress overlay is bound to this handler too, but its id matches no branch, so taps on
     * it start no request.
     */
    @OnClick({R.id.focus_follow_tv, R.id.focus_progress_ll})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.focus_follow_tv) {
            if (followState == 0) {
                toggleFollow();
            } else if (followState == 1) {
                unfollow();
            }
        }
    }

    /**
     * Always sends a follow request, never an unfollow; the overlay shown here is hidden again by
     * onComplete, and onFailure adds nothing beyond that.
     */
    public void toggleFollow() {
        setProgressVisible(true);

        FollowApi.follow(context, followId, followKey, new HttpCallback() {
            @Override
            public boolean onFailure(String errCode, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        FocusView.this.setProgressVisible(false);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject obj) {
                Log.d("FocusView", "关注接口返回成功");

                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        markFollowed();
                        if (FocusView.this.callback != null) {
                            FocusView.this.callback.onFollowed(FocusView.this.context);
                        }
                    }
                });
            }
        });
    }

    /**
     * Setting followState to 1 together with the style means the next label click goes to
     * unfollow.
     */
    private void markFollowed() {
        followState = 1;
        focusFollowTv.setBackgroundResource(R.drawable.shape_follow_1);
        focusFollowTv.setText(R.string.has_followed);
        focusFollowTv.setTextColor(getResources().getColor(R.color.color_bfbfbf));
    }

    /**
     * Counterpart of toggleFollow: onComplete hides the overlay, and only onSuccess restyles to
     * not followed and calls onUnfollowed.
     */
    public void unfollow() {
        setProgressVisible(true);
        FollowApi.unfollow(context, followId, followKey, new HttpCallback() {
            @Override
            public boolean onFailure(String errCode, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        FocusView.this.setProgressVisible(false);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject obj) {
                Log.d("FocusView", "取消关注接口返回成功");
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        markUnfollowed();
                        if (FocusView.this.callback != null) {
                            FocusView.this.callback.onUnfollowed(FocusView.this.context);
                        }
                    }
                });
            }
        });
    }

    private void markUnfollowed() {
        followState = 0;
        focusFollowTv.setBackgroundResource(R.drawable.shape_follow);
        focusFollowTv.setText(R.string.not_follow);
        focusFollowTv.setTextColor(getResources().getColor(R.color.color_4b87f2));
    }

    private void setProgressVisible(boolean show) {
        if (show) {
            focusProgressLl.setVisibility(View.VISIBLE);
        } else {
            focusProgressLl.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the values used by later requests and restyles at once; for example (1, id, key)
     * shows the followed style, while state 2 is stored but keeps the previous style.
     */
    public void setFollowDatas(int followedState, String followId, String followKey) {
        this.followState = followedState;
        this.followId = followId;
        this.followKey = followKey;

        if (followState == 1) {
            markFollowed();
        }else if (followState == 0) {
            markUnfollowed();
        }
    }

    public void setFocusCallback(FocusCallback callback) {
        this.callback = callback;
    }

    /**
     * Both methods run inside the posted runnable after a successful request and receive the
     * view's context.
     */
    public static interface FocusCallback {
        void onFollowed(Context context);
        void onUnfollowed(Context context);
    }
}
