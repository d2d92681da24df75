/*
 * Names a recorded video to play by fileId together with timeout, exper, us and sign values. exper
 * starts at -1 rather than 0 unless it is set, and toString prints all five fields.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

/**
 * 录播视频ID，通过该对象定义要播放的录播视频
 */
public class SuperPlayerVideoIdV2 {
    public String fileId;
    public String timeout;
    public int exper = -1;
    public String us;
    public String sign;


    @Override
    public String toString() {
        return "SuperPlayerVideoId{" +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
