/*
 * Reaches the WeChat QR screen the way the company page does. A company_focus link opens
 * CompanyDetailActivity, a click on its add_wx_layout starts the next activity, and the test
 * captures that Intent and starts it. The detail answer marks company 3667 as a property company,
 * and questionDegree supplies the qr_code_url that the tests expect in the parameter_key extra.
 * One test checks the save flow ending in the timeout toast; the other checks the close icon.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat QR pop-up, opened from the company page's property block. */
@RunWith(RobolectricTestRunner.class)
public class CompanyWXImageDialogActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** What the company page (3667, opened from its link) starts once its add-WeChat button is tapped. */
    private static Intent codeCardIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The redirect starts the detail activity from the application, so the test takes the
        // started Intent from the application's shadow.
        IntentUtils.uriRedirectOperate(app, "lejufinance://company_focus?source_id=3667&show_time=0");
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda store the captured Intent, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        ApiStandIn.await(() -> {
            // The click is repeated on every poll, so a click made before the page can react is
            // retried until an activity start is recorded.
            detail.findViewById(R.id.add_wx_layout).performClick();
            return (started[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    @Test
    public void qrButtonOpensTheCodeAndAFailedSaveSaysSo() throws Exception {
        // The QR url is built on BaseHttpClient.apiBaseUrl, but no answer is registered for
        // img/qr.png.
        String qr = BaseHttpClient.apiBaseUrl + "img/qr.png";
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_property_company\":\"1\"}}}");
        api.answer("v32/question/questionDegree", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"qr_code_url\":\"" + qr + "\"}}");
        Intent intent = codeCardIntent();
        assertEquals(CompanyWXImageDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(qr, intent.getStringExtra("parameter_key"));

        CompanyWXImageDialogActivity dialog = Robolectric.buildActivity(CompanyWXImageDialogActivity.class, intent).setup().get();
        // A long press on the code should offer a save-confirmation dialog.
        dialog.findViewById(R.id.wxImg).performLongClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "要保存此张图片吗？"));
        // Confirming the save of an image that has no registered answer is expected to end in the
        // request-timeout toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ApiStandIn.await(() -> "图片请求超时,请重新尝试~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCodeCardShowsItsCloseButton() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_property_company\":\"1\"}}}");
        api.answer("v32/question/questionDegree", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"qr_code_url\":\"" + BaseHttpClient.apiBaseUrl + "img/qr.png\"}}");
        CompanyWXImageDialogActivity dialog = Robolectric.buildActivity(CompanyWXImageDialogActivity.class, codeCardIntent()).setup().get();
        android.widget.ImageView close = dialog.findViewById(R.id.closedImg);
        // The close button must be on screen and carry a drawable.
        assertTrue(close.isShown() && close.getDrawable() != null);
    }
}
