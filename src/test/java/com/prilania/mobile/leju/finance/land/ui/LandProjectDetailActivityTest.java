/*
 * Tests the project detail screen reached through a landproj_detail link.
 * IntentUtils.uriRedirectOperate turns the link into a started intent, and each test builds the
 * activity from that intent so the id in the link reaches the detail request. The tests check the
 * fields shown from the detail answer (title, view count, picture counter, recommended projects,
 * surroundings tabs) and the phone order. The order rejects a malformed number with a toast before
 * any request and sends a valid one with the project id.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project detail, opened by a landproj_detail link; its phone order checks the number before sending it. */
@RunWith(RobolectricTestRunner.class)
public class LandProjectDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void projectLinkShowsTheProjectAndOrdersByPhone() throws Exception {
        api.answer("v32/landproject/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"31\",\"title\":\"顺义新城合作项目\","
                + "\"cooperation_mode\":\"股权合作\",\"click_count\":\"120\",\"quyu\":\"顺义区\",\"thumb\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"],"
                + "\"tuijian_data\":[{\"id\":\"32\",\"title\":\"大兴旧宫项目\"},{\"id\":\"33\",\"title\":\"通州副中心项目\"}]}}");
        api.answer("v32/landproject/addOrderTelephone", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Application app = RuntimeEnvironment.getApplication();
        // The link's id=31 is what the detail request must carry, as checked below.
        IntentUtils.uriRedirectOperate(app, "lejufinance://landproj_detail?id=31");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The link must resolve to this activity, not just to some screen.
        assertEquals(LandProjectDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(LandProjectDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Traced from the answer: click_count 120 shows as "120次浏览", two thumbs give "1/2" for the
        // first picture, and both tuijian_data titles are listed.
        ApiStandIn.await(() -> find(root, "顺义新城合作项目") != null && find(root, "120次浏览") != null
                && find(root, "1/2") != null && find(layout(root), "大兴旧宫项目") != null && find(root, "通州副中心项目") != null);
        assertTrue(api.last("v32/landproject/detail").body.contains("id=31"));

        EditText phone = activity.findViewById(R.id.et_mobile);
        // Five digits fail the phone check: the toast appears and no order request is made.
        phone.setText("12345");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("v32/landproject/addOrderTelephone"));

        phone.setText("13812345678");
        activity.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await(() -> "您已提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        String body = api.last("v32/landproject/addOrderTelephone").body;
        // The body is matched without decoding because both values are digits only.
        assertTrue(body.contains("project_id=31") && body.contains("order_telephone=13812345678"));
    }

    @Test
    public void aNumberStartingWith19IsOrdered() throws Exception {
        // A minimal detail answer with no pictures or recommendations is enough for ordering.
        api.answer("v32/landproject/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"31\",\"title\":\"顺义新城合作项目\"}}");
        api.answer("v32/landproject/addOrderTelephone", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://landproj_detail?id=31");
        Activity activity = Robolectric.buildActivity(LandProjectDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "顺义新城合作项目") != null);

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("19912345678");
        activity.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await(() -> "您已提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.last("v32/landproject/addOrderTelephone").body.contains("order_telephone=19912345678"));
    }

    @Test
    public void thePictureCountReadsWithoutItsPicture() throws Exception {
        api.answer("v32/landproject/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"31\",\"title\":\"顺义新城合作项目\","
                + "\"thumb\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"]}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://landproj_detail?id=31");
        View root = Robolectric.buildActivity(LandProjectDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "1/2") != null);
        // White on the pictures, which may not have loaded: the count has its own dark ground.
        TextView count = find(root, "1/2");
        // The counter must have a plain colour ground that differs from its text colour, so it
        // stays readable whether or not the pictures loaded.
        assertTrue(count.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) count.getBackground()).getColor() != count.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSurroundingsTabsAllShowInTheirRow() throws Exception {
        api.answer("v32/landproject/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"31\",\"title\":\"顺义新城合作项目\","
                + "\"location_lat\":40.13,\"location_long\":116.65,\"tuijian_data\":[{\"id\":\"32\",\"title\":\"大兴旧宫项目\"},{\"id\":\"33\",\"title\":\"通州副中心项目\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://landproj_detail?id=31");
        View root = Robolectric.buildActivity(LandProjectDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "通州副中心项目") != null && find(root, "交通") != null);
        View row = root.findViewById(R.id.mTabLayout);
        for (String title : new String[]{"交通", "教育", "医疗", "商场", "生活"}) {
            TextView tab = find(root, title);
            // Each tab must sit directly in the tab row, have height, fit inside the row's bounds,
            // and be at least as wide as its padding plus its measured title, so none is clipped
            // or squeezed off.
            assertTrue(title, tab.getParent() == row && tab.getHeight() > 0 && tab.getBottom() <= row.getHeight() && tab.getRight() <= row.getWidth()
                    && tab.getWidth() >= tab.getTotalPaddingLeft() + tab.getTotalPaddingRight() + tab.getPaint().measureText(title));
        }
    }
}
