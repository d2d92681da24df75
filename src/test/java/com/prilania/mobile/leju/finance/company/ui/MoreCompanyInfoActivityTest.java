/*
 * Robolectric tests for the company more-info screen and for the TabIndicatorTitleLayout1 tab row.
 * The first test follows the route a user takes: IntentUtils routes a company_focus link, the
 * detail screen is built from the resulting intent, its more-info button is clicked, and the next
 * intent is built; checking for news_id=3667 shows the id carried from the link through to the
 * last request. The second test builds the screen directly with a companyInfo extra made by Gson.
 * The third test checks that the tab listener receives the item's value, not its index.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout1;
import com.prilania.mobile.leju.finance.view.widget.TabItem;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More company info, opened from the company page. */
@RunWith(RobolectricTestRunner.class)
public class MoreCompanyInfoActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void companyPageOpensItsMoreInfo() throws Exception {
        // company_info has id and news_id both set to 3667, the value the more-info request is
        // later expected to carry.
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        api.answer("v32/company/getCompanyInfoMore", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_data\":"
                + "{\"title\":\"万科企业股份有限公司\",\"reg_province\":\"广东省深圳市\",\"content\":\"综合性房地产企业\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        // The redirect is given the application context, so the started intent is read from the
        // application's shadow and not from an activity's.
        IntentUtils.uriRedirectOperate(app, "lejufinance://company_focus?source_id=3667&show_time=0");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        // The full company title is awaited so the detail data is loaded before the more-info
        // button is clicked.
        ApiStandIn.await(() -> find(detail.getWindow().getDecorView(), "万科企业股份有限公司") != null);
        detail.findViewById(R.id.more_company_info_btn_layout).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(MoreCompanyInfoActivity.class.getName(), more.getComponent().getClassName());

        View root = Robolectric.buildActivity(MoreCompanyInfoActivity.class, more).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(root, "广东省深圳市") != null);
        assertTrue(api.last("v32/company/getCompanyInfoMore").body.contains("news_id=3667"));
    }

    @Test
    public void anExecutiveWithoutAPersonPageDoesNotHideTheOthers() throws Exception {
        // The second person has an empty id; the test passes only if the first person, who has an
        // id, is still shown.
        api.answer("v32/company/getCompanyInfoMore", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_data\":"
                + "{\"title\":\"万科企业股份有限公司\",\"content\":\"综合性房地产企业\"},"
                + "\"person\":[{\"id\":\"p2\",\"title\":\"李四\",\"desc\":\"总裁\"},{\"id\":\"\",\"title\":\"王五\",\"desc\":\"独立董事\"}]}}");
        // The company passed in the companyInfo extra has only news_id set.
        CompanyDetailData.CompanyInfoData company = new Gson().fromJson("{\"news_id\":\"3667\"}", CompanyDetailData.CompanyInfoData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCompanyInfoActivity.class).putExtra("companyInfo", company);
        View root = Robolectric.buildActivity(MoreCompanyInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "李四"));
    }

    @Test
    public void aClickedTabHandsOnItsItemsValue() {
        TabIndicatorTitleLayout1 tabs = new TabIndicatorTitleLayout1(RuntimeEnvironment.getApplication());
        List<TabItem> items = new ArrayList<>();
        // The values 5 and 7 differ from the indexes 0 and 1, so a listener handed the index would
        // fail the check.
        for (int value : new int[]{5, 7}) {
            TabItem item = new TabItem();
            item.value = value;
            item.text = "板块" + value;
            items.add(item);
        }
        tabs.setupWithViewData(items);
        // A one-element array lets the lambda store its result; -1 means the listener was never
        // called.
        int[] selected = {-1};
        tabs.setOnItemSelectedListener(value -> selected[0] = value);
        tabs.getTabView(1).performClick();
        assertEquals(7, selected[0]);
    }
}
