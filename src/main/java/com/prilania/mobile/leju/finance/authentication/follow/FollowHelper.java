/*
 * Static helpers for following and unfollowing a source and for opening a tag's detail screen.
 * addFollow and cancelFollow post the same two parameters, source_id and follow_type, to different
 * endpoints, pass the handler to NewsHttpRequest and return the OkHttp Call so callers can cancel
 * it. openTagDetail maps a tag type string to a CommonTagType and starts the activity matching
 * that type.
 */
package com.prilania.mobile.leju.finance.authentication.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.personage.PersonLejuFinanceActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.search.TagActivity;
import com.prilania.mobile.leju.finance.search.TopicActivity;
import com.prilania.mobile.leju.finance.util.StringConstants;

import okhttp3.Call;

public class FollowHelper {

    /**
     * 添加关注
     */
    public static Call addFollow(Context context, String sourceId, String type, HttpResponseHandler handler) {
        // The two follow calls differ only in the endpoint path.
        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        request.putParam("source_id", sourceId);
        request.putParam("follow_type", type);
        return request.post("v32/userfollow/addFollow");
    }

    /**
     * 取消关注
     */
    public static Call cancelFollow(Context context, String sourceId, String type, HttpResponseHandler handler) {
        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        request.putParam("source_id", sourceId);
        request.putParam("follow_type", type);
        return request.post("v32/userfollow/cancelFollow");
    }

    /**
     * 打开标签详情页面
     *
     * @param tagType  标签类型
     * @param sourceId 标签id
     */
    public static void openTagDetail(Activity activity, final String tagType, String sourceId, String title) {
        // A null activity, type or id makes this a silent no-op; title may be null and is then put
        // as a null extra.
        if (activity == null || tagType == null || sourceId == null) {
            return;
        }
        // Types with no case below open nothing.
        final CompanyInterfaceConstants.CommonTagType type = CompanyInterfaceConstants.CommonTagType.fromValue(tagType);
        switch (type) {
            // Both company kinds open the same company detail screen, keyed by request_data.
            case NORMAL_COMPANY:
            case PLATFORM_COMPANY:
                activity.startActivity(new Intent(activity,
                        CompanyDetailActivity.class).putExtra("request_data", sourceId));
                break;
            case PLATFORM_PERSONAGE:
                // Personage types go through each activity's own start helper instead of an Intent
                // built here.
                PersonLejuFinanceActivity.launch(activity, sourceId);
                break;
            // TOPIC, SUBSCRIBE and SUBJECT_TAG all pass the id under topicId with the title but
            // target different activities; LAND_DETAIL passes it under parameter_key instead.
            case TOPIC:
                activity.startActivity(new Intent(activity,
                        TopicActivity.class).putExtra("topicId", sourceId).putExtra(StringConstants.TITLE_KEY, title));
                break;
            case NORMAL_PERSONAGE:
                PersonIndexActivity.start2(activity, sourceId);
                break;
            case SUBSCRIBE:
                activity.startActivity(new Intent(activity,
                        TagActivity.class).putExtra("topicId", sourceId).putExtra(StringConstants.TITLE_KEY, title));
                break;
            case SUBJECT_TAG:
                activity.startActivity(new Intent(activity,
                        ColumnActivity.class).putExtra("topicId", sourceId).putExtra(StringConstants.TITLE_KEY, title));
                break;
            case LAND_DETAIL:
                activity.startActivity(new Intent(activity,
                        LandDetailActivity.class).putExtra("parameter_key", sourceId).putExtra(StringConstants.TITLE_KEY, title));
                break;
        }
    }
}
