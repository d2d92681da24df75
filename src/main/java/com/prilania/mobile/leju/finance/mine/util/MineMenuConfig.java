/*
 * Holds process-wide menu state in static fields: three visibility flags with plain getters and
 * setters, and the menu bean fetched from the personalMenu endpoint. loadMineMenu replaces
 * mineMenu only after a response whose "data" object parses without throwing. Until that happens,
 * isHexiaoUser returns false. A failed request or a parse error leaves the previous menu in place.
 */
package com.prilania.mobile.leju.finance.mine.util;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.MineMenuBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class MineMenuConfig {
    /**
     * All flags start true, so everything shows before any setter runs.
     */
    public static boolean menuVisible = true;
    public static boolean bindVisible = true;
    public static boolean thirdPartyVisible = true;
    public static MineMenuBean mineMenu;

    public static boolean getBindVisible() {
        return bindVisible;
    }

    public static void setBindVisible(boolean bind) {
        bindVisible = bind;
    }

    public static boolean getThirdPartyVisible() {
        return thirdPartyVisible;
    }

    public static void setThirdPartyVisible(boolean third) {
        thirdPartyVisible = third;
    }

    public static void setMenuVisible(boolean visible) {
        menuVisible = visible;
    }

    public static boolean getMenuVisible() {
        return menuVisible;
    }

    public static void loadMineMenu() {
        loadMineMenu(null);
    }

    /**
     * Same request; onLoaded runs after a successful response has been parsed.
     */
    public static void loadMineMenu(Runnable onLoaded) {
        new NewsHttpRequest(LejuApplication.getAppContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null data skips both parsing and onLoaded.
                if(data!=null){
                    try {
                        // A missing "data" object or a Gson error throws into the catch below,
                        // leaving mineMenu unchanged and skipping onLoaded. An exception thrown by
                        // onLoaded itself is also caught and printed there.
                        mineMenu = GsonUtil.parseDataByGson(data.getJSONObject("data"), MineMenuBean.class);
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String statusCode, String responseString) {
                // On failure mineMenu stays as it was and onLoaded never runs.
                return true;
            }

        }).post("v32/user/personalMenu");
    }

    public static boolean isHexiaoUser(){
        // Only an exact "1" counts. A null menu, a null field or any other value gives false.
        return mineMenu != null && "1".equals(mineMenu.is_hexiao);
    }
}
