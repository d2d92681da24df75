/*
 * Fetches the logging configuration by sending a GET to Config.configUrl with the app id and
 * op=logconfig as the body. When the response is HTTP 200 with non-empty text, that text is saved
 * as the server properties in SdkSettings. DeviceInfo2 must already be initialized.
 */
package com.prilania.cysdk.collection;

import android.util.Pair;

import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.task.CrashGuardTask;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import java.net.HttpURLConnection;

public class LogConfigTask extends CrashGuardTask {
    @Override
    public void execute() {
        RequestBuilder builder = new RequestBuilder();
        builder.setMethod("GET");
        String appid = DeviceInfo2.getInstance().getAppId();
        Logger2.debug("", "=================appid==" + appid);
        String body = "appid=" + appid + "&op=logconfig";
        builder.setBody(body.getBytes());
        builder.setUrl(Config.configUrl);
        Pair<Integer, byte[]> res = builder.build().execute();
        // The body is decoded with the platform default charset before the status is checked.
        String ret = new String(res.second);
        Logger2.debug("","============prop="+ ret);
        if(!StringUtils2.isEmpty(ret) && HttpURLConnection.HTTP_OK == res.first){
            SdkSettings.getInstance().saveServerProp(ret);
            Logger2.debug("","============prop="+ SdkSettings.getInstance().readServerProp());
        }

    }
}
