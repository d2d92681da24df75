/*
 * Wraps each IM HTTP endpoint as a static method that fills an ordered form map and hands it to
 * one private post. post adds the stored token header, sends the request asynchronously on a
 * shared OkHttpClient, and turns the reply into ResponseCallback calls, so callbacks run on OkHttp
 * worker threads rather than the caller's thread. Many calls read the uid from SharedPrefenceUtil
 * at call time instead of taking it as a parameter. getRelation and getHistoryMsg parse the data
 * themselves: the first broadcasts the result, the second hands a message list to an
 * OnResponseListener. upLoadFile bypasses post entirely.
 */
package com.ralratra.chat.http;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralratra.chat.EIMInit;
import com.ralratra.chat.bean.BuildCardEntity;
import com.ralratra.chat.bean.EIMLoginRequestEntity;
import com.ralratra.chat.bean.HouseCardEntity;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.RelationBodyEntity;
import com.ralratra.chat.bean.RelationListEntity;
import com.ralratra.chat.business.OnResponseListener;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.IMDeviceInfo;
import com.ralratra.chat.utils.LogUtil;
import com.ralratra.chat.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IM 的 HTTP 接口. 服务端返回 {"code":0,"msg":"...","data":...}, code 为 0 时成功, 回调得到 data 的文本,
 * 否则回调得到 code 与 msg.
 */
public class HttpRequestManager {

    /**
     * One client serves every call, so connections and threads are pooled. A connect or read that
     * takes longer than 15 seconds ends in onFailure with NET_ERROR.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * LinkedHashMap keeps insertion order, so form fields are sent in the order each method adds
     * them.
     */
    private static Map<String, String> params() {
        return new LinkedHashMap<>();
    }

