/*
 * Opens NewsHotRankActivity from news_hot_rank links and checks the list titles and the update
 * notice from v32/default/hotlineNews. The first test passes channel_id 12 and expects it in the
 * request. The second uses type 0 and checks that the update notice has a plain colour background
 * that differs from its text colour.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The news hot list of a city, opened by a news_hot_rank link. */
@RunWith(RobolectricTestRunner.class)
public class NewsHotRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void cityLinkShowsTheCitysHotList() throws Exception {
        // image_url is empty, so there is no picture to load; share is an empty object and
        // is_follow is 0.
        api.answer("v32/default/hotlineNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"follow_notice\":\"每日更新\",\"update_notice\":\"10:00更新\","
                + "\"image_url\":\"\",\"is_follow\":0,\"share\":{},\"list\":[{\"id\":\"1\",\"title\":\"北京新政出台\"},{\"id\":\"2\",\"title\":\"北京土拍收官\"}]}}");
        View root = openLink("lejufinance://news_hot_rank?type=2&channel_id=12", NewsHotRankActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "北京新政出台") != null && find(root, "北京土拍收官") != null && find(root, "10:00更新") != null);
        // channel_id from the link must reach the request body.
        assertTrue(api.last("v32/default/hotlineNews").body.contains("channel_id=12"));
    }

    @Test
    public void theUpdateNoticeAtThePicturesEdgeReadsOnItsOwnGround() throws Exception {
        api.answer("v32/default/hotlineNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"follow_notice\":\"每日更新\",\"update_notice\":\"10:00更新\","
                + "\"image_url\":\"\",\"is_follow\":0,\"share\":{},\"list\":[{\"id\":\"1\",\"title\":\"新政出台\"},{\"id\":\"2\",\"title\":\"土拍收官\"}]}}");
        View root = openLink("lejufinance://news_hot_rank?type=0", NewsHotRankActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "土拍收官") != null && find(root, "10:00更新") != null);
        // The notice straddles the picture's lower edge, half on the picture and half on the white list.
        TextView tip = find(root, "10:00更新");
        // A ColorDrawable background in a colour other than the text's means the notice draws its
        // own backing, so it stays readable over both the picture and the white list.
        assertTrue(tip.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tip.getBackground()).getColor() != tip.getCurrentTextColor());
    }
}
