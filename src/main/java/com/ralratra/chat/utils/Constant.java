/*
 * Holds the IM client's server endpoints, request paths, preference and intent-extra keys,
 * broadcast actions and vendor push settings. The three getters choose an endpoint on each call: a
 * set system property wins first, then the mutable `DEBUG` flag picks test or official servers,
 * and `IS_USER_INNER_NET` picks the inner-network hosts. Initializing the class reads
 * `EIMInit.context` to build `permission`, so that context must be set before any getter or
 * non-constant field here is first used.
 */
package com.ralratra.chat.utils;

import com.ralratra.chat.EIMInit;

public final class Constant {

    /**
     * Not final and read on every getter call, so changing it switches the endpoints returned by
     * later calls only.
     */
    public static boolean DEBUG = false;

    /********************************************* All IP address  START **************************************/

    public static final String DEBUG_RUL = "http://test.im-api.example/";//测试环境(网)
    public static final String DEBUG_SOCKET_IP = "test.im-socket.example";//测试环境(网)

    public static final String DEBUG_SOCKET_IP_INNER = "i.test.im-socket.example";//测试环境(内网)
    public static final String DEBUG_RUL_INNER = "http://i.test.im-api.example/";//测试环境(内网)

    /**
     * `getSocketPort` ignores `IS_USER_INNER_NET`, so inner and outer hosts share this port in
     * debug mode.
     */
    public static final int DEBUG_SOCKET_PORT = 9191; //测试环境;

    public static final String OFFICIAL_URL = "https://im-api.example/";
    public static final String OFFICIAL_SOCKET_IP = "im-socket.example";

    public static final String OFFICIAL_URL_INNER = "http://i.im-api.example/";
    public static final String OFFICIAL_SOCKET_IP_INNER = "i.im-socket.example";

    public static final int OFFICIAL_SOCKET_PORT = 8191;//正式环境;

    /**
     * Affects the HTTP base and the socket host in both modes, but never the port.
     */
    public static boolean IS_USER_INNER_NET = false;//是否使用内网环境

    /**
     * System properties (read on each call below) that, when set, point the client at another server whatever DEBUG and
     * IS_USER_INNER_NET say: eim.url (HTTP base ending with "/"), eim.socket ("host:port"),
     * eim.upload (upload URL).
     */

    public static String getUrlBasic() {
        // Logs the flag on every call.
        LogUtil.e("DEBUG:" + DEBUG);
        String SERVER_URL = System.getProperty("eim.url");
        if (SERVER_URL != null) {
            return SERVER_URL;
        }
        // For example, `DEBUG` true with `IS_USER_INNER_NET` false returns `DEBUG_RUL`.
        if (DEBUG) {//测试环境
            return IS_USER_INNER_NET ? DEBUG_RUL_INNER : DEBUG_RUL;
        } else {
            return IS_USER_INNER_NET ? OFFICIAL_URL_INNER : OFFICIAL_URL;//线上环境
        }
    }

    /*************************************socket域名HOST******************************************/
    public static String getSocketIp() {
        LogUtil.e("DEBUG3:" + DEBUG);
        String SERVER_SOCKET = System.getProperty("eim.socket");
        if (SERVER_SOCKET != null) {
            // Takes everything before the last colon: "host:9000" gives "host". A value with no
            // colon makes `lastIndexOf` return -1, and `substring(0, -1)` throws
            // StringIndexOutOfBoundsException.
            return SERVER_SOCKET.substring(0, SERVER_SOCKET.lastIndexOf(':'));
        }
        if (DEBUG) {
            return IS_USER_INNER_NET ? DEBUG_SOCKET_IP_INNER : DEBUG_SOCKET_IP;
        } else {
            return IS_USER_INNER_NET ? OFFICIAL_SOCKET_IP_INNER : OFFICIAL_SOCKET_IP;
        }
    }

