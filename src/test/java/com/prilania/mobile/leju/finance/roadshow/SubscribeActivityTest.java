/*
 * Tests SubscribeActivity, the road-show application form, using replies to v32/luyan/apply built
 * from FORM. FORM's user types, prefilled mobile and agreement fill the form, and its message
 * becomes the success toast. Tests find fields by hint text, press the confirm button, and check
 * the decoded POST body, the result code and the toasts. The photo test also starts
 * UploadStandIn's server, which must receive the card photo before the form is sent. The code
 * tests separate the screen's own phone check from the server's refusal message.
 */
package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to take part in a road show, opened from its detail page (ShowDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * %s is filled with the mobile number shown in the form. One reply answers the path for both
     * loading the form and the POST that sends it, so "message" is also the text expected in the
     * success toast.
     */
    private static final String FORM = "{\"result\":\"1\",\"message\":\"报名成功\",\"data\":{"
            + "\"user_type\":[{\"name\":\"个人\"},{\"name\":\"企业\"}],\"mobile\":\"%s\","
            + "\"agreement\":[{\"name\":\"《路演服务协议》\",\"url\":\"http://127.0.0.1/p.html\"}]}}";

    private SubscribeActivity open() {
        // As ShowDetailActivity opens it, with the road show's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class).putExtra("parameter_key", "5");
        return Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
    }

    /**
     * Searches depth-first for the first shown EditText whose hint matches. isShown skips fields
     * that are laid out but hidden, so only the visible field for a hint is returned.
     */
    private static EditText findByHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint()) && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findByHint(((android.view.ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void appliesAsAPersonWithACardPhoto() throws Exception {
        // The returned picture address is what the sent body must later carry as show_url.
        ApiServer upload = UploadStandIn.start("http://127.0.0.1/card.jpg");
        api.answer("v32/luyan/apply", String.format(FORM, "13800000000"));
        SubscribeActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "个人") && shows(root, "企业") && shows(root, "13800000000"));

        findByHint(root, "请输入您的姓名").setText("张三");
        findByHint(root, "验证码").setText("1234");
        // Without the card photo the form can't be sent.
        activity.findViewById(R.id.bottom_confirm).performClick();
        ApiStandIn.await(() -> true);
        assertTrue(api.requests().stream().noneMatch(r -> "POST".equals(r.method) && r.path.equals("v32/luyan/apply")));

        // The card photo picked from the album is uploaded, then the form is sent with its address.
        int uploads = upload.requests().size();
        // Delivers the picked picture's uri as the activity's result for request code 1001.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(UploadStandIn.picture()));
        // The wait ends only once the upload is recorded and the confirm button's alpha is back to
        // 1f. Only then is the button pressed.
        ApiStandIn.await(() -> upload.requests().size() > uploads && activity.findViewById(R.id.bottom_confirm).getAlpha() == 1f);
        activity.findViewById(R.id.bottom_confirm).performClick();
        ApiStandIn.await(activity::isFinishing);
        // The body is form-encoded, so it is decoded as UTF-8 before comparing the typed name in
        // plain text.
        String body = URLDecoder.decode(api.last("v32/luyan/apply").body, "UTF-8");
        assertTrue(body, body.contains("info_id=5") && body.contains("show_url=http://127.0.0.1/card.jpg") && body.contains("type=0")
                && body.contains("name=张三") && body.contains("telphone=13800000000") && body.contains("code=1234"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePictureReleasesTheSavingDialog() throws Exception {
        api.answer("v32/luyan/apply", String.format(FORM, "13800000000"));
        SubscribeActivity activity = open();
        ApiStandIn.await(() -> shows(layout(activity.getWindow().getDecorView()), "个人"));
        // The file is never created in the cache directory, so reading the picture must fail.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg"))));
        ApiStandIn.await(() -> "上传图片失败, 请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The saving dialog opened for the upload must be dismissed once the failure toast is
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSentCodeIsAnnounced() throws Exception {
        api.answer("v32/luyan/apply", String.format(FORM, "13800000000"));
        api.answer("v32/luyan/getPhoneCode", "{\"result\":\"1\",\"message\":\"\"}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "13800000000"));
        find(root, "获取验证码").performClick();
        ApiStandIn.await(() -> shows(layout(root), "验证码已发送"));
    }

    @Test
    public void aWrongPhoneGetsTheCodesMessageAndARefusedCodeTheServers() throws Exception {
        // An empty mobile in FORM leaves the phone field for the test to fill.
        api.answer("v32/luyan/apply", String.format(FORM, ""));
        api.answer("v32/luyan/getPhoneCode", "{\"result\":\"0\",\"message\":\"发送太频繁\"}");
        SubscribeActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "个人"));
        TextView err = activity.findViewById(R.id.tv_err);

        findByHint(root, "手机号码").setText("123");
        find(root, "获取验证码").performClick();
        // "123" is rejected before any request, and the error text is set at once, so this is
        // asserted without waiting.
        assertEquals("请输入正确的手机号", err.getText().toString());
        ApiStandIn.await(() -> true);
        // After one pass of pending work, no getPhoneCode request was made.
        assertNull(api.last("v32/luyan/getPhoneCode"));

        findByHint(root, "手机号码").setText("13800000000");
        TextView getCode = find(root, "获取验证码");
        getCode.performClick();
        // A result "0" reply must put the server's message in tv_err and make it shown.
        ApiStandIn.await(() -> "发送太频繁".contentEquals(err.getText()) && err.isShown());
        assertTrue(api.last("v32/luyan/getPhoneCode").body.contains("telphone=13800000000"));
        // After the refusal, the code button is still enabled.
        assertTrue(getCode.isEnabled());
    }
}
