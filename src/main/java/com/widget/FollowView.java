/*
 * A self-contained follow toggle. The constructor builds a centered label with a hidden spinner
 * overlay. A click passes a 500 ms debounce and an optional login check, then sends follow or
 * unfollow through FollowApi. setData binds the view to an id, registers it with the shared
 * FollowObserver and styles it, while onDetachedFromWindow unregisters it and cancels the pending
 * request. On success the spinner hides, updateState restyles and reports to
 * OnStateChangeListener, and FollowObserver is notified.
 */
package com.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.FollowObserver;
import com.prilania.mobile.leju.finance.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class FollowView extends FrameLayout {
    private Context context;
    /**
     * 0 means not followed; any other value counts as followed, both in updateState and when
     * getFollowedData chooses the request.
     */
    private  int followState;
    private String followId;
    private String followExtra;
    private String simpleTag= FollowView.class.getSimpleName();
    private FrameLayout progressContainer;
    private TextView textView;
    private OnStateChangeListener stateChangeListener;
    private OnStateClickListener stateClickListener;
    /**
     * Only 0 and 1 select a request branch in getFollowedData; 1 additionally reports a successful
     * result to stateClickListener.
     */
    private int tagValue=0;
    /**
     * Handle of the latest request, replaced on every accepted click and cancelled on detach, so
     * only the newest one is tracked.
     */
    private  Call request;
    /**
     * Off by default; enableLoginCheck switches it on and nothing switches it off again.
     */
    private boolean loginRequired=false;

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Wall-clock time of the last accepted click in milliseconds; rejected clicks leave it
     * unchanged.
     */
    private long lastClickTime=0;

    private void initView(Context context) {
        this.context = context;
        // Density is kept fractional, so 2.75 gives an 18dp spinner of 49px.
        float dp = context.getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13f);
        textView.setTextColor(getResources().getColor(R.color.color_4b87f2));
        textView.setText(R.string.not_follow);
        addView(textView, params);
        progressContainer = new FrameLayout(context);
        progressContainer.setVisibility(GONE);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.anim_loading_progress));
        LayoutParams progressParams = new LayoutParams((int) (18 * dp), (int) (18 * dp));
        progressParams.gravity = Gravity.CENTER;
        progressContainer.addView(progress, progressParams);
        addView(progressContainer, params);

        setOnClickListener(v -> onItemClick(v));

    }

    /**
     * Drops a click within 500 ms of the last accepted one (accepted at 1000, a tap at 1400 is
     * dropped and one at 1500 passes) and any click while the spinner shows. With the login check
     * on and no logged-in user, onLoginRequired replaces the request; without a listener the
     * request is sent anyway.
     */
    private void onItemClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis-lastClickTime<500){
            return;
        }
        if(progressContainer.getVisibility()==VISIBLE){
            return;
        }
        lastClickTime=currentTimeMillis;
        if(loginRequired){
            if(!UserBean.getInstance().isLogin()){
                if(stateClickListener!=null){
                    stateClickListener.onLoginRequired();
                    return;
                }
            }
        }
        getFollowedData();

    }
    /**
     * 0 selects the not-followed text, background and color, and every other value the followed
     * style; the listener is told even when the state did not change, so each setData call
     * triggers it too.
     */
    public void updateState(int state){
        followState=state;
        if(state==0){
            textView.setText(R.string.not_follow);
            setBackgroundResource(R.drawable.shape_follow);
            textView.setTextColor(getResources().getColor(R.color.color_4b87f2));
        }else{
            textView.setText(R.string.has_followed);
            setBackgroundResource(R.drawable.shape_follow_1);
            textView.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        }
        if(stateChangeListener!=null){
            stateChangeListener.onStateChange(state,followId);
        }

    }

    public void setData(int state, String id, String extra) {
        Logger.infoWithTag(simpleTag,"setData: "+id);
        // Three cases: first binding registers, the same id updates and registers again, and a new
        // id moves the observer registration from the old id to the new one.
        if (TextUtils.isEmpty(followId)) {
            this.followState = state;
            this.followId = id;
            this.followExtra = extra;
            updateState(state);
            FollowObserver.getInstance().registFollow(id,this);
        } else if (TextUtils.equals(followId, id)) {
            this.followState = state;
            this.followExtra = extra;
            updateState(state);
            FollowObserver.getInstance().unRegistFollow(followId,this);
            FollowObserver.getInstance().registFollow(id,this);
        } else {

            FollowObserver.getInstance().unRegistFollow(followId,this);
            this.followState = state;
            this.followId = id;
            this.followExtra = extra;
            updateState(state);
            FollowObserver.getInstance().registFollow(id,this);
        }

    }

    /**
     * Undoes the registration made in setData and cancels the latest request; a view attached
     * again needs another setData call to receive observer updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FollowObserver.getInstance().unRegistFollow(followId,this);
        HttpUtil.cancel(request);
        Logger.infoWithTag(simpleTag,"onDetachedFromWindow: "+followId);
    }

    public void setTAG(int s) {
        this.tagValue=s;
    }

    public void enableLoginCheck(){
        this.loginRequired=true;
    }

    /**
     * Does nothing without a bound id. Otherwise the spinner is shown first and followState picks
     * follow (0) or unfollow (anything else). onComplete is empty, so only onFailure and onSuccess
     * hide the spinner, each also showing a toast.
     */
    public void getFollowedData() {
        if (TextUtils.isEmpty(followId)) {
            return;
        }
        progressContainer.setVisibility(VISIBLE);

        // Both tag branches send the same requests; tag 1 only adds the onFollowChanged report
        // after success.
        if(tagValue==0){
            if(followState==0){
                request = FollowApi.follow(context, followId, followExtra, new HttpCallback() {
                    @Override
                    public boolean onFailure(String errCode, String message) {
                        progressContainer.setVisibility(GONE);
                        ToastUtils.getInstance().showToast(context, "添加关注失败！");
                        return true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        progressContainer.setVisibility(GONE);

                        updateState(1);

                        // Broadcasts the new state for this id through FollowObserver after this
                        // view has already restyled itself.
                        FollowObserver.getInstance().notifyFollow(true,followId);
                        ToastUtils.getInstance().showToast(context, "关注成功");
                    }
                });
            }else{
                request = FollowApi.unfollow(context, followId, followExtra,   new HttpCallback() {
                    @Override
                    public boolean onFailure(String errCode, String message) {
                        progressContainer.setVisibility(GONE);
                        ToastUtils.getInstance().showToast(context, "取消关注失败！");
                        return true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        progressContainer.setVisibility(GONE);
                        updateState(0);

                        FollowObserver.getInstance().notifyFollow(false,followId);
                        ToastUtils.getInstance().showToast(context, "取消关注成功");
                    }
                });
            }
        }else  if(tagValue==1){
            if(followState==0){
                request = FollowApi.follow(context, followId, followExtra,   new HttpCallback() {
                    @Override
                    public boolean onFailure(String errCode, String message) {
                        progressContainer.setVisibility(GONE);
                        ToastUtils.getInstance().showToast(context, "添加关注失败！");
                        return true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        progressContainer.setVisibility(GONE);
                        updateState(1);

                        FollowObserver.getInstance().notifyFollow(true,followId);
                        ToastUtils.getInstance().showToast(context, "关注成功");
                        // Reported after the toast, with the same state that updateState just
                        // applied.
                        if(stateClickListener!=null){
                            stateClickListener.onFollowChanged(1,followId);
                        }
                    }
                });
            }else{
                request = FollowApi.unfollow(context, followId, followExtra,   new HttpCallback() {
                    @Override
                    public boolean onFailure(String errCode, String message) {
                        progressContainer.setVisibility(GONE);
                        ToastUtils.getInstance().showToast(context, "取消关注失败！");
                        return true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        progressContainer.setVisibility(GONE);
                        updateState(0);

                        FollowObserver.getInstance().notifyFollow(false,followId);
                        ToastUtils.getInstance().showToast(context, "取消关注成功");
                        if(stateClickListener!=null){
                            stateClickListener.onFollowChanged(0,followId);
                        }
                    }
                });
            }
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener=listener;
    }
    public void setOnStateClickListener(OnStateClickListener listener) {
        this.stateClickListener=listener;
    }
    /**
     * onStateChange fires from every updateState call, including the ones made inside setData.
     */
    public interface OnStateChangeListener{
        public void onStateChange(int state,String followId);
    }
    /**
     * onFollowChanged fires only after a successful request when tagValue is 1; onLoginRequired
     * fires from a click when the login check is on and no user is logged in.
     */
    public interface OnStateClickListener{
        public void onFollowChanged(int state,String followId);
        public void onLoginRequired();
    }
}
