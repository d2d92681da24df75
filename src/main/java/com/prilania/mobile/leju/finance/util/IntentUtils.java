/*
 * Turns incoming links and push payloads into screen launches and main-tab switches. The entry
 * points take a link string, a Uri, an Intent from a notification or an external VIEW link, or a
 * chat push entity. The JSON-carrying forms are unpacked down to a serviceUrl, which ends in the
 * central Uri router; that router dispatches first on scheme and then on the lejufinance host.
 * Article beans go through redirectNewsDetail, which may feed their URLs back into the same
 * router. State is shared through static fields on MainActivity and LejuApplication (clipboard and
 * refresh flags, the selected tab, a pending file path, the channel list) and through AppEventHub
 * tab events, so several branches change the main screen without starting any activity.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.bean.RelationBodyEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.utils.LogUtil;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.PushMsgDialogActivity;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.box.ChannelPagerController;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreFinanceDataActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreLandDataNewsActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreSaleDataNewsActivity;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarListActivity;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.land.LandHomeActivity;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;
import com.prilania.mobile.leju.finance.land.ui.LandNewsListActivity;
import com.prilania.mobile.leju.finance.land.ui.LandProjectDetailActivity;
import com.prilania.mobile.leju.finance.land.ui.LandProjectListActivity;
import com.prilania.mobile.leju.finance.land.ui.ZhaoPaiGuaActivity;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.message.ui.ChatActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.MyMsgActivity;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.news.PictureNewsDetailActivity;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;
import com.prilania.mobile.leju.finance.news.WeeklyDetailsActivity;
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.personage.PersonIndexLapiaoActivity;
import com.prilania.mobile.leju.finance.personage.bean.PersonIndexDataBean;
import com.prilania.mobile.leju.finance.ranking.ui.CompanyLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.CompanyLibraryClassifyActivity;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.IndustryReportsActivity;
import com.prilania.mobile.leju.finance.ranking.ui.LejuFinanceRankingActivity;
import com.prilania.mobile.leju.finance.ranking.ui.ListeExclusiveActivity;
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonLibraryClassifyActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonageRankingDetailActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PoliciesActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PropertyRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.SalesRankingDetailActivity;
import com.prilania.mobile.leju.finance.ranking.ui.TransactionDataActivity;
import com.prilania.mobile.leju.finance.ranking.ui.ValueRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.YearReportActivity;
import com.prilania.mobile.leju.finance.roadshow.ShowDetailActivity;
import com.prilania.mobile.leju.finance.roadshow.ShowDetailFullActivity;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.search.TagActivity;
import com.prilania.mobile.leju.finance.ugc.file.UriPathResolver;
import com.prilania.mobile.leju.finance.ugc.ui.MyDraftsActivity;
import com.prilania.mobile.leju.finance.ugc.ui.WriteArticleActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state of its own; every effect is either an activity
 * start, a broadcast, an AppEventHub event or a write to another class's static field.
 */
