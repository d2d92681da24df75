package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** A person category, opened by a person_classify link. */
@RunWith(RobolectricTestRunner.class)
public class PersonLibraryClassifyActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheCategorysPeople() throws Exception {
        api.answer("v32/personLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"person_list\":{\"total\":\"2\",\"list\":[{\"id\":\"1\",\"title\":\"郁亮\",\"desc\":\"万科\"},{\"id\":\"2\",\"title\":\"刘平\",\"desc\":\"保利\"}]}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(host, "lejufinance://person_classify?id=31&title=房企高管");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonLibraryClassifyActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(PersonLibraryClassifyActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "房企高管") != null && find(root, "郁亮") != null && find(root, "刘平") != null);
        assertTrue(api.last("v32/personLibrary/recommend").body.contains("typeset_id=31"));
    }
}
