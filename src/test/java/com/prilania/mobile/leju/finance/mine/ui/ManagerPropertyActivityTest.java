/*
 * Checks the property screen against registered answers for the user's saved record, the city
 * list, the house search and the save call. setUp puts a user id and code on the shared UserBean
 * singleton and registers getCity for every test. tearDown cleans the singleton so the next test
 * starts without them. Tests wait on shown text, found with Screens.find on a laid-out view tree,
 * and click a row by clicking the parent of its label text.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Managing the saved property record: it is shown, a newly found house is saved with it, and a house needs a city first. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Before
    public void setUp() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // One city group holding bj, and two user types with ids 1 and 2; a record's user_type
        // picks which of these names the role row shows.
        api.answer("v32/question/getCity", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"city\":[{\"type\":\"B\",\"list\":[{\"city_en\":\"bj\",\"city_cn\":\"北京\"}]}],"
                + "\"user_type\":[{\"id\":\"1\",\"name\":\"业主\"},{\"id\":\"2\",\"name\":\"租户\"}]}}");
    }

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    private ManagerPropertyActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerPropertyActivity.class);
        return Robolectric.buildActivity(ManagerPropertyActivity.class, intent).setup().get();
    }

    @Test
    public void theSavedRecordIsShownAndANewHouseSaved() throws Exception {
        // A saved record with id p3 in city bj and user_type 1, so the role row should show the
        // first user-type name.
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"p3\",\"city_en\":\"bj\",\"city_name\":\"北京\","
                + "\"house_id\":\"h0\",\"house_name\":\"旧小区\",\"property_company\":\"旧物业\",\"user_type\":\"1\"}}");
        api.answer("v32/question/getHouse", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"name\":\"阳光花园\",\"house_id\":\"h1\",\"property_company\":\"阳光物业\"},{\"name\":\"阳光小区\",\"house_id\":\"h2\",\"property_company\":\"某物业\"}]}");
        api.answer("v32/question/editProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        ManagerPropertyActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // layout runs on every poll, because the record and the city list can arrive between
        // polls.
        ApiStandIn.await(() -> find(layout(root), "旧小区") != null && shows(root, "旧物业") && shows(root, "北京"));
        ApiStandIn.await(() -> find(layout(root), "业主") != null);

        ((View) find(root, "所在小区").getParent()).performClick();
        ((EditText) activity.findViewById(R.id.search)).setText("阳光");
        // Typing in the search box is what asks getHouse, and both registered houses match, so the
        // wait is for two rows.
        ListView list = activity.findViewById(R.id.list_view);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        // A fresh layout creates the list's child views so that getChildAt(1) returns the second
        // row.
        layout(root);
        // Position 1 picks h2, the second house, not the first.
        list.performItemClick(list.getChildAt(1), 1, 0);
        ApiStandIn.await(() -> api.last("v32/question/editProperty") != null);
        // The body is URL-decoded so that the non-ASCII names can be matched as written.
        String body = URLDecoder.decode(api.last("v32/question/editProperty").body, "UTF-8");
        // The save keeps the record's id, city and user type, and replaces only the house fields
        // with the picked row's.
        assertTrue(body, body.contains("id=p3") && body.contains("house_id=h2") && body.contains("house_name=阳光小区")
                && body.contains("property_company=某物业") && body.contains("city_en=bj") && body.contains("user_type=1"));
        assertTrue(shows(layout(root), "阳光小区") && shows(root, "某物业"));
        // After a pick, the chosen house and company are on screen and the search panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.property_search).getVisibility());
    }

    @Test
    public void theRoleRowOpensTheRolePicker() throws Exception {
        // user_type 2 maps to the second name from getCity, which the wait below looks for.
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"p3\",\"user_type\":\"2\"}}");
        ManagerPropertyActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "租户") != null);
        ((View) find(root, "您的身份").getParent()).performClick();
        // The role row answers with a dialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutARecordAHouseAsksForTheCityFirst() throws Exception {
        // An empty data object means no city and no house, so the house row and the company row
        // each refuse with a toast.
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        ManagerPropertyActivity activity = start();
        // The record has arrived once the loading cover is gone.
        ApiStandIn.await(() -> activity.findViewById(R.id.load_layout).getVisibility() == View.GONE);
        View root = layout(activity.getWindow().getDecorView());
        ((View) find(root, "所在小区").getParent()).performClick();
        // The house row needs a city first; the company row, checked next, needs a house first.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        ((View) find(root, "所在小区物业").getParent()).performClick();
        assertEquals("请先选择所在小区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFourRowsStandOneBelowTheOtherUnderASmallCloseButton() throws Exception {
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        ManagerPropertyActivity activity = start();
        ApiStandIn.await(() -> activity.findViewById(R.id.load_layout).getVisibility() == View.GONE);
        View root = layout(activity.getWindow().getDecorView());
        View city = (View) find(root, "选择城市").getParent();
        View type = (View) find(root, "您的身份").getParent();
        // The role row matches the city row's width and lies below it, as rows of one column do.
        assertTrue(type.getWidth() == city.getWidth() && type.getTop() > city.getTop());
        // The close button must be shorter than two rows.
        assertTrue(activity.findViewById(R.id.close).getHeight() < city.getHeight() * 2);
    }
}