public class IntentUtils {
    /**
     * Null or empty text does nothing. Any other text is parsed without validation and handed to
     * the Uri router, which decides by scheme whether it is an in-app route, a web page or a file.
     */
    static public void uriRedirectOperate(Context context, String linkUrl) {
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            uriRedirectOperate(context, uri);
        }
    }

    /**
     * Sends one launch request for a mini program through the SDK's IWXAPI. The original id goes
     * in userName and the page path in path, and the request always asks for the release build.
     * Any exception is printed and swallowed, so the caller never learns whether the request went
     * out.
     */
    static public void uriWXLaunchMiniProgram(Context context, String user_name, String miniProgram) {
        try {

            // A new api handle is created on every call, using the app id string given here.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = user_name; // 填小程序原始id
            req.path = miniProgram;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two ways a push can reach the app through an Intent. A VIEW intent carries
     * URL-encoded JSON in the "data" query parameter of its data Uri. Any other intent, including
     * one with no action, carries raw JSON in the "NotificationEntity" string extra. Both paths
     * end in pushIntent, and the surrounding catch swallows JSON errors, so a malformed payload
     * opens nothing.
     */
    static public void uriRedirectOperate(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) { //外部应用唤起本应用
                Uri dataUri = intent.getData();
                if (dataUri == null) {
                    return;
                }
                // getQueryParameter already decodes once and Uri.decode decodes again, so the
                // payload may be double-encoded. For example "%257B" becomes "%7B" after the first
                // decode and "{" after the second.
                String uriString = dataUri.getQueryParameter("data");                //获取requestBody
                String decodeUri = Uri.decode(uriString);
                LogUtil.e("push start app data:" + decodeUri);
                pushIntent(context, decodeUri);
            } else {
                // This path also covers launcher and recent-task intents that lack the extra; for
                // those, data is null and nothing is routed.
                String data = intent.getStringExtra("NotificationEntity");
                LogUtil.e("notifcation:" + data);
                if (data != null) {
                    pushIntent(context, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Intent overload above, this one treats the data Uri itself as the route, with no
     * JSON wrapper. It has no try/catch, so an exception thrown inside the Uri router reaches the
     * caller.
     */
    static public void uriWebLinkRedirectOperate(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri dataUri = intent.getData();
        if (dataUri == null) {
            return;
        }
        uriRedirectOperate(context, dataUri);
    }

    /**
     * Expects JSON such as {"serviceExt": "{\"serviceUrl\": ...}", "fromNickName": ...,
     * "fromHeadImg": ...}. A missing serviceExt or serviceUrl leaves optString returning "", so
     * nothing happens. Malformed JSON throws JSONException out of this method, which is why
     * callers wrap it in try/catch.
     */
    static public void pushIntent(Context context, String data) throws Exception {
        if (data == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        String serviceExt = jsonObject.optString("serviceExt");
        if (!TextUtils.isEmpty(serviceExt)) {
            // optString also returns the toString of a nested object, so serviceExt works whether
            // it is sent as a JSON string or as an embedded object.
            JSONObject serviceExtJsonObject = new JSONObject(serviceExt);
            String serviceUrl = serviceExtJsonObject.optString("serviceUrl");
            if (!TextUtils.isEmpty(serviceUrl)) {
                Uri linkUri = Uri.parse(serviceUrl);
                // A push whose link host is "home" is dropped here entirely, whereas the Uri
                // router would have switched to the Home tab.
                if ("home".equals(linkUri.getHost())) {
                    return;
                }
                // This is a plain text prefix test, so imid must be the first query parameter. A
                // link such as chat_detail?x=1&imid=5 fails it and falls through to the router's
                // chat_detail branch, which looks up the sender's name and head image in
                // MessageObserver rather than taking them from this payload.
                if (serviceUrl.startsWith("lejufinance://chat_detail?imid")) {
                    String fromName = jsonObject.optString("fromNickName");
                    String headImg = jsonObject.optString("fromHeadImg");
                    intentChat(context, fromName, headImg, linkUri);
                } else {
                    uriRedirectOperate(context, linkUri);
                }
            }
        }
    }

    /**
     * The JSON lives in the entity's ext string. A chat push whose passThrough is exactly "3"
     * opens ChatActivity directly; every other push is routed through serviceExt.serviceUrl, like
     * pushIntent. A null or malformed ext throws inside the try and is swallowed, so nothing
     * opens.
     */
    static public void uriRedirectOperate(Context context, PushMessageEntity pushMsg) {
        if (pushMsg == null) {
            return;
        }
        try {
            String data = pushMsg.getExt();
            JSONObject jsonObject = new JSONObject(data);
            if (pushMsg.pushMsgType == EIMProtobuf.PushMsgType.chatPush.getNumber() && "3".equals(pushMsg.passThrough)) {
                String imid = jsonObject.optString("fromId");
                String headImg = jsonObject.optString("fromHeadImg");
                String nickName = jsonObject.optString("fromNickName");
                // If either the head image or the nickname is missing, both are replaced from the
                // cached relation for fromId when one is found, even if only one of them was
                // empty. If no relation is cached, the empty values are passed on as they are.
                if (TextUtils.isEmpty(headImg) || TextUtils.isEmpty(nickName)) {
                    RelationBodyEntity msgEntity = MessageObserver.getInstance().findItemByArgs(imid);
                    if (msgEntity != null) {
                        headImg = msgEntity.getHeadImg();
                        nickName = msgEntity.getNickName();
                    }
                }
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("from_id", imid);
                intent.putExtra("from_icon", headImg);
                intent.putExtra("from_nick", nickName);
                // NEW_TASK is needed because the context may be an application or service context,
                // and the platform refuses activity starts from those without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {
                String serviceExt = jsonObject.optString("serviceExt");
                if (!TextUtils.isEmpty(serviceExt)) {
                    LogUtil.e("push intent :" + serviceExt);
                    JSONObject serviceExtJsonObject = new JSONObject(serviceExt);
                    String serviceUrl = serviceExtJsonObject.optString("serviceUrl");
                    // serviceUrl is "" when the key is absent; the string overload ignores empty
                    // text, so the push then opens nothing.
                    uriRedirectOperate(context, serviceUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imid comes from the link's query, while the name and head image come from the outer push
     * JSON rather than the MessageObserver cache. A link with no imid starts the chat with a null
     * id.
     */
    static private void intentChat(Context context, String fromName, String headImg, Uri linkUri) {
        String imid = linkUri.getQueryParameter("imid");
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("from_id", imid);
        intent.putExtra("from_icon", headImg);
        intent.putExtra("from_nick", fromName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Central router. A lejufinance link is matched on its host: each host either starts one
     * screen with query values copied into extras, or sends AppEventHub tab events and selects a
     * home channel. Links with an http or https scheme open in WebViewActivity, content and file
     * links open the article editor behind login and editor-role checks, and any other scheme is
     * only logged. A null Uri does nothing.
     */
    static public void uriRedirectOperate(Context context, Uri linkUri) {
        if (linkUri == null) {
            return;
        }
        // Once wrapped, a non-Activity caller is never an Activity or a MainActivity, so the
        // instanceof checks in the branches below always take their non-Activity path for it. For
        // example, the home branch then only dispatches the tab event and starts no screen.
        if (!(context instanceof Activity)) {
            // Most callers hand in the application context: a screen started from it needs a task.
            context = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    // addFlags ORs into whatever the branch set and mutates the caller's Intent.
                    // For example, an intent carrying CLEAR_TOP via setFlags is started with
                    // CLEAR_TOP|NEW_TASK.
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
        }
        String scheme = linkUri.getScheme();
        String host = linkUri.getHost();
        String path = linkUri.getPath();
        // This static flag is cleared on every call before the scheme is even examined, so an
        // unsupported link clears it too.
        MainActivity.sAllowClipboardCheck = false;
        if ("lejufinance".equals(scheme)) {
            if ("activityshare".equals(host)) { //分享活动
                try {
                    // The "share" parameter must hold JSON for PersonindexActivityBean; it is
                    // parsed with Gson and passed whole as an extra. If it is missing, nothing
                    // opens, and parse errors are printed and swallowed.
                    String requestBody = linkUri.getQueryParameter("share");
                    if (requestBody == null) {
                        return;
                    }
                    PersonIndexDataBean.PersonindexActivityBean bean = GsonUtil.parseDataByGson(requestBody, PersonIndexDataBean.PersonindexActivityBean.class);
                    Intent intent = new Intent(context, PersonIndexLapiaoActivity.class);
                    intent.putExtra("personindexActivityBean", bean);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("home".equals(host)) {
                //主页
                //发送切换事件
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Home.tabId);
                // The tab event goes out first. MainActivity is also brought forward, with
                // CLEAR_TOP, only when the caller is some other Activity; this drops any screens
                // stacked above an existing MainActivity.
                if (context instanceof Activity && !(context instanceof MainActivity)) { //跳转home
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            } else if ("top_list".equals(host)) {//排行
                // This branch and the two after it start no screen; they only send a tab-change
                // event, so their effect depends on whoever listens to AppEventHub.
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.FinanceData.tabId);
            } else if ("mine".equals(host)) {//我的
                //发送切换事件
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Mine.tabId);
            } else if ("tabbar_option".equals(host)) { //自选
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Optional.tabId);
            } else if ("news_detail".equals(host)) { //新闻详情
                //news_detail?source_id=3667&show_time=0
                //news_detail?source_id=3619
                String id = "";
                // getBooleanQueryParameter treats a missing value, "false" or "0" as false. So
                // source_id=3667 yields id "3667", while source_id=0 leaves id as "". Only
                // source_id and show_type are read; show_time is ignored.
                if (linkUri.getBooleanQueryParameter("source_id", false)) {
                    id = linkUri.getQueryParameter("source_id");
                }
                String showType = "";
                if (linkUri.getBooleanQueryParameter("show_type", false)) {
                    showType = linkUri.getQueryParameter("show_type");
                }
                ArticleBean bean = new ArticleBean();
                bean.id = id;
                bean.show_type = showType;
                // The bean carries only these two values, so redirectNewsDetail decides the target
                // from its url fields, news_type and show_type as they stand on a fresh
                // ArticleBean.
                redirectNewsDetail(context, bean);
            } else if ("honor_rank".equals(host)) {//荣誉榜
                //lejufinance://honor_rank?rank_id=3620&rank_list_type=-1&type=1
                String rankId = "";
                // rank_id takes priority. For rank_id=3620 the screen starts with tag "3620" and
                // -1 for both numbers. With only rank_list_type=-1, it starts with a null tag and
                // rankType -1. If both are absent or read as false (for example "0"), nothing
                // opens.
                if (linkUri.getBooleanQueryParameter("rank_id", false)) {
                    rankId = linkUri.getQueryParameter("rank_id");
                }
                String type = "";
                if (linkUri.getBooleanQueryParameter("rank_list_type", false)) {
                    type = linkUri.getQueryParameter("rank_list_type");
                }
                if (TextUtils.isEmpty(rankId) == false || TextUtils.isEmpty(type) == false) {
                    try {
                        if (TextUtils.isEmpty(rankId)) {
                            String tag = null;
                            // Integer.valueOf throws on non-numeric text; the catch below handles
                            // it rather than letting it escape.
                            int rankType = Integer.valueOf(type);
                            HonorRankActivity.start(context, tag, rankType, -1);
                        } else {
                            HonorRankActivity.start(context, rankId, -1, -1);
                        }
                    } catch (Exception e) {
                        if (TextUtils.isEmpty(rankId)) {
                            HonorRankActivity.start(context, rankId, -1, -1);
                        }
                    }
                }
            } else if ("searche".equals(host)) { //搜索
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            } else if ("message".equals(host)) { //我的消息
                // The screen opens unless the caller already is MyMsgActivity. msg_type, which may
                // be null, is forwarded as the "showSystemMsgPage" string extra. Both inner paths
                // build the same intent; the non-Activity one adds NEW_TASK itself.
                if (!(context instanceof Activity) || !(context instanceof MyMsgActivity)) {
                    if (context instanceof Activity) {
                        String msgType = linkUri.getQueryParameter("msg_type");
                        Intent intent = new Intent(context, MyMsgActivity.class);
                        intent.putExtra("showSystemMsgPage", msgType);
                        context.startActivity(intent);
                    } else {
                        String msgType = linkUri.getQueryParameter("msg_type");
                        Intent intent = new Intent(context, MyMsgActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("showSystemMsgPage", msgType);
                        context.startActivity(intent);
                    }
                }
            } else if ("system_message".equals(host)) { //系统消息 MyMsgActivity
                Logger.debug("--system_message--");
                // Opens the message screen with no extras, again skipped only when the caller
                // already is MyMsgActivity.
                if (!(context instanceof Activity) || !(context instanceof MyMsgActivity)) {
                    Intent intent = new Intent(context, MyMsgActivity.class);
                    context.startActivity(intent);
                }
            } else if ("chat_detail".equals(host)) { //会话
                // The name and head image come from the cached relation for imid. If none is
                // cached, the chat opens with empty strings for both.
                String imid = linkUri.getQueryParameter("imid");
                RelationBodyEntity msgEntity = MessageObserver.getInstance().findItemByArgs(imid);
                String fromName = "";
                String headImg = "";
                if (msgEntity != null) {
                    headImg = msgEntity.getHeadImg();
                    fromName = msgEntity.getNickName();
                }
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("from_id", imid);
                intent.putExtra("from_icon", headImg);
                intent.putExtra("from_nick", fromName);
                context.startActivity(intent);
            } else if ("topic_detail".equals(host)) { //话题
                String topicId = linkUri.getQueryParameter("topic_id");
                String topicTitle = linkUri.getQueryParameter("topic_title");
                Intent mIntent = new Intent(context, TagActivity.class);
                // topic_detail and subject_detail read the same two parameters and pass them under
                // the same keys; only the target screen differs.
                mIntent.putExtra(StringConstants.TITLE_KEY, topicTitle);
                mIntent.putExtra("topicId", topicId);
                context.startActivity(mIntent);
            } else if ("subject_detail".equals(host)) { //专栏
                String topicId = linkUri.getQueryParameter("topic_id");
                String topicTitle = linkUri.getQueryParameter("topic_title");
                Intent mIntent = new Intent(context, ColumnActivity.class);
                mIntent.putExtra(StringConstants.TITLE_KEY, topicTitle);
                mIntent.putExtra("topicId", topicId);
                context.startActivity(mIntent);
            } else if ("leju_finance_ranking".equals(host)) {  //乐居财经排行
                // type is forwarded as a string extra and may be null when the link has no type.
                String type = linkUri.getQueryParameter("type");
                Intent intent = new Intent(context, LejuFinanceRankingActivity.class);
                intent.putExtra("type", type);
                context.startActivity(intent);
            } else if ("policies".equals(host)) {  //政策解读
                Intent intent = new Intent(context, PoliciesActivity.class);
                context.startActivity(intent);
            } else if ("industry_reports".equals(host)) {  //行业报告
                Intent intent = new Intent(context, IndustryReportsActivity.class);
                context.startActivity(intent);
            } else if ("transaction_data".equals(host)) {  //交易数据
                Intent intent = new Intent(context, TransactionDataActivity.class);
                context.startActivity(intent);
            } else if ("news_hot_rank".equals(host)) {  //北上广深热点榜
                String type = linkUri.getQueryParameter("type");
                Intent intent = new Intent(context, NewsHotRankActivity.class);
                intent.putExtra("type", type);
                // channel_id is forwarded under "parameter_key" only when type is exactly "2"; for
                // type=0 it is dropped even if present.
                if (TextUtils.equals(type, "2")) {
                    String channelId = linkUri.getQueryParameter("channel_id");
                    intent.putExtra("parameter_key", channelId);
                }
                context.startActivity(intent);
            } else if ("value_rank".equals(host)) {  //估值排行
                // The id parameter travels under "parameter_key", the key most detail screens in
                // this router read their id from.
                String valueId = linkUri.getQueryParameter("id");
                Intent intent = new Intent(context, ValueRankActivity.class);
                intent.putExtra("parameter_key", valueId);
                context.startActivity(intent);
            } else if ("road_show".equals(host)) {  //路演详情
                String detailId = linkUri.getQueryParameter("id");
                Intent intent = new Intent(context, ShowDetailActivity.class);
                intent.putExtra("parameter_key", detailId);
                context.startActivity(intent);
            } else if ("video_play_full_vertical".equals(host)) {  //全屏观看
                String detailId = linkUri.getQueryParameter("id");
                Intent intent = new Intent(context, ShowDetailFullActivity.class);
                intent.putExtra("parameter_key", detailId);
                context.startActivity(intent);
            } else if ("property_car_list".equals(host)) {  //产权排名
                Intent intent = new Intent(context, PropertyCarListActivity.class);
                context.startActivity(intent);
            } else if ("property_car_detail".equals(host)) {
                String detail_id = linkUri.getQueryParameter("detail_id");
                // A missing or empty detail_id opens nothing.
                if (!TextUtils.isEmpty(detail_id)) {
                    Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                    intent.putExtra("parameter_key", detail_id);
                    context.startActivity(intent);
                }
            } else if ("week_news".equals(host)) {  //一周动向
                Intent intent = new Intent(context, WeekNewsActivity.class);
                context.startActivity(intent);
            } else if ("weekly_detail".equals(host)) {  //一周动向详情
                // news_id goes under "parameter_key" and week_id under "id". setFlags replaces any
                // earlier flags with NEW_TASK alone.
                String news_id = linkUri.getQueryParameter("news_id");
                String week_id = linkUri.getQueryParameter("week_id");
                Intent intent = new Intent(context, WeeklyDetailsActivity.class);
                intent.putExtra("parameter_key", news_id);
                intent.putExtra("id", week_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("road_show_list".equals(host)) {  //路演直播列表
                Intent intent = new Intent(context, RoadShowListActivity.class);
                context.startActivity(intent);
            } else if ("property_rank".equals(host)) {  //产权排名
                Intent intent = new Intent(context, PropertyRankActivity.class);
                context.startActivity(intent);
            } else if ("my_drafts".equals(host)) {  //我的草稿
                Intent intent = new Intent(context, MyDraftsActivity.class);
                context.startActivity(intent);
            } else if ("road_show".equals(host)) {  //路演直播首页
                String detailId = linkUri.getQueryParameter("id");
                Intent intent = new Intent(context, RoadShowListActivity.class);
                intent.putExtra("parameter_key", detailId);
                context.startActivity(intent);
            } else if ("year_quarterly_report".equals(host)) {  //年/季度报告
                Intent intent = new Intent(context, YearReportActivity.class);
                context.startActivity(intent);
            } else if ("person_classify".equals(host)) {  //人物分类
                // Both id and title must be non-empty, otherwise nothing opens. The intent comes
                // from the screen's own factory, and the company branch below uses newIntent
                // instead of createIntent.
                String id = linkUri.getQueryParameter("id");
                String title = linkUri.getQueryParameter("title");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
                    Intent intent = PersonLibraryClassifyActivity.createIntent(context, title, id);
                    context.startActivity(intent);
                }
            } else if ("company_classify".equals(host)) {  //公司分类
                String id = linkUri.getQueryParameter("id");
                String title = linkUri.getQueryParameter("title");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
                    Intent intent = CompanyLibraryClassifyActivity.newIntent(context, title, id);
                    context.startActivity(intent);
                }
            } else if ("company_more_finance_data".equals(host)) {  //公司详情更多财经数据（点击营收或净利润）
                // The link's source_id is passed under the "resource_id" key that the data screens
                // read.
                String source_id = linkUri.getQueryParameter("source_id");
                Intent intent = new Intent(context, MoreFinanceDataActivity.class);
                intent.putExtra("resource_id", source_id);
                context.startActivity(intent);
            } else if ("company_more_sale_data".equals(host)) {  //公司详情更多销售数据
                String source_id = linkUri.getQueryParameter("source_id");
                String has_related_reports = linkUri.getQueryParameter("has_related_reports"); //是否有关联报告
                Intent intent = new Intent(context, MoreSaleDataNewsActivity.class);
                intent.putExtra("resource_id", source_id);
                // hasNews is added only when the value is non-empty, so the target sees no extra
                // at all rather than an empty string.
                if (!TextUtils.isEmpty(has_related_reports)) {
                    intent.putExtra("hasNews", has_related_reports);
                }
                context.startActivity(intent);
            } else if ("company_more_land_data".equals(host)) {  //公司详情更多土地数据
                String source_id = linkUri.getQueryParameter("source_id");
                String has_related_reports = linkUri.getQueryParameter("has_related_reports"); //是否有关联报告
                Intent intent = new Intent(context, MoreLandDataNewsActivity.class);
                intent.putExtra("resource_id", source_id);
                if (!TextUtils.isEmpty(has_related_reports)) {
                    intent.putExtra("hasNews", has_related_reports);
                }
                context.startActivity(intent);
            } else if ("company_focus".equals(host)) { //公司事实
                LogUtil.e("8888888888888:company_focus");
                // DataUtils.isNotBlank gates the start on source_id alone; id, itemPosition and
                // inBoxPosition are forwarded as strings, possibly null.
                String source_id = linkUri.getQueryParameter("source_id");
                String show_time = linkUri.getQueryParameter("show_time");
                String id = linkUri.getQueryParameter("id");
                String itemPosition = linkUri.getQueryParameter("itemPosition");
                String inBoxPosition = linkUri.getQueryParameter("inBoxPosition");
                if (DataUtils.isNotBlank(source_id)) {
                    context.startActivity(new Intent(context, CompanyDetailActivity.class).putExtra
                            ("request_data", source_id).putExtra
                            ("id", id).putExtra
                            ("itemPosition", itemPosition).putExtra
                            ("inBoxPosition", inBoxPosition).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("company_toplist".equals(host)) {//上市公司详情
                // cat_type is forwarded under "request_data". The next branch reads cat_id into a
                // variable of the same name and forwards it under the same key.
                String cat_type = linkUri.getQueryParameter("cat_type");
                if (DataUtils.isNotBlank(cat_type)) {
                    context.startActivity(new Intent(context, SalesRankingDetailActivity.class).putExtra
                            ("request_data", cat_type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("figure_toplist".equals(host)) {//人物详情
                String cat_type = linkUri.getQueryParameter("cat_id");
                if (DataUtils.isNotBlank(cat_type)) {
                    context.startActivity(new Intent(context, PersonageRankingDetailActivity.class).putExtra
                            ("request_data", cat_type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("landproj_detail".equals(host)) {    //项目详情
                // Both land detail branches need a non-blank id, passed as "parameter_key";
                // without it nothing opens.
                String proj_id = linkUri.getQueryParameter("id");
                if (DataUtils.isNotBlank(proj_id)) {
                    context.startActivity(new Intent(context, LandProjectDetailActivity.class).putExtra
                            ("parameter_key", proj_id)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("land_detail".equals(host)) {    //土地详情
                String land_id = linkUri.getQueryParameter("id");
                if (DataUtils.isNotBlank(land_id)) {
                    context.startActivity(new Intent(context, LandDetailActivity.class).putExtra
                            ("parameter_key", land_id)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("land_channel".equals(host)) {    //热点
                context.startActivity(new Intent(context, LandHomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("land_zhaopaigua_list".equals(host)) {   //招拍挂
                context.startActivity(new Intent(context, ZhaoPaiGuaActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("land_project_list".equals(host)) {  //土地项目列表
                context.startActivity(new Intent(context, LandProjectListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("land_news_list".equals(host)) {   //政策解读
                String type = linkUri.getQueryParameter("type");
                // A non-blank type is required and is forwarded under "news_list_type_Key".
                if (DataUtils.isNotBlank(type)) {
                    context.startActivity(new Intent(context, LandNewsListActivity.class)
                            .putExtra("news_list_type_Key", type)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("activity_page".equals(host)) {
                String act_type = linkUri.getQueryParameter("act_type");
                String id = linkUri.getQueryParameter("id");
                // Both act_type and id must be non-empty before
                // ScanCodeActivityUtil.getActivityUrl is called; this branch starts no screen
                // itself.
                if (!TextUtils.isEmpty(act_type) && !TextUtils.isEmpty(id)) {
                    ScanCodeActivityUtil.getActivityUrl(act_type, id);
                }
            } else if ("webView".equals(host) || "webview".equals(host)) {
                // getQueryParameter decodes the value, so the url must be percent-encoded inside
                // the link. Unlike the http branch below, no "share" extra is added.
                String url = linkUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if ("person_focus".equals(host)) { //人物事实
                String source_id = linkUri.getQueryParameter("source_id");
                String show_time = linkUri.getQueryParameter("show_time");
                String id = linkUri.getQueryParameter("id");
                String itemPosition = linkUri.getQueryParameter("itemPosition");
                String inBoxPosition = linkUri.getQueryParameter("inBoxPosition");
                // Same pattern as company_focus, but source_id is forwarded as "news_id" to
                // PersonIndexActivity.
                if (TextUtils.isEmpty(source_id) == false) {
                    context.startActivity(new Intent(context, PersonIndexActivity.class).putExtra
                            ("news_id", source_id).putExtra
                            ("id", id).putExtra
                            ("itemPosition", itemPosition).putExtra
                            ("inBoxPosition", inBoxPosition).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("single_top_list".equals(host)) { //龙虎榜详情
                String type = linkUri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    // type must be numeric. Integer.valueOf throws NumberFormatException on other
                    // text, and nothing in this method catches it, so it leaves the router.
                    context.startActivity(new Intent(context, ListeExclusiveActivity.class).putExtra("type", Integer.valueOf(type)));
                }
            } else if ("local_station_channel".equals(host)) {
                // Brings MainActivity forward when the caller is not already it, then switches to
                // the Home tab. Only after that is is_fix used to pick the home channel whose
                // is_fix field equals it; without is_fix, only the tab switches.
                String is_fix = linkUri.getQueryParameter("is_fix");
                if (!(context instanceof MainActivity)) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Home.tabId);
                if (TextUtils.isEmpty(is_fix)) {
                    return;
                }
                // An empty channel list means the channels are not loaded yet, so the selection is
                // deferred to a background poll instead of being skipped.
                if (LejuApplication.channelList.size() == 0) {
                    // 频道列表尚未加载，最多等待约2秒后再切换
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The worst-case wait is this 100 ms plus 20 further 100 ms
                                // sleeps, about 2100 ms. If the list is still empty after that,
                                // the posted scan finds nothing and no channel is selected.
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int retryTimes = 0;
                            while (LejuApplication.channelList.size() == 0 && retryTimes < 20) {
                                retryTimes++;
                                try {
                                    sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The scan and selectItem are posted through
                            // LejuApplication.mainHandler rather than run on this thread. The size
                            // is read again inside the task because the list may have changed
                            // while it waited in the queue.
                            LejuApplication.mainHandler.post(() -> {
                                int size = LejuApplication.channelList.size();
                                for (int i = 0; i < size; i++) {
                                    ChannelBean channelBean = LejuApplication.channelList.get(i);
                                    // Comparison is plain string equality on is_fix, and the first
                                    // match wins. The return exits only the posted lambda.
                                    if (channelBean != null && TextUtils.equals(is_fix, channelBean.is_fix)) {
                                        ChannelPagerController.getInstance().selectItem(i);
                                        return;
                                    }
                                }
                            });
                        }
                    }.start();
                } else {
                    // If the list is already loaded, the same scan runs at once; here the return
                    // exits the whole router.
                    int size = LejuApplication.channelList.size();
                    for (int i = 0; i < size; i++) {
                        ChannelBean channelBean = LejuApplication.channelList.get(i);
                        if (channelBean != null && TextUtils.equals(is_fix, channelBean.is_fix)) {
                            ChannelPagerController.getInstance().selectItem(i);
                            return;
                        }
                    }
                }
            } else if ("spcecial_channel".equals(host) || "hot_channel".equals(host) ||
                    "earnings_channel".equals(host) || "video_channel".equals(host) ||
                    "person_channel".equals(host) || "establish_channel".equals(host)) {  //专题,更多周刊、要闻、视频、 人物,建站社关注频道
                // channel_id is matched by viewPagerChange against each channel's id or pinyin.
                // Only the combination of hot_channel with channel_id "redian" also clears the
                // home refresh flag before the tab switch and sends the refresh broadcast last.
                String channel_id = linkUri.getQueryParameter("channel_id");
                if ("hot_channel".equals(host) && "redian".equals(channel_id)) {
                    MainActivity.sHomeRefreshEnabled = false;
                }
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Home.tabId);
                // The channel is selected before MainActivity is brought forward, so the selection
                // is made while the caller's screen is still in front.
                viewPagerChange(channel_id);
                if (!(context instanceof MainActivity)) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if ("hot_channel".equals(host) && "redian".equals(channel_id)) {
                    // This is an implicit broadcast on this action string, with "source_com_from"
                    // set to "welcom"; it is sent through the possibly wrapped context.
                    Intent intent = new Intent("com.prilania.mobile.leju.finance.updatahomehotfragmentreciver");
                    intent.putExtra("source_com_from", "welcom");
                    context.sendBroadcast(intent);
                }
            } else if ("company_lib".equals(host)) {  //公司库
                context.startActivity(new Intent(context, CompanyLibActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("optional_tab_channel".equals(host)) {
                // A numeric channel_id is stored in the static sSelectedTab; non-numeric text
                // leaves the previous value in place, and a missing value stores -2. After that,
                // the Optional tab event and a broadcast on OptionalStockAdapter's option-data
                // action are sent.
                String channel_id = linkUri.getQueryParameter("channel_id");
                if (!TextUtils.isEmpty(channel_id)) {
                    try {
                        MainActivity.sSelectedTab = Integer.valueOf(channel_id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    MainActivity.sSelectedTab = -2;
                }
                AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.Optional.tabId);
                Intent intent = new Intent(OptionalStockAdapter.Companion.getOptionDataKey());
                context.sendBroadcast(intent);
            } else if ("personage_lib".equals(host)) {  //人物库
                context.startActivity(new Intent(context, PersonLibActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if ("login".equals(host)) {  //登录页面
                // From WebViewActivity, login starts for a result with request code 0, so that
                // activity's onActivityResult receives the outcome. Every other caller goes
                // through LoginActivity.start with a null second argument.
                if (context instanceof Activity && context instanceof WebViewActivity) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } catch (Exception e) {
                    }
                } else {
                    LoginActivity.start(context, null);
                }
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // The whole link is passed through as the url, and share is always true here, unlike
            // httpRedirectOperate, which lets the caller choose.
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", linkUri.toString());
            intent.putExtra("share", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("tel".equals(scheme)) {

        } else if ("content".equals(scheme)) {
            // The content Uri is resolved to a file path, which is stored in the static
            // sPendingSourceFilePath before any login check, so it is kept even when no editor
            // opens.
            String filePath = UriPathResolver.getPath2(context, linkUri);
            MainActivity.sPendingSourceFilePath = filePath;
            // A logged-in user who is not a VIP editor gets a toast and nothing else. An editor
            // opens WriteArticleActivity with source "3" only when a path was resolved; an empty
            // path opens nothing.
            if (UserBean.getInstance().isLogin()) {
                if (UserBean.getInstance().isVipEditor() == false) { //普通用户
                    ToastUtils.getInstance().showToast(context, "抱歉，您无此权限！");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, WriteArticleActivity.class);
                if (TextUtils.isEmpty(filePath) == false) {
                    intent.putExtra("source", "3");
                    intent.putExtra("sourceFilePath", filePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // Only a MainActivity caller reaches login, which starts for a result with request
                // code 10010; for any other caller a logged-out user gets no screen at all.
                if (!(context instanceof Activity) || !(context instanceof MainActivity)) {
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((Activity) context).startActivityForResult(intent, 10010);
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("file".equals(scheme)) {
            // For file links the Uri path is used directly; for example a file Uri for /x/a.doc
            // stores "/x/a.doc". The login and role rules are the same as in the content branch.
            MainActivity.sPendingSourceFilePath = path;
            if (UserBean.getInstance().isLogin()) {
                if (UserBean.getInstance().isVipEditor() == false) { //普通用户
                    ToastUtils.getInstance().showToast(context, "抱歉，您无此权限！");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, WriteArticleActivity.class);
                if (TextUtils.isEmpty(path) == false) {
                    intent.putExtra("source", "3");
                    intent.putExtra("sourceFilePath", path);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                if (!(context instanceof Activity) || !(context instanceof MainActivity)) {
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((Activity) context).startActivityForResult(intent, 10010);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Only the host is logged, so an unknown scheme with no host logs null.
            LogUtil.i("不支持链接 :" + host);
        }
    }

    /**
     * Selects the first home channel whose id or pinyin equals channel_id. An empty channel_id, an
     * empty channel list or no match leaves the selection unchanged; there is no wait for loading
     * here, unlike the is_fix path.
     */
    static private void viewPagerChange(String channel_id) {
        if (!TextUtils.isEmpty(channel_id)) {
            int size = LejuApplication.channelList.size();
            for (int i = 0; i < size; i++) {
                ChannelBean channelBean = LejuApplication.channelList.get(i);
                if (channelBean != null && (TextUtils.equals(channel_id, channelBean.id)
                        || TextUtils.equals(channel_id, channelBean.pinyin))) {
                    ChannelPagerController.getInstance().selectItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Scheme matching is case-sensitive because getScheme returns the text as written, so a link
     * starting "HTTPS:" returns false. Null or empty input returns false.
     */
    static public boolean isHttpScheme(Context context, String linkUrl) {
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens only http and https links, with the caller's share flag; any other scheme is ignored
     * without a log.
     */
    static public void httpRedirectOperate(Context context, String linkUrl, boolean share) {
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    LogUtil.e("=============webview");
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", uri.toString());
                    intent.putExtra("share", share);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    //http或app内部
    static public void redirectOperate(Context context, String linkUrl, boolean share) {
        // Web links keep the caller's share choice. Everything else, including custom-scheme
        // links, goes through the Uri router, whose own http branch would always set share to
        // true.
        if (isHttpScheme(context, linkUrl)) {
            httpRedirectOperate(context, linkUrl, share);
        } else {
            uriRedirectOperate(context, linkUrl);
        }
    }

    /**
     * The whole bean is passed as "shara_info". url is set only when video_play_url is non-empty,
     * and come_from only when it is given; NEW_TASK lets non-Activity contexts start the screen.
     */
    static public void intentWebview(Context context, ArticleBean bean, String comeForm) {
        if (bean == null) return;
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(bean.video_play_url)) {
            intent.putExtra("url", bean.video_play_url);
        }
        if (!TextUtils.isEmpty(comeForm)) {
            intent.putExtra("come_from", comeForm);
        }
        intent.putExtra("shara_info", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Accepts an ArticleBean or a TodayHeadBean, reading the same fields from each; any other
     * object, or null, opens nothing. A link URL chosen from the bean is routed through the string
     * router when present, and the show_type only decides the screen when no such URL exists.
     */
    public static void redirectNewsDetail(Context context, Object obj) {
        if (obj == null) {
            return;
        }
        String newsId = "";
        String newsType = "";
        String newsShowType = "";
        String oldUrl = "";
        String newUrl = "";
        String videoPlayUrl = "";
        if (obj instanceof ArticleBean) {
            newsId = ((ArticleBean) obj).id;
            newsType = ((ArticleBean) obj).news_type;
            newsShowType = ((ArticleBean) obj).show_type;
            // Priority for the link used by ordinary news is lailian_url, then params.link, then
            // url. For example, an empty lailian_url with params.link set uses params.link even
            // when url is also set.
            if (!TextUtils.isEmpty(((ArticleBean) obj).lailian_url)) {
                oldUrl = ((ArticleBean) obj).lailian_url;
            } else if (((ArticleBean) obj).params != null && !TextUtils.isEmpty(((ArticleBean) obj).params.link)) {
                oldUrl = ((ArticleBean) obj).params.link;
            } else {
                oldUrl = ((ArticleBean) obj).url;
            }
            newUrl = ((ArticleBean) obj).url;
            videoPlayUrl = ((ArticleBean) obj).video_play_url;
        } else if (obj instanceof TodayHeadBean) {
            newsId = ((TodayHeadBean) obj).id;
            newsType = ((TodayHeadBean) obj).news_type;
            newsShowType = ((TodayHeadBean) obj).show_type;
            if (!TextUtils.isEmpty(((TodayHeadBean) obj).lailian_url)) {
                oldUrl = ((TodayHeadBean) obj).lailian_url;
            } else if (((TodayHeadBean) obj).params != null && !TextUtils.isEmpty(((TodayHeadBean) obj).params.link)) {
                oldUrl = ((TodayHeadBean) obj).params.link;
            } else {
                oldUrl = ((TodayHeadBean) obj).url;
            }
            newUrl = ((TodayHeadBean) obj).url;
            videoPlayUrl = ((TodayHeadBean) obj).video_play_url;
        } else {
            return;
        }
        // Type "4" uses url alone: when it is present it is routed, otherwise ColumnActivity opens
        // with the news id as topicId.
        if ("4".equals(newsType)) { // 专栏 跳转不一样
            if (!TextUtils.isEmpty(newUrl)) {
                uriRedirectOperate(context, newUrl);
            } else {
                Intent intent = new Intent(context, ColumnActivity.class);
                intent.putExtra("topicId", newsId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Because the fallback chain ends at url, any non-empty url makes this branch route
            // the link and skip show_type entirely.
            if (!TextUtils.isEmpty(oldUrl)) {
                uriRedirectOperate(context, oldUrl);
            } else {
                // An empty show type opens the plain news detail screen with whatever id the bean
                // holds.
                if (TextUtils.isEmpty(newsShowType)) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("parameter_key", newsId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    HomeHotAdapter.ItemType itemType = HomeHotAdapter.ItemType.getItemFromType(newsShowType);
                    switch (itemType) {
                        case DEFAULT:
                        case SINGLEMAXIMG:
                        case NONE:
                        case SINGLEIMG:
                        case MULTIIMG:
                        case NEWSFlASHREPORT:
                            // In the typed cases an empty id opens nothing.
                            if (TextUtils.isEmpty(newsId)) { //没有数据
                                return;
                            }
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("parameter_key", newsId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case IMGSET: //图集
                            if (TextUtils.isEmpty(newsId)) { //没有数据
                                return;
                            }
                            Intent pictureIntent = new Intent(context, PictureNewsDetailActivity.class);
                            pictureIntent.putExtra("parameter_key", newsId);
                            pictureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(pictureIntent);
                            break;
                        case VIDEO:
                        case LIVE_01:
                        case LIVE_02:
                        case LIVE_03:
                            // A video or live item from an ArticleBean opens the web view with
                            // come_from "video". A TodayHeadBean instead routes its video_play_url
                            // through the string router, and does nothing when that URL is empty.
                            if (obj instanceof ArticleBean) {
                                intentWebview(context, (ArticleBean) obj, "video");
                            } else {
                                if (TextUtils.isEmpty(videoPlayUrl) == false) {
                                    uriRedirectOperate(context, videoPlayUrl);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Checks whether clazz is the top activity of the front task, by comparing class names. When
     * the top is PushMsgDialogActivity, the top of the second task is compared instead. Any
     * exception, or an empty task list, yields false; recent platform releases limit
     * getRunningTasks to the caller's own tasks.
     */
    private static boolean isActivityTop(Class clazz, Context context) {
        boolean isTop = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
            if (list != null && list.size() >= 1) {
                ComponentName cpn = list.get(0).topActivity;
                String name = cpn.getClassName();
                Logger.info("name==" + name);
                if (PushMsgDialogActivity.class.getName().equals(name)) { //如果是推送弹窗，则跳转之前的页面
                    // The tasks are queried again for two entries and index 1 is taken as the one
                    // behind the dialog. With fewer than two tasks, isTop stays false.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(2);
                    if (runningTasks != null && runningTasks.size() >= 2) {
                        String secondActivityName = runningTasks.get(1).topActivity.getClassName();
                        if (!TextUtils.isEmpty(secondActivityName)) {
                            isTop = secondActivityName.equals(clazz.getName());
                        }
                        Logger.info("secondActivityName==" + secondActivityName);
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        isTop = name.equals(clazz.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTop;
    }

    /**
     * Sample lejufinance links covering the hosts handled by the router above, each with example
     * query parameters.
     */
    private String[] redirectList = {
            "lejufinance://home", "lejufinance://top_list",
            "lejufinance://mine", "lejufinance://tabbar_option",
            "lejufinance://searche",
            "lejufinance://message",
            "lejufinance://system_message",
            "lejufinance://company_focus?source_id=3667&show_time=0",
            "lejufinance://person_focus?source_id=3619&show_time=0",
            "lejufinance://news_detail?source_id=3619",
            "lejufinance://company_more_finance_data?news_id=3667",
            "lejufinance://company_more_sale_data?source_id=3667",
            "lejufinance://company_more_land_data?source_id=3667",
            "lejufinance://year_quarterly_report",
            "lejufinance://honor_rank?rank_id=3620&rank_list_type=-1&type=1",
            "lejufinance://chat_detail?imid=100010",
            "lejufinance://topic_detail?topic_id=3342&topic_title=话题",
            "lejufinance://subject_detail?topic_id=3342&topic_title=话题",
            "lejufinance://company_toplist?cat_type=1",
            "lejufinance://figure_toplist?cat_id=6392199065190883061",
            "lejufinance://option",
            "lejufinance://hot_channel",
            "lejufinance://earnings_channel",
            "lejufinance://video_channel",
            "lejufinance://spcecial_channel",
            "lejufinance://optional_tab_channel?channel_id=3",
            "lejufinance://person_channel",
            "lejufinance://establish_channel?channel_id=6666666",
            "lejufinance://local_station_channel?is_fix=3",
            "lejufinance://company_lib", "lejufinance://personage_lib",
            "lejufinance://activityshare",
            "lejufinance://login", "lejufinance://single_top_list?type=1",

            "lejufinance://landproj_detail?id=1111", // 土地--项目,
            "lejufinance://land_detail?id=11111", //土地--土地详情,
            "lejufinance://land_channel", //土地--热点,
            "lejufinance://land_zhaopaigua_list", //土地--招拍挂,
            "lejufinance://land_project_list", //土地--项目,
            "lejufinance://land_news_list?type=3", //土地--政策解读,
            "lejufinance://activity_page?id=3342&type=1",
            "lejufinance://news_hot_rank?type=0&channel_id=1232143213",
            "lejufinance://transaction_data",
            "lejufinance://industry_reports", //行业报告,
            "lejufinance://policies", //"政策解读",
            "lejufinance://leju_finance_ranking", //"乐居财经排行",
            "lejufinance://person_classify", //"人物分类",
            "lejufinance://company_classify", //"公司分类",
            "lejufinance://property_car_list",  //产权排名
            "lejufinance://property_car_detail?detail_id=29",
            "lejufinance://week_news", //一周动向
            "lejufinance://weekly_detail?week_id=xxx&news_id=xxx", //一周动向详情
            "lejufinance://road_show_list", //路演直播列表
            "lejufinance://road_show?id=3342", //路演详情
            "lejufinance://video_play_full_vertical?id=3342", //全屏观看
            "lejufinance://my_drafts", //我的草稿
            "lejufinance://property_rank", //产权排名
            "lejufinance://value_rank?id=6450959961857549590", //估值排行
            "lejufinance://road_show?id=1926", //路演详情
            "lejufinance://webview?url="

    };
}
