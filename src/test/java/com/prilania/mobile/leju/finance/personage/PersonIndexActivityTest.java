package com.prilania.mobile.leju.finance.personage;

import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertTrue;

/** A person's page, opened by a "person_focus" link. */
@RunWith(RobolectricTestRunner.class)
public class PersonIndexActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void showsThePersonsNameAndPosition() throws Exception {
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{"
                + "\"id\":\"99\",\"title\":\"王石\",\"summary\":\"万科创始人\",\"follow\":\"0\"}}}");
        // As IntentUtils opens a "person_focus" link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class)
                .putExtra("news_id", "99").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        View root = Robolectric.buildActivity(PersonIndexActivity.class, intent).setup().get().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "王石") != null && find(layout(root), "万科创始人") != null);
        assertTrue(api.last("v32/person/detail").query.contains("news_id=99"));
    }
}
