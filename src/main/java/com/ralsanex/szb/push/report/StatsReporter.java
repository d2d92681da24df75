/*
 * Turns event reports into JSON records and posts them as a "data=" string that holds a JSON
 * array. report turns alternating key/value strings into a map. buildMessage wraps that map with
 * live id, time, OS release, network code and action. enqueue appends the record and flushes at
 * once, and flush posts every pending record and then clears the list. report and enqueue are
 * synchronized on the instance, so flush and all list access run under that lock.
 */
package com.ralsanex.szb.push.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralsanex.szb.SzbConfig;
import com.ralsanex.szb.SzbContext;
import com.ralsanex.szb.push.http.HttpSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    /**
     * Not a synchronized list; it is only touched through enqueue, which holds the instance lock.
     */
    private List<JSONObject> pendingData = new ArrayList<>();
    private String liveId;
    private static Context context;
    /**
     * Reused by every report call; buildMessage copies entries into a new JSON object, so clearing
     * the map later does not change records already built.
     */
    private Map<String,String> params = new HashMap<>();

    /**
     * Posts all pending records in one request. With an empty list it posts "data=[]".
     */
    private void flush() {
        try {
            JSONArray registerData = new JSONArray();

            if (pendingData != null && pendingData.size() != 0) {
                int totalCnt = pendingData.size();
                for (int i = 0; i < totalCnt; i++) {
                    registerData.put(pendingData.get(i));
                }
            }

            // The concatenation uses the array's JSON text, e.g. data=[{"action":2,...}].
            postData("data=" + registerData);


            // Clearing happens only after postData returns. If posting throws, the records stay
            // and are sent again with the next flush.
            pendingData.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private synchronized void enqueue(JSONObject jsonObj) {
        pendingData.add(jsonObj);
        flush();
    }

    /**
     * An even-length list becomes pairs, and a later duplicate key overwrites an earlier one. A
     * null or odd-length list drops all pairs; for example, three strings give a record with no
     * pairs.
     */
    public synchronized void report(int action, String... kvParams) {
        // Calling with no extra arguments gives an empty array, not null, so report(2) takes this
        // branch with an empty map and adds no pairs.
        if (kvParams != null && kvParams.length % 2 == 0) {
            if(!params.isEmpty()){
                params.clear();
            }
            for (int i = 0; i < kvParams.length; i += 2) {
                params.put(kvParams[i],kvParams[i + 1]);
            }
            enqueue(buildMessage(action, params));
        } else {
            enqueue(buildMessage(action, (Map<String, String>) null));
        }
    }

    /**
     * Actions 0, 8 and 9 nest the pairs under "message". Actions 22, 24, 26, 28 and 30 merge them
     * into the top level, where a key such as "time" or "action" replaces the standard field. Any
     * other action drops the pairs. A JSONException leaves a partly filled object, which is still
     * returned.
     */
    private JSONObject buildMessage(int action, Map<String, String> kvParams) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("liveId", liveId);
            jsonObj.put("time", System.currentTimeMillis());
            jsonObj.put("systemVersion", Build.VERSION.RELEASE);
            // Reads the app context that the application sets in SzbContext as it starts.
            jsonObj.put("network", getNetworkType(SzbContext.appContext));
            jsonObj.put("action", action);
            if ((action == 8 || action == 9 || action == 0) &&
                    kvParams != null && !kvParams.isEmpty()) {
                JSONObject message = new JSONObject();
                Set<Map.Entry<String, String>> entrySet = kvParams.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    message.put(entry.getKey(),entry.getValue());
                }
                jsonObj.put("message", message);
            }
            if ((action == 22 ||
                    action == 24 ||
                    action == 26 ||
                    action == 28 ||
                    action == 30) &&
                    kvParams != null && !kvParams.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = kvParams.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    jsonObj.put(entry.getKey(),entry.getValue());
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObj;
    }


    private void postData(String data) {
        // no URL holder is available here, so this read fails and flush() catches it
        SzbConfig.SzbUrls szbUrls = null;
        HttpSender.post(szbUrls.logPushUrl,data);
    }


    /**
     * Codes are 1 for Wi-Fi, 2 for LTE or IWLAN, 3 for 3G, 4 for 2G, and -1 when no network is
     * active or available. 5 covers unmatched mobile subtypes and any connected type other than
     * Wi-Fi or mobile, because the starting value is never changed for those.
     */
    public int getNetworkType(Context mContext) {
        int netType = 5;
        NetworkInfo ni = getNetworkInfo(mContext);

        if (ni != null && ni.isAvailable()) {
            int nType = ni.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {//wifi
                netType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE://4G
                    case TelephonyManager.NETWORK_TYPE_IWLAN://4G
                        netType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA://2G
                    case TelephonyManager.NETWORK_TYPE_EDGE://2G
                    case TelephonyManager.NETWORK_TYPE_GPRS://2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT://2G
                    case TelephonyManager.NETWORK_TYPE_IDEN://2G
                    case TelephonyManager.NETWORK_TYPE_GSM://2G
                        netType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B://3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA://3G
                    case TelephonyManager.NETWORK_TYPE_HSPA://3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA://3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD://3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP://3G
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA://3G
                        netType = 3;
                        break;
                    default:
                        // Unlisted subtypes fall back to matching the subtype name, ignoring case,
                        // so a name such as "WCDMA" still gives 3.
                        String subName = ni.getSubtypeName();
                        if (subName.equalsIgnoreCase("TD-SCDMA")//这个是3G的一种，上面没有提到
                                || subName.equalsIgnoreCase("WCDMA")//这个是3G的一种，上面也没有提到
                                || subName.equalsIgnoreCase("CDMA2000")) {//3G
                            netType = 3;
                        } else {
                            netType = 5;
                        }
                        break;
                }
            }
        } else {
            netType = -1;
        }
        return netType;
    }

    /**
     * Needs a non-null Context. The active network info can be null, which getNetworkType maps to
     * -1.
     */
    private NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mgr.getActiveNetworkInfo();
    }

}
