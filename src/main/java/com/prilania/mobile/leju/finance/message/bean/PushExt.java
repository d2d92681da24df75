/*
 * Holds the extra fields of a push message; every string starts empty and serviceExt starts null.
 */
package com.prilania.mobile.leju.finance.message.bean;

public class PushExt {
    public String mtype = "";
    public String notifyForeground = "";
    public String notifyEffect = "";
    public ServiceExt serviceExt = null;

    public class ServiceExt {
        public String serviceUrl = "";
    }

}
