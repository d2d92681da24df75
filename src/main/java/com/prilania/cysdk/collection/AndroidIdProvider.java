/*
 * Resolves one device identifier and caches it in a static field shared by every instance, so only
 * the first successful construction does any lookup. The value comes first from a private
 * preferences file, then from the secure settings, then from the telephony device id, and last
 * from a random UUID. Whatever the first run finds is written back to preferences so later runs
 * reuse it.
 */
package com.prilania.cysdk.collection;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import java.util.UUID;

public class AndroidIdProvider {
    protected static String androidId;

    public AndroidIdProvider(Context context){
        loadAndroidId(context);
    }

    private void loadAndroidId(Context context){
        // Double-checked test: the outer check skips locking once the static is set, and the inner
        // one stops a thread that waited on the lock from resolving again.
        if (StringUtils2.isEmpty(androidId)) {
            synchronized (AndroidIdProvider.class) {
                if (StringUtils2.isEmpty(androidId)) {
                    SharedPreferences prefs = context.getSharedPreferences("android_id.xml", Context.MODE_PRIVATE);

                    // This local shadows the static field of the same name, so writes go through
                    // this.androidId, which still reaches the static.
                    String androidId = prefs.getString("android_id", null);
                    if (androidId != null) {
                        this.androidId = androidId;
                    } else {
                        String s = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        try {
                            // The secure setting is accepted unless it equals this one fixed
                            // value; in that case the telephony id is used, or a random UUID when
                            // that id is null.
                            if (!"9774d56d682e549c".equals(s)) {
                                this.androidId = s;
                            } else {
                                String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                this.androidId = deviceId != null ? deviceId : UUID.randomUUID().toString();
                            }
                        }catch (Exception e){
                            Logger2.error("","================androidid "+e.getMessage());
                        }
                        prefs.edit().putString("android_id", this.androidId).apply();
                    }
                }
            }
        }
    }

    public String getAndroidId(){
        return androidId;
    }

}
