/*
 * Holds two image-and-URL entries named wuye and ztc, each an IntoBean.
 */
package com.prilania.mobile.leju.finance.channel.bean;

public class PropertyChannelTitleBean {
    public IntoBean wuye;
    public IntoBean ztc;

    public static class IntoBean{
        public String img;
        public String url;
    }
}
