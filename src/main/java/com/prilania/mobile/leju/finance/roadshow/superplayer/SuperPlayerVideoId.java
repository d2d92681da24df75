/*
 * Names a recorded video to play by its fileId and pSign, and toString prints both for logging.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

/**
 * 录播视频ID，通过该对象定义要播放的录播视频
 */
public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;

    @Override
    public String toString() {
        return "SuperPlayerVideoId{" +
                ", fileId='" + fileId + '\'' +
                ", pSign='" + pSign + '\'' +
                '}';
    }
}
