/*
 * Drives a LoadLayout overlay for a ListView. Loading, error and empty states appear only while
 * the adapter is missing or has no rows, so a refresh over existing rows leaves those rows
 * visible.
 */
package com.prilania.mobile.leju.finance.util;

import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ListViewLoadingHelper {

    private LoadLayout mLoadLayout;
    private ListView mListView;

    public ListViewLoadingHelper(LoadLayout mLoadLayout,ListView mListView) {
        this.mLoadLayout = mLoadLayout;
        this.mListView = mListView;
    }

    private boolean isAdapterEmpty(){
        return mListView.getAdapter() == null || mListView.getAdapter().isEmpty();
    }

    /**
     * 设置显示加载状态
     */
    public void setLoading(){
        if(isAdapterEmpty()){
            mLoadLayout.showLoading();
        }
    }

    public void setLoadFailed(String errMsg){
        if(isAdapterEmpty()){
            mLoadLayout.showError(errMsg);
        }
    }

    /**
     * When rows are present the overlay is hidden instead, so a load that fills the adapter clears
     * any earlier loading or error view.
     */
    public void setEmptyData(){
        if(isAdapterEmpty()){
            mLoadLayout.showEmpty();
        }else {
            removeEmptyView();
        }
    }

    public void removeEmptyView(){
        mLoadLayout.hide();
    }

    public void setErrorClickListener(View.OnClickListener errorClickListener) {
        mLoadLayout.setErrorClickListener(errorClickListener);
    }
}
