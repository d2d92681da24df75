package com.prilania.mobile.leju.finance.company.ui;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company page, opened by a company_focus link. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void companyLinkOpensTheCompanysPage() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://company_focus?source_id=3667&show_time=0");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(root, "万科企业股份有限公司") != null);
        assertTrue(api.last("v32/company/detailNew").body.contains("news_id=3667"));
    }
}
