/*
 * Callbacks for a player becoming prepared, paused and stopped.
 */
package com.ralsanex.szb.pull.listener;

/**
 * 播放状态监听器
 */

public interface PlayerStateListener {
    public void onPrepared();

    public void onPause();

    public void onStop();
}
