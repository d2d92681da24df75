/*
 * Checks the page for joining a company's property owners under Robolectric. start() passes n9 as
 * the company's id. The first test loads the city list and the saved record, searches houses in
 * the saved city, picks one and sends it to the feedback page behind the agreement check. Further
 * tests check that rows refuse until the row before them is set, that the agreement HTML is loaded
 * and the cover lifted, and the order and colours of the title and submit button.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.PropertyBean;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.widget.ProtocolView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a company's property owners, opened from the company page with its id: the saved record, the house search, and what goes to the feedback page. */
@RunWith(RobolectricTestRunner.class)
public class PropertyUserActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Shared getCity reply with one city, two user types and promise2. The first test sees
     * promise2 arrive as the feedback page's title.
     */
    private static final String CITY = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"业主专属通道\","
            + "\"city\":[{\"type\":\"B\",\"list\":[{\"city_en\":\"bj\",\"city_cn\":\"北京\"}]}],"
            + "\"user_type\":[{\"id\":\"1\",\"name\":\"业主\"},{\"id\":\"2\",\"name\":\"租户\"}],\"promise2\":\"我承诺所填属实\"}}";

    @Rule
    public final LoggedIn user = new LoggedIn();

    private PropertyUserActivity start() {
        // n9 has to come back as property_news_id in the myProperty request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyUserActivity.class).putExtra("parameter_key", "n9");
        return Robolectric.buildActivity(PropertyUserActivity.class, intent).setup().get();
    }

    /**
     * Clicks the parent of the view holding the label text, so the row itself receives the click.
     */
    private static void clickRow(View root, String label) {
        ((View) find(root, label).getParent()).performClick();
    }

    @Test
    public void savedCityAndAFoundHouseGoToTheFeedbackPage() throws Exception {
        api.answer("v32/question/getCity", CITY);
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"city_en\":\"bj\",\"city_name\":\"北京\",\"user_type\":\"2\"}}");
        api.answer("v32/question/getHouse", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"name\":\"阳光花园\",\"house_id\":\"h1\",\"property_company\":\"阳光物业\"},{\"name\":\"阳光小区\",\"house_id\":\"h2\",\"property_company\":\"某物业\"}]}");
        PropertyUserActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The saved record selects 北京 and user type 2, shown as 租户. The title text comes from
        // getCity.
        ApiStandIn.await(() -> find(layout(root), "租户") != null && shows(root, "北京") && shows(root, "业主专属通道"));
        assertTrue(api.last("v32/question/myProperty").body.contains("property_news_id=n9"));

        clickRow(root, "所在小区");
        ((EditText) activity.findViewById(R.id.search)).setText("阳光");
        ListView list = activity.findViewById(R.id.list_view);
        // The search must send the saved city_en and the typed text, and its two results fill the
        // list.
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        String body = URLDecoder.decode(api.last("v32/question/getHouse").body, "UTF-8");
        assertTrue(body, body.contains("city_en=bj") && body.contains("search_name=阳光"));
        layout(root);
        // The first result fills in both the house and its property company.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(shows(layout(root), "阳光花园") && shows(root, "阳光物业"));

        activity.findViewById(R.id.to_join).performClick();
        // The first submit, made before the agreement box is checked, starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.check_view).performClick();
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.to_join).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PropertyFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我承诺所填属实", next.getStringExtra(StringConstants.TITLE_KEY));
        // The parcel carries the saved city, the chosen house id, the house name as developer, its
        // company, and the saved user type 2 as id.
        PropertyBean sent = next.getParcelableExtra("parameter_key");
        assertEquals("bj", sent.getCity_en());
        assertEquals("h1", sent.getHouse_id());
        assertEquals("阳光花园", sent.getDeveloper());
        assertEquals("阳光物业", sent.getProperty_company());
        assertEquals("2", sent.getId());
    }

    @Test
    public void rowsAskForTheirPredecessorFirst() throws Exception {
        api.answer("v32/question/getCity", CITY);
        // An empty saved record leaves both city and house unset, so each row must ask for the one
        // before it.
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        PropertyUserActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> api.last("v32/question/myProperty") != null && api.last("v32/question/getCity") != null);
        layout(root);
        clickRow(root, "所在小区");
        // The house row asks for a city first, and the property row asks for a house.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        clickRow(root, "所在小区物业");
        assertEquals("请先选择所在小区", ShadowToast.getTextOfLatestToast());
        // With no house chosen, the property search stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.property_search).getVisibility());
    }

    @Test
    public void theAgreementFromTheStandInShowsAndTheCoverLifts() throws Exception {
        // Only the agreement path is answered. Once load_layout is gone, its HTML must be what the
        // WebView was given as data.
        api.answer("introduction/agreement/ztcprivacy", "<p>业主专属通道服务协议</p>");
        PropertyUserActivity activity = start();
        View cover = activity.findViewById(R.id.load_layout);
        ApiStandIn.await(() -> cover.getVisibility() == View.GONE);
        // The WebView is the ProtocolView's second child.
        WebView text = (WebView) ((ProtocolView) activity.findViewById(R.id.protocol_view)).getChildAt(1);
        assertEquals("<p>业主专属通道服务协议</p>", shadowOf(text).getLastLoadData().data);
    }

    @Test
    public void theTitleStandsAboveTheRowsAndTheSubmitWordOnItsOwnColour() throws Exception {
        api.answer("v32/question/getCity", CITY);
        api.answer("v32/question/myProperty", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        PropertyUserActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "业主专属通道") != null);
        int[] title = new int[2];
        int[] row = new int[2];
        find(root, "业主专属通道").getLocationInWindow(title);
        find(root, "选择城市").getLocationInWindow(row);
        TextView submit = activity.findViewById(R.id.to_join);
        // In window coordinates the title must sit above the first row. The submit button must
        // have a plain colour background that differs from its text colour.
        assertTrue(title[1] < row[1] && submit.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) submit.getBackground()).getColor() != submit.getCurrentTextColor());
    }
}
