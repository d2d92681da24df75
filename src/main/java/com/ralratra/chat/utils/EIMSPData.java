/*
 * Reads and writes the logged-in user's session data through preferences. Message sync sequence
 * and version keys are prefixed with the current uid, so each user keeps separate counters.
 * Profile, kick, login and relation values use fixed keys shared by all users. The push-enable
 * flag lives in its own "push_config" preferences file.
 */
package com.ralratra.chat.utils;

import com.ralratra.chat.EIMInit;
import com.ralratra.chat.prefercene.PreferenceUtil;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;

public class EIMSPData {
    private static final String LCM_SYNC_MESSAGE_SEQ = "sync_message_seq";
    private static final String LCM_SYNC_MESSAGE_VER = "sync_message_ver";

    private static final String LCM_SYNC_RELATION_SEQ = "sync_relation_seq";
    private static final String LCM_SYNC_RELATION_VER = "sync_relation_ver";

    public static void setMessageSeq(long seq) {
        // The key is uid plus suffix; uid "42" gives "42sync_message_seq". The same user must be
        // logged in when the value is written and read.
        SharedPrefenceUtil.putLong(getUid() + LCM_SYNC_MESSAGE_SEQ, seq);
    }

    public static long getMessageSeq() {
        return SharedPrefenceUtil.getLong(getUid() + LCM_SYNC_MESSAGE_SEQ);
    }

    public static void setMessageVer(long ver) {
        SharedPrefenceUtil.putLong(getUid() + LCM_SYNC_MESSAGE_VER, ver);
    }

    public static long getMessageVer() {
        return SharedPrefenceUtil.getLong(getUid() + LCM_SYNC_MESSAGE_VER);
    }

    /* 获取当前登录用户昵称 */
    public static String getNickname() {
        return SharedPrefenceUtil.getString(Constant.Str.NICKNAME);
    }

    /* 获取当前登录用户头像链接 */
    public static String getHeadImg() {
        return SharedPrefenceUtil.getString(Constant.Str.HEADIMG);
    }

    /* 获取当前登录用户uid */
    public static String getUid() {
        return SharedPrefenceUtil.getString(Constant.UID);
    }

    /* 获取当前登录用户名 */
    public static String getUserName() {
        return SharedPrefenceUtil.getString(Constant.Str.USER_NAME);
    }

    /*获取当前用户 踢下线状态*/
    public static boolean getKickStatus() {
        return SharedPrefenceUtil.getBoolean(Constant.KICK);
    }

    /*获取当前用户 登入信息 */
    public static String getLoginData() {
        return SharedPrefenceUtil.getString(Constant.DATASTRING);
    }

    /*获取当前用户 关系序列号 */
    public static long getRelationSEQ() {
        // Uses a fixed key, so unlike the message sequence, this value is not separated per user.
        return SharedPrefenceUtil.getLong(Constant.RELATION_SEQ);
    }

    /*获取当前用户 关系版本号 */
    public static long getRelationVersion() {
        return SharedPrefenceUtil.getLong(Constant.RELATION_VERSION);
    }

    public static void setReceivePush(boolean isReceivePush) {
        // `apply()` writes asynchronously to the separate "push_config" file rather than the main
        // preferences.
        PreferenceUtil.getSharedPreference(EIMInit.context, "push_config")
                .edit()
                .putBoolean(Constant.IS_RECEIVE_PUSH, isReceivePush)
                .apply();
    }

    public static boolean isReceivePush() {
        // Defaults to true, so push is received until it is explicitly turned off.
        return PreferenceUtil.getSharedPreference(EIMInit.context, "push_config").getBoolean(Constant.IS_RECEIVE_PUSH, true);
    }


}