    /*******************************************socket端口号******************************************/
    public static int getSocketPort() {
        String SERVER_SOCKET = System.getProperty("eim.socket");
        if (SERVER_SOCKET != null) {
            // Parses the text after the last colon: "host:9000" gives 9000. A non-numeric port
            // throws NumberFormatException.
            return Integer.parseInt(SERVER_SOCKET.substring(SERVER_SOCKET.lastIndexOf(':') + 1));
        }
        // With `DEBUG` false this returns 8191, whatever the inner-net flag says.
        return DEBUG ? DEBUG_SOCKET_PORT : OFFICIAL_SOCKET_PORT;
    }

    /********************************************* All IP address  END **************************************/

    public static class Url {
        /**
         * These are relative paths without a leading slash; each base URL above ends with "/".
         */
        public static final String GET_HISTORY = "history/message/gets";
        public static final String POST_DELETE_MSG = "history/message/delete";
        public static final String GET_TOKEN = "api/v5/user/get";
        public static final String POST_REPORT_MSG_READ = "chat/v6/msgreaded";
        public static final String POST_RELATION = "user/xcj/relation/list";
        public static final String POST_DEL_RELATION = "user/relation/delete/primarykey";
        public static final String POST_DEVICE_TOKEN_REG_ID = "api/v5/bind/deviceToken";
        public static final String POST_UNBIND_DEVICE = "api/v5/user/logout";
        public static final String POST_RECEIVE_PUSH = "api/v5/push/set-accept";
        public static final String POST_RECEIVE_PUSH_ACCEPT_TIME = "api/v5/push/set-accept-time";
        /**
         * Unlike the getters, this reads "eim.upload" only once, when the class is initialized, so
         * setting the property later has no effect.
         */
        public static final String PATH_UPLOAD_FILE = System.getProperty("eim.upload", "https://open-cloud.example/openapi/v1/resource/upload");
        public static final String POST_BIND_KLERK = "user/intelligent/reply/bind";
        public static final String POST_BUILD_CARD = "api/housecard/msg/send";
        public static final String POST_BUILD_LIST = "api/house/list/4Mem";
        public static final String POST_HOUSE_CARD = "api/houseimgcard/msg/send";
        public static final String POST_PUSH_MESSAGE_CLICKED = "api/v5/report/push-message-clicked";
    }

    /**
     * Keys used for extras, request fields and preferences.
     */
    public static class Str {
        public static final String USER_NAME = "userName";

        public static final String START_HOUR = "startHour";
        public static final String START_MIN = "startMin";
        public static final String END_HOUR = "endHour";
        public static final String END_MIN = "endMin";
        public static final String PUSH_SUPPORT = "pushSupport";

        /**
         * "uid" is a different key from `Constant.UID` ("UID"), which `EIMSPData.getUid` and
         * `ChatUtil` read.
         */
        public static final String UID = "uid";
        public static final String SDK_VERSION = "sdkVersion";
        public static final String ANONYMOUS = "isAnonymous";
        public static final String EQUIPMENTTYPE = "equipmentType";
        public static final String APP_ID = "appId";
        public static final String DEVICE_ID = "deviceId";
        public static final String CLIENT_ID = "clientId";
        public static final String NICKNAME = "nickName";
        public static final String HEADIMG = "headImg";
        public static final String CLIENT_TOKEN = "clientToken";
        public static final String TOKEN = "token";
        public static final String IM_ID = "imId";
        public static final String IM_USER_ID = "imUserId";
        public static final String USER_TYPE = "userType";
        public static final String LOGIN_STATUS = "loginStatus";

        public static final String MSG_FROM = "msgFrom";
        public static final String MSG_GROUP = "msgGroup";
        public static final String MSG_TO = "msgTo";
        public static final String DATA = "data";
        public static final String PEER_ID = "peerId";
        public static final String ROW_COUNTS = "rowCounts";
        public static final String STATUS = "status";
        public static final String DATA_STRING = "dataString";
        public static final String IS_ACCEPT = "isAccept";
        public static final String START_TIME = "startTime";//接收推送的开始时间

