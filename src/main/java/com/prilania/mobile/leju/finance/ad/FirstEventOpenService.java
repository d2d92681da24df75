/*
 * Sends a tagged event through CyioUtils at most once, using a stored true flag under the same tag
 * as the record.
 */
package com.prilania.mobile.leju.finance.ad;

import android.content.Context;

import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

/**
 * 首次事件：每个标签（首次打开、首次退出）在安装后只上报一次
 */
public class FirstEventOpenService {

    public static void start(Context context, String tag, String value) {
        try {
            if (SharedPrefUtil.get(tag, false)) {
                return;
            }
            CyioUtils.getInstance().setEventObject(tag, "value", value);
            // Written only after the send returns, so a send that throws leaves the flag unset and
            // a later call tries again.
            SharedPrefUtil.put(tag, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
