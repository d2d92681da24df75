/*
 * Checks that a land_project_list link reaches LandProjectListActivity and that the screen then
 * lists the project from the answered projectList JSON. The link goes through
 * IntentUtils.uriRedirectOperate, and the intent it starts is read back from the application's
 * shadow. That same intent then builds the activity, so one test covers both the route and the
 * screen.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The land project list, opened by a land_project_list link. */
@RunWith(RobolectricTestRunner.class)
public class LandProjectListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void projectLinkListsTheProjects() throws Exception {
        // The answer is registered before the activity is built, so it is in place when setup
        // makes the screen ask for its list.
        api.answer("v32/landproject/projectList", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "[{\"id\":\"31\",\"title\":\"顺义新城合作项目\",\"cooperation_mode\":\"股权合作\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_project_list");
        // The redirect is given the application rather than an activity, so the start it makes is
        // recorded on the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LandProjectListActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(LandProjectListActivity.class, intent).setup().get().getWindow().getDecorView();
        // The title exists only in the answered JSON, so finding it shows the list loaded and
        // bound; layout(root) runs on each poll before find searches.
        ApiStandIn.await(() -> find(layout(root), "顺义新城合作项目") != null);
    }
}