        public static final String DEVICE_TOKEN = "deviceToken";
        public static final String REG_ID = "regId";
        /**
         * Has the same value as `EQUIPMENTTYPE`, so both name one field.
         */
        public static final String DEVICE_OS_TYPE = "equipmentType";
        public static final String MODEL = "model";
        public static final String CHAT_TYPE = "chatType";
        //各类消息的摘要文字
        public static final String[] MSG_TYPE = new String[]{"[语音]", "[图片]", "[位置]", "[文件]", "[视频]", "[红包]", "[转账]", "[优惠券]"};
        public static final String OLD_SENDER_ID = "oldUserName";
        public static final String ERR_MSG = "msg";

        /**
         * Carries one of the push source ints below; for example, the vivo receiver sets
         * `VIVO_PUSH` (3).
         */
        public static final String PUSH_FROM = "pushFrom";
        public static final String MSG_ID = "msgId";

    }


    public static final String OS = "android";
    public static final String RELATION_VERSION = "relationVersion";
    public static final String RELATION_SEQ = "relationSeq";
    public static final int LOGIN_MSG = 1;
    public static final int LOGIN_REQ_MSG_SUCCESS = 2;
    public static final int LOGIN_REQ_MSG_FAILED = 3;
    public static final int GET_TOKEN_REQ_MSG_SUCCESS = 4;
    public static final int LOGIN_KICK = 5;
    public static final int SEND_MSG = 6;
    /**
     * `APPID` and `USERNAME` hold the same strings as `Str.APP_ID` and `Str.USER_NAME`, so they
     * address the same preference entries.
     */
    public static final String APPID = "appId";
    public static final String USERNAME = "userName";
    /**
     * The preference key holding the logged-in user id, also used to prefix per-user sync keys in
     * `EIMSPData`.
     */
    public static final String UID = "UID";
    public static final String STATUS = "status";
    public static final String TOKEN = "token";
    public static final String KICK = "kick";
    public static final String IMG = "img";
    public static final String VOICE = "voice";
    public static final String IS_RECEIVE_PUSH = "isReceivePush";//是否接收推送
    public static final String EIMREGID = "eimRegId";
    public static final String DATASTRING = "dataString";
    public static final String TEXT = "text";
    public static final String versionCode = "3.0.0";
    public static final int DB_VERSION = 9;
    public static final String DB_NAME = "eim_db";

    /**
     * Values that identify which channel delivered a push, sent in the `Str.PUSH_FROM` extra.
     */
    public static final int XIAOMI_PUSH = 1;//小米推送
    public static final int HUAWEI_PUSH = 2;//华为推送
    public static final int VIVO_PUSH = 3;//Vivo推送
    public static final int MEIZU_PUSH = 4;//魅族推送
    public static final int EIM_PUSH = 0;//EIM推送
    public static final int NET_ERROR = 10000;//网络错误

    /****************************   各厂商推送的tx id和key START **************************************/
    public static int XIAOMI_TX_APPID;//小米推送的tx id;
    /**
     * These are not final and hold the Java defaults (0 or null) until assigned. `VIVO_TX_APPID`
     * is passed to `SZBImInit.setOfflinePushToken` by the vivo receiver.
     */
    public static int HUAWEI_TX_APPID;//华为推送的tx id;
    public static int VIVO_TX_APPID;//VIVO推送的tx id;
    public static int OPPO_TX_APPID;//Oppo推送的tx id
    public static String OPPO_KEY;//Oppo推送的 key
    public static String OPPO_SECRET;//Oppo推送的 Secret id
    public static String MeiZu_ID;//魅族推送id
    public static String MeiZu_KEY;//魅族推送密钥
    public static String HUAWEI_KEY;//华为推送密钥

