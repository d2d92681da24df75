package com.prilania.mobile.leju.finance.roadshow.superplayer.controller;

/**
 * 播放控制器回调：由控制器通知播放器
 */
public interface IControllerCallback {
    /**
     * 切换播放模式（1 窗口，2 全屏）
     */
    void onSwitchPlayMode(int playMode);

    /**
     * 返回
     */
    void onBackPressed(int playMode);

    /**
     * 暂停
     */
    void onPause();

    /**
     * 播放或继续
     */
    void onResume();

    /**
     * 拖动到某一位置（秒）
     */
    void onSeekTo(int position);

    /**
     * 回到直播
     */
    void onResumeLive();
}
