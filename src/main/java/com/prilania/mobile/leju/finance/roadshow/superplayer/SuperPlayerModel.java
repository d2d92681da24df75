package com.prilania.mobile.leju.finance.roadshow.superplayer;

import java.util.List;

/**
 * 播放内容：地址、封面、标题，以及直播间 id（appId）
 */
public class SuperPlayerModel {
    public String appId;                // 直播间 id，用于监听直播状态
    public String url;                  // 播放地址
    public String cover;                // 封面地址
    public String title;                // 标题
    /**
     * Separate from url; nothing here keeps the two in step.
     */
    public List<String> multiURLs;      // 多码率地址
}