    /****************************   各厂商推送的tx id和key END **************************************/


    public static boolean IS_USE_SZB_SDK = true;//是否使用SZB SDK
    /**
     * 是否显示通知
     */
    public static boolean IS_USE_PUSH_NOTIFICATION = true;

    /**
     * 前台是否显示通知
     */
    public static boolean IS_USE_FOREGROUND_NOTIFICATION = true;

    /**
     * Computed once at class initialization from the running package name. A null
     * `EIMInit.context` at that point throws, and the class fails to initialize.
     */
    public static String permission = EIMInit.context.getPackageName() + ".permission.EIMPUSH_RECEIVE";

    public static class IntentUrl {
        /**
         * A fixed package string, unlike `permission` above, which follows the installed package
         * name.
         */
        public static final String PERMISSION_RECEIVE_BROADCAST = "com.ralratra.chat.permission.RECEIVE_BROADCAST";
        public static final String ACTION_RECEIVE_MESSAGE = "com.ralratra.chat.ACTION_RECEIVE_MESSAGE";
        public static final String ACTION_REFRESH_CONVERSTION = "com.ralratra.chat.ACTION_REFRESH_CONVERSTION";
        public static final String ACTION_READ_STATE = "com.ralratra.chat.ACTION_READ_STATE";
        public static final String ACTION_RECEIVE_ACK = "com.ralratra.chat.ACTION_RECEIVE_ACK";
        public static final String ACTION_NEW_CONVERSTION = "com.ralratra.chat.ACTION_NEW_CONVERSTION";

        public static final String ACTION_CHANNEL_RECONNECTION = "com.ralratra.chat.ACTION_CHANNEL_RECONNECTION";
        public static final String ACTION_INTERNAL_DISCONNECTION = "com.ralratra.chat.ACTION_DISCONNECTION";
        public static final String ACTION_RECEIVE_BACKGROUND_MSG = "com.ralratra.chat.ACTION_RECEIVE_BACKGROUND_MSG";

        public static final String ACTION_RECEIVE_LOGIN = "com.ralratra.chat.ACTION_LOGIN";
        public static final String ACTION_INTERNAL_SEND_TOKEN = "com.ralratra.chat.ACTION_INTERNAL_TOKEN";
        public static final String ACTION_RECEIVE_RELATION = "com.ralratra.chat.ACTION_RECEIVE_RELATION";
        public static final String ACTION_RECEIVE_ASYNC_RELATION = "com.ralratra.chat.ACTION_RECEIVE_ASYNC_RELATION";

        public static final String ACTION_RECEIVE_NOTIFY_MSG = "com.ralratra.chat.ACTION_RECEIVE_NOTIFY_MSG";//接受 "通知" 类型消息
        public static final String ACTION_RECEIVE_ASYNC_SUBSCRIBE = "com.ralratra.chat.ACTION_RECEIVE_ASYNC_SUBSCRIBE";//订阅变更；

        public static final String ACTION_RECEIVE_PUSH = "com.ralratra.chat.ACTION_RECEIVE_PUSH_MESSAGE";//推送message
        public static final String ACTION_RECEIVE_PUSH_ORDER = "com.ralratra.chat.ACTION_RECEIVE_PUSH_ORDER";//推送order
        public static final String ACTION_RECEIVE_ORDER_ACTION = "com.ralratra.chat.ACTION_RECEIVE_ORDER_ACTION";
        public static final String ACTION_UPDATE_RELATION_INFO = "com.ralratra.chat.ACTION_UPDATE_RELATION_INFO";

        public static final String ACTION_CATEGORY_NOTIFICATION = "com.ralratra.chat.category.NOTIFICATION";//接受聊天通知
        /**
         * Not a complete action name by itself: it starts with a dot and has no package prefix.
         */
        public static final String ACTION_NOTIFICATION = ".intent.NOTIFICATION";//接受聊天通知
    }

}
