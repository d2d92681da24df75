/*
 * Drives one inflated footer layout for paged lists, switching its text, loading image and error
 * text between pull, release, loading, no-more and error displays. Callers move it between
 * displays with the setFooterView methods and read the result through getState and hasMore. The
 * footer is either attached to the ListView given to the constructor or taken from getFooterView
 * and placed by the caller. Each setter except the error one updates both the state constant and
 * the hasMore flag.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

public class RefreshLoadMoreHelper {
    private ListView mListView;
    private View mLoadMoreLayout;
    private TextView mTvLoadingMore;
    private ImageView mIvProgress;
    private TextView mTvLoadError;
    /**
     * Set false only by the no-more display; the loading and pull or release displays set it back
     * to true, and the error display leaves it unchanged.
     */
    private boolean hasMore;

    public static final int STATE_PULL2LOAD = 0;
    public static final int STATE_RELEASE2LOAD = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    /**
     * Holds one of the STATE_ constants. The error display does not change it, so after an error
     * getState still returns the previous value, for example STATE_LOADING.
     */
    private int state;

    public RefreshLoadMoreHelper(ListView listView) {
        hasMore = true;
        state = STATE_PULL2LOAD;
        // Inflated with a null parent, so the layout has no LayoutParams until getFooterView
        // assigns them.
        mLoadMoreLayout = LayoutInflater.from(listView.getContext()).inflate(R.layout.loading_more, null);
        mTvLoadingMore = (TextView) mLoadMoreLayout.findViewById(R.id.tv_loading_more);
        mIvProgress = (ImageView) mLoadMoreLayout.findViewById(R.id.iv_progress);
        mTvLoadError = (TextView) mLoadMoreLayout.findViewById(R.id.tv_load_error);
        mListView = listView;
        // Loads the loading drawable into the progress image once here; the display methods later
        // only toggle its visibility.
        Glide.with(listView.getContext()).asDrawable().load(R.drawable.loading_bottom).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvProgress);
    }

    /**
     * With no ListView, addFooterView and removeFooterView return at their null check, so the
     * footer has to be placed through getFooterView.
     */
    public RefreshLoadMoreHelper(Context context) {
        hasMore = true;
        state = STATE_PULL2LOAD;
        mLoadMoreLayout = LayoutInflater.from(context).inflate(R.layout.loading_more, null);
        mTvLoadingMore = (TextView) mLoadMoreLayout.findViewById(R.id.tv_loading_more);
        mIvProgress = (ImageView) mLoadMoreLayout.findViewById(R.id.iv_progress);
        mTvLoadError = (TextView) mLoadMoreLayout.findViewById(R.id.tv_load_error);
        Glide.with(context).asDrawable().load(R.drawable.loading_bottom).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvProgress);
    }

    public void setOnErrorClickListener(View.OnClickListener listener) {
        mTvLoadError.setOnClickListener(listener);
    }

    public void setBackgroundColor(int color) {
        mLoadMoreLayout.setBackgroundColor(color);
    }

    public int getState() {
        return state;
    }

    /**
     * Resets to the pull-to-load display and sizes the layout to the screen width with wrapped
     * height, for use in a container other than a ListView.
     */
    public View getFooterView() {
        mTvLoadingMore.setText(R.string.pull_to_refresh_more);
        state = STATE_PULL2LOAD;
        showLoadMoreView();
        mLoadMoreLayout.setLayoutParams(new ViewGroup.LayoutParams(LejuApplication.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mLoadMoreLayout;
    }

    public void addFooterView() {
        mTvLoadingMore.setText(R.string.pull_to_refresh_loading);
        state = STATE_LOADING;
        showLoadingMoreView();
        if (mListView == null) return;
        // Removing before adding means repeated calls leave a single footer; the false argument
        // makes the footer row not selectable as a list item.
        mListView.removeFooterView(mLoadMoreLayout);
        mListView.addFooterView(mLoadMoreLayout, null, false);
    }

    public void setFooterViewStartLoading(){
        mTvLoadingMore.setText(R.string.pull_to_refresh_loading);
        state = STATE_LOADING;
        showLoadingMoreView();
    }

    public void setFooterViewPull2Load() {
        mTvLoadingMore.setText(R.string.pull_to_refresh_more);
        state = STATE_PULL2LOAD;
        showLoadMoreView();
    }

    public void setFooterViewRelease2Load() {
        mTvLoadingMore.setText(R.string.pull_to_release);
        state = STATE_RELEASE2LOAD;
        showLoadMoreView();
    }

    /**
     * Only swaps visibility to the error text, so state and hasMore keep the values they had
     * before the error.
     */
    public void setFooterViewLoadingError(){
        showLoadErrorView();
    }

    public void setFooterViewHasNoMoreData() {
        mTvLoadingMore.setText(R.string.has_no_more_data);
        state = STATE_NO_MORE;
        showNoMoreDataView();
    }

    public void removeFooterView() {
        if (mListView == null) return;
        mListView.removeFooterView(mLoadMoreLayout);
    }

    private void showLoadingMoreView() {
        mTvLoadingMore.setVisibility(View.VISIBLE);
        mIvProgress.setVisibility(View.VISIBLE);
        mTvLoadError.setVisibility(View.GONE);
        hasMore = true;
    }

    private void showLoadMoreView() {
        mTvLoadingMore.setVisibility(View.VISIBLE);
        mIvProgress.setVisibility(View.GONE);
        mTvLoadError.setVisibility(View.GONE);
        hasMore = true;
    }

    private void showNoMoreDataView() {
        mTvLoadingMore.setVisibility(View.VISIBLE);
        mIvProgress.setVisibility(View.GONE);
        mTvLoadError.setVisibility(View.GONE);
        hasMore = false;
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void showLoadErrorView() {
        mTvLoadingMore.setVisibility(View.GONE);
        mIvProgress.setVisibility(View.GONE);
        mTvLoadError.setVisibility(View.VISIBLE);
    }

}
