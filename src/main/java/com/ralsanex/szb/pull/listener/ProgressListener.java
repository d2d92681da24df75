package com.ralsanex.szb.pull.listener;

import com.ralsanex.szb.util._MediaController;

/**
 * 进度条状态监听器
 */
public interface ProgressListener {

    /**
     * 进度条隐藏
     */
    public void onHide();

    /**
     * 进度条显示
     */
    public void onShow();

    /**
     * 开始拖动进度条
     */
    public void onSeekStart();

    /**
     * 结束拖动进度条
     */
    public void onSeekEnd();

    /**
     * 进度改变
     *
     * @param progressState
     * @param newProgress
     */
    public void onProgressChanged(_MediaController.ProgressState progressState, int newProgress);

    /**
     * 切换全屏
     */
    public void onFullscreenToggle();
}
