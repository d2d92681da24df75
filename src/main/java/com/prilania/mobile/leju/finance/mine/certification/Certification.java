package com.prilania.mobile.leju.finance.mine.certification;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.json.JSONObject;

/**
 * Certification state lives in shared preferences under two per-user keys: "<userid>certification"
 * holds the result and "certification<userid>" marks that a query has already been answered.
 */
public class Certification {
    /**
     * Does nothing and never calls the listener when no user is logged in. Without a listener, the
     * network query always runs.
     */
    public static void queryCertification(final DataListener<Boolean> listener) {
        if (!UserBean.getInstance().isLogin()) {
            return;
        }

        // Once the marker exists, the stored result is returned without a request, so only the
        // calls per user until the first answer reach the server.
        if (listener != null && isCertifiedByPrefix()) {
            listener.onData(isCertified());
            return;
        }

        new NewsHttpRequest(LejuApplication.getAppContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (GsonUtil.parseCodeObject(response)) {
                    // The marker is written only once the server has answered, so a failed query
                    // is asked again next time.
                    persistCertificationMarker();
                    // A true "data" value means the user can still be certified, so it maps to
                    // "not certified".
                    boolean canBeCertification = response.optBoolean("data");
                    if (canBeCertification) {
                        clearCertification();
                        if (listener != null)
                            listener.onData(false);
                    } else {
                        markCertified();
                        if (listener != null)
                            listener.onData(true);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errCode, String msg) {
                if (listener != null)
                    listener.onData(false);
                return false;
            }

        }).post("v32/landproject/ifQualified");
    }

    public static void markCertified() {
        SharedPrefUtil.put(UserBean.getInstance().userid + CERTIFICATION, CERTIFICATION);
        Logger.error("set certification success");
    }

    public static void clearCertification() {
        // Writing null here means isCertified() falls back to "" and reads false.
        SharedPrefUtil.put(UserBean.getInstance().userid + CERTIFICATION, null);
        Logger.error("clear certification");
    }

    public static boolean isCertified() {
        UserBean userBean = UserBean.getInstance();
        // The result key puts the user id first. For user id 42 this is "42certification".
        return userBean.isLogin() && CERTIFICATION.equals(SharedPrefUtil.get(userBean.userid + CERTIFICATION, ""));
    }

    public static boolean isCertifiedByPrefix() {
        UserBean userBean = UserBean.getInstance();
        // The marker key puts the user id last. For user id 42 this is "certification42", which is
        // distinct from the result key.
        return userBean.isLogin() && CERTIFICATION.equals(SharedPrefUtil.get(CERTIFICATION + userBean.userid, ""));
    }

    // Marks that the query has been answered for the current user
    private static void persistCertificationMarker() {
        SharedPrefUtil.put(CERTIFICATION + UserBean.getInstance().userid, CERTIFICATION);
    }

    private static final String CERTIFICATION = "certification";
}