    /**
     * 以表单 POST 到 Constant.getUrlBasic() + path
     */
    private static void post(String path, Map<String, String> params, final ResponseCallback callback) {
        // Null values are skipped rather than sent, so optional fields can be put without checking
        // them first. The token header is read from preferences on every call.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(Constant.getUrlBasic() + path)
                .header(Constant.Str.TOKEN, SharedPrefenceUtil.getString(Constant.TOKEN))
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors, timeouts included, arrive here and reach the callback as
                // NET_ERROR with the exception text.
                LogUtil.e(path + " failed:" + e.toString());
                if (callback != null) {
                    callback.onFailure(Constant.NET_ERROR, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is read before the status check and
                // reused for logging and for every failure path.
                String string = response.body().string();
                LogUtil.i(path + ":" + string);
                // A non-2xx reply passes the HTTP status code and the raw body text to onFailure,
                // without any JSON parsing.
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(response.code(), string);
                    }
                    return;
                }
                try {
                    JSONObject json = new JSONObject(string);
                    // A missing code defaults to -1 and is treated as a failure. Example: the body
                    // {"code":0,"data":{"seq":3}} gives onSuccess(0, the text {"seq":3}); string
                    // data is passed through as it is, and absent or null data gives an empty
                    // string.
                    int code = json.optInt("code", -1);
                    if (code == 0) {
                        if (callback != null) {
                            callback.onSuccess(code, json.isNull("data") ? "" : json.opt("data").toString());
                        }
                    } else if (callback != null) {
                        // Any non-zero code, for example 5, reaches onFailure with that code and
                        // the ERR_MSG field, or an empty string if that field is absent.
                        callback.onFailure(code, json.optString(Constant.Str.ERR_MSG));
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON, and also when the callback's own
                    // onSuccess throws, since that call sits inside the try. The callback then
                    // gets onFailure(-1, raw body).
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(-1, string);
                    }
                }
            }
        });
    }

    /**
     * Common fields for all four login calls, which post to the same GET_TOKEN path and differ
     * only in the extra fields they add.
     */
    private static Map<String, String> loginParams(String imId, String appId) {
        Map<String, String> params = params();
        params.put(Constant.Str.USER_NAME, imId);
        params.put(Constant.Str.APP_ID, appId);
        params.put(Constant.Str.DEVICE_ID, IMDeviceInfo.getUniqueID());
        params.put(Constant.Str.EQUIPMENTTYPE, Constant.OS);
        params.put(Constant.Str.MODEL, Build.MODEL);
        params.put(Constant.Str.SDK_VERSION, Constant.versionCode);
        return params;
    }

    public static void login(String imId, String appId, ResponseCallback callback) {
        post(Constant.Url.GET_TOKEN, loginParams(imId, appId), callback);
    }

    public static void login(String imId, String appId, String oldUserName, ResponseCallback callback) {
        Map<String, String> params = loginParams(imId, appId);
        // Adds OLD_SENDER_ID to the fields of the two-argument login. A null oldUserName is
        // dropped by post, which makes this call equal to the shorter login.
        params.put(Constant.Str.OLD_SENDER_ID, oldUserName);
        post(Constant.Url.GET_TOKEN, params, callback);
    }

    public static void anonymousLogin(String imId, String appId, ResponseCallback callback) {
        Map<String, String> params = loginParams(imId, appId);
        params.put(Constant.Str.ANONYMOUS, "1");
        post(Constant.Url.GET_TOKEN, params, callback);
    }

    public static void baseLogin(EIMLoginRequestEntity bean, ResponseCallback callback) {
        Map<String, String> params = loginParams(bean.imId, bean.appId);
        // Sends every login option in one call. anonymous is written as its string form, and any
        // null field such as nickname or headPic is left out of the form.
        params.put(Constant.Str.ANONYMOUS, String.valueOf(bean.anonymous));
        params.put(Constant.Str.OLD_SENDER_ID, bean.oldUserName);
        params.put(Constant.Str.NICKNAME, bean.nickname);
        params.put(Constant.Str.HEADIMG, bean.headPic);
        params.put("ext", bean.ext);
        post(Constant.Url.GET_TOKEN, params, callback);
    }

    /**
     * 上报厂商推送的 device token
     */
    public static void reportDeviceToken(String appId, String deviceToken, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.APP_ID, appId);
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.DEVICE_TOKEN, deviceToken);
        params.put(Constant.Str.DEVICE_OS_TYPE, Constant.OS);
        // Here the MODEL field carries Build.MANUFACTURER, while the login calls send Build.MODEL
        // under the same key.
        params.put(Constant.Str.MODEL, Build.MANUFACTURER);
        post(Constant.Url.POST_DEVICE_TOKEN_REG_ID, params, callback);
    }

    /**
     * 退出登录, 服务端不再向本设备推送
     */
    public static void unBindDevice() {
        Map<String, String> params = params();
        params.put(Constant.Str.APP_ID, SharedPrefenceUtil.getString(Constant.APPID));
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.DEVICE_ID, IMDeviceInfo.getUniqueID());
        // There is no callback, so the outcome is only logged by post.
        post(Constant.Url.POST_UNBIND_DEVICE, params, null);
    }

    public static void delMsg(String msgId, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.MSG_ID, msgId);
        post(Constant.Url.POST_DELETE_MSG, params, callback);
    }

    /**
     * 上报与 peerId 的会话已读
     */
    public static void reportMsgRead(String peerId, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.PEER_ID, peerId);
        // The client id is read from preferences under Constant.Str.CLIENT_ID, not under a
        // Constant-level key as the uid is.
        params.put(Constant.Str.CLIENT_ID, SharedPrefenceUtil.getString(Constant.Str.CLIENT_ID));
        post(Constant.Url.POST_REPORT_MSG_READ, params, callback);
    }

    /**
     * 取会话关系列表, 结果以 ACTION_RECEIVE_RELATION 广播发出
     */
    public static void getRelation(String uid, long version, long seq) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, uid);
        params.put(Constant.RELATION_VERSION, String.valueOf(version));
        params.put(Constant.RELATION_SEQ, String.valueOf(seq));
        post(Constant.Url.POST_RELATION, params, new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // A missing version or seq parses as 0, and a missing list leaves the entity's
                // list empty. A parse error is only printed, so no broadcast is sent.
                try {
                    JSONObject data = new JSONObject(msg);
                    RelationListEntity entity = new RelationListEntity();
                    entity.version = data.optLong(Constant.RELATION_VERSION);
                    entity.seq = data.optLong(Constant.RELATION_SEQ);
                    JSONArray list = data.optJSONArray("list");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            RelationBodyEntity body = new RelationBodyEntity();
                            body.imId = item.optString(Constant.Str.IM_ID);
                            body.nickName = item.optString(Constant.Str.NICKNAME);
                            body.headImg = item.optString(Constant.Str.HEADIMG);
                            body.ext = item.optString("ext");
                            entity.list.add(body);
                        }
                    }
                    // Both numbers are saved under the same keys used as request fields, and this
                    // happens before the broadcast goes out.
                    SharedPrefenceUtil.putLong(Constant.RELATION_VERSION, entity.version);
                    SharedPrefenceUtil.putLong(Constant.RELATION_SEQ, entity.seq);
                    Intent intent = new Intent();
                    intent.setAction(Constant.IntentUrl.ACTION_RECEIVE_RELATION);
                    intent.putExtra(Constant.Str.DATA, entity);
                    intent.addFlags(0x01000000);
                    // Ordered broadcast limited to receivers holding Constant.permission, carrying
                    // the RelationListEntity as a Parcelable extra under DATA.
                    EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                LogUtil.e("getRelation:" + code + "==msg:" + msg);
                // Failures are only logged; no broadcast is sent.
                return false;
            }
        });
    }

    public static void delRelation(String relationId, String uid, ResponseCallback callback) {
        // Takes uid as a parameter rather than reading it from preferences.
        Map<String, String> params = params();
        params.put("relationId", relationId);
        params.put(Constant.Str.UID, uid);
        post(Constant.Url.POST_DEL_RELATION, params, callback);
    }

    /**
     * 取历史消息, data 为消息数组
     */
    public static void getHistoryMsg(String imUid, String converseUid, String createDate, int chatType, String whereData,
                                     int pageSize, final OnResponseListener callback) {
        // createDate and whereData are sent as given; post omits either one if it is null.
        Map<String, String> params = params();
        params.put(Constant.Str.UID, imUid);
        params.put(Constant.Str.PEER_ID, converseUid);
        params.put("createDate", createDate);
        params.put(Constant.Str.CHAT_TYPE, String.valueOf(chatType));
        params.put("whereData", whereData);
        params.put("pageSize", String.valueOf(pageSize));
        post(Constant.Url.GET_HISTORY, params, new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                List<MessageEntity> messages = new ArrayList<>();
                try {
                    // post passes an empty string when data is absent or null, which gives an
                    // empty list and a success call.
                    JSONArray array = TextUtils.isEmpty(msg) ? new JSONArray() : new JSONArray(msg);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MessageEntity entity = new MessageEntity();
                        entity.msgId = item.optString(Constant.Str.MSG_ID);
                        entity.fromId = StringUtils.trimSymbol(item.optString(Constant.Str.MSG_FROM));
                        entity.toId = StringUtils.trimSymbol(item.optString(Constant.Str.MSG_TO));
                        entity.groups = item.optString(Constant.Str.MSG_GROUP);
                        entity.msgType = item.optInt("msgType");
                        entity.chatType = item.optInt(Constant.Str.CHAT_TYPE);
                        entity.bodyType = item.optString("bodyType");
                        entity.body = item.optString("body");
                        entity.ext = item.optString("ext");
                        entity.createTime = item.optLong("createTime");
                        entity.seq = item.optLong("seq");
                        entity.status = item.optInt(Constant.Str.STATUS);
                        messages.add(entity);
                    }
                } catch (Exception e) {
                    // One malformed item fails the whole page: the callback gets -1 and no partial
                    // list.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failure(-1, e.toString());
                    }
                    return;
                }
                if (callback != null) {
                    callback.success(messages);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                if (callback != null) {
                    callback.failure(code, msg);
                }
                // The code and message are forwarded unchanged; post does not read this return
                // value.
                return false;
            }
        });
    }

    public static void enableReceivePush(int status, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.IS_ACCEPT, String.valueOf(status));
        post(Constant.Url.POST_RECEIVE_PUSH, params, callback);
    }

    public static void setReceivePushAcceptTime(String beginHour, String beginMinute, String endHour, String endMinute,
                                                ResponseCallback callback) {
        // The four values are sent as the given strings with no range check, so the caller formats
        // hours and minutes.
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.START_HOUR, beginHour);
        params.put(Constant.Str.START_MIN, beginMinute);
        params.put(Constant.Str.END_HOUR, endHour);
        params.put(Constant.Str.END_MIN, endMinute);
        post(Constant.Url.POST_RECEIVE_PUSH_ACCEPT_TIME, params, callback);
    }

    public static void bindClerk(String clerkId, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put("clerkId", clerkId);
        post(Constant.Url.POST_BIND_KLERK, params, callback);
    }

    public static void sendHouseCard(HouseCardEntity info, ResponseCallback callback) {
        Map<String, String> params = params();
        // Card fields are copied from the entity; post drops null ones, and chatType and userType
        // are sent as decimal text.
        params.put("from", info.from);
        params.put("to", info.to);
        params.put("hid", info.hid);
        params.put("city", info.city);
        params.put(Constant.Str.CHAT_TYPE, String.valueOf(info.chatType));
        params.put(Constant.Str.USER_TYPE, String.valueOf(info.userType));
        params.put(Constant.Str.MODEL, info.model);
        params.put("fromHeadImg", info.fromHeadImg);
        params.put("fromNickName", info.fromNickName);
        params.put("houseSeq", info.houseSeq);
        params.put("hxHouseVrId", info.hxHouseVrId);
        post(Constant.Url.POST_HOUSE_CARD, params, callback);
    }

    public static void sendBuildCard(BuildCardEntity info, ResponseCallback callback) {
        // Sends the same fields as sendHouseCard except houseSeq and hxHouseVrId.
        Map<String, String> params = params();
        params.put("from", info.from);
        params.put("to", info.to);
        params.put("hid", info.hid);
        params.put("city", info.city);
        params.put(Constant.Str.CHAT_TYPE, String.valueOf(info.chatType));
        params.put(Constant.Str.USER_TYPE, String.valueOf(info.userType));
        params.put(Constant.Str.MODEL, info.model);
        params.put("fromHeadImg", info.fromHeadImg);
        params.put("fromNickName", info.fromNickName);
        post(Constant.Url.POST_BUILD_CARD, params, callback);
    }

    public static void getBuildList(String userId, ResponseCallback callback) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, userId);
        post(Constant.Url.POST_BUILD_LIST, params, callback);
    }

    /**
     * 推送被点击, 上报给服务端
     */
    public static void reportPushClickEvent(String msgId) {
        Map<String, String> params = params();
        params.put(Constant.Str.UID, SharedPrefenceUtil.getString(Constant.UID));
        params.put(Constant.Str.MSG_ID, msgId);
        // Fire and forget: there is no callback, only post's logging.
        post(Constant.Url.POST_PUSH_MESSAGE_CLICKED, params, null);
    }

    /**
     * 上传图片或语音文件, 结果由 callback 自行解析
     */
    public static void upLoadFile(String path, Callback callback) {
        // Unlike the other calls, this one skips post: the URL is PATH_UPLOAD_FILE on its own, no
        // token header is added, and the file part is the only form field.
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(Constant.Url.PATH_UPLOAD_FILE)
                .post(body)
                .build();
        // The raw OkHttp Callback gets the response as it is, so the caller must read the body and
        // check the code itself. It runs on an OkHttp worker thread.
        client.newCall(request).enqueue(callback);
    }
}
