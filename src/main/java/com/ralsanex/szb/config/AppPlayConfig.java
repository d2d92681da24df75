package com.ralsanex.szb.config;

import com.tencent.rtmp.TXLivePlayConfig;

/**
 * 播放器配置项
 */
public class AppPlayConfig extends TXLivePlayConfig {
}
