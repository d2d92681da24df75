/*
 * Banner item that adds a landing type and mini program fields (type, original ID, path) to
 * BannerBean.
 */
package com.prilania.mobile.leju.finance.common.bean;

import com.prilania.mobile.leju.finance.looperbanner.BannerBean;

import java.io.Serializable;

/**
 * 焦点 新闻
 *
 */

public class FocusNewsBean extends BannerBean implements Serializable {
    public String ad_land_type;

  public String miniprogram_type;//微信小程序type类型
  public String origin_id;//微信小程序组件信息对象中原始ID（微信原始ID）
  public String app_path;
}
