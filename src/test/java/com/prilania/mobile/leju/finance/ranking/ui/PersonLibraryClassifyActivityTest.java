/*
 * Opens PersonLibraryClassifyActivity through a person_classify link carrying an id and a title.
 * It checks the category title, the people in the recommend answer, and that the link's id is sent
 * as typeset_id. A second test registers no answer and checks that the loading view does not stay
 * up.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A person category, opened by a person_classify link. */
@RunWith(RobolectricTestRunner.class)
public class PersonLibraryClassifyActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheCategorysPeople() throws Exception {
        api.answer("v32/personLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"person_list\":{\"total\":\"2\",\"list\":[{\"id\":\"1\",\"title\":\"郁亮\",\"desc\":\"万科\"},{\"id\":\"2\",\"title\":\"刘平\",\"desc\":\"保利\"}]}}}");
        // The link's title is what the screen must show, and its id, 31, is what the request must
        // carry.
        View root = openLink("lejufinance://person_classify?id=31&title=房企高管", PersonLibraryClassifyActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "房企高管") != null && find(root, "郁亮") != null && find(root, "刘平") != null);
        assertTrue(api.last("v32/personLibrary/recommend").body.contains("typeset_id=31"));
    }

    @Test
    public void aFailedFirstPageDoesNotStayLoading() throws Exception {
        View root = openLink("lejufinance://person_classify?id=31&title=房企高管", PersonLibraryClassifyActivity.class).getWindow().getDecorView();
        // The loading view is taken from inside loadLayout once, before waiting, so each check
        // looks at the same view.
        View loading = root.findViewById(com.prilania.mobile.leju.finance.R.id.loadLayout).findViewById(com.prilania.mobile.leju.finance.R.id.view_loading_layout);
        // No answer is registered here, and the test treats that first page as failed. The wait
        // needs both the request sent and the loading view hidden, so it cannot pass before the
        // request goes out.
        ApiStandIn.await(() -> api.last("v32/personLibrary/recommend") != null && !loading.isShown());
    }
}
