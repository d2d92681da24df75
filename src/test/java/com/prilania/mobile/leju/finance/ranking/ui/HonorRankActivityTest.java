package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An honour rank, opened by an honor_rank link. */
@RunWith(RobolectricTestRunner.class)
public class HonorRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void rankLinkShowsTheRanking() throws Exception {
        api.answer("v32/rank/rankDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"style\":{\"title\":\"房企销售榜\",\"type\":1,\"template_style\":1},"
                + "\"field\":[{\"title\":\"排名\"},{\"title\":\"企业\"}],\"list\":[{\"sort\":1,\"title\":\"万科企业股份有限公司\",\"summary\":\"销售额第一\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(host, "lejufinance://honor_rank?rank_id=12");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HonorRankActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(HonorRankActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "房企销售榜") != null && find(layout(root), "万科企业股份有限公司") != null);
        assertTrue(api.last("v32/rank/rankDetail").body.contains("rank_id=12"));
    }
}
