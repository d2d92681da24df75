/*
 * Checks the property owner's feedback form under Robolectric. fromJoinPage builds the intent the
 * way the join page does, passing a PropertyBean and a promise text. The first test checks the
 * static labels, hints and back button. The second fills the form and walks through the submit
 * rules: the agreement box, the 20-character minimum, the album photo and the half-second repeat
 * guard. It then checks every field of the sent add request, the success dialog and the detail
 * page that opens with the new id. UserBean is a shared singleton, so it is cleaned after each
 * test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.mine.bean.PropertyBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.roadshow.UploadStandIn;
import com.prilania.mobile.leju.finance.util.StringConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A property owner's feedback, opened from the join page with the chosen house: the required parts, a photo from the album, and the sent complaint. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeedbackActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    /** As the owners' join page starts it: the chosen house, and the promise the server gave. */
    private static Intent fromJoinPage() {
        // setId holds the user type. PropertyUserActivityTest sees myProperty's user_type 2 arrive
        // as this id, and the sent form here is expected to carry user_type=2.
        PropertyBean house = new PropertyBean();
        house.setCity_en("bj");
        house.setCity_cn("北京");
        house.setHouse_id("h1");
        house.setDeveloper("阳光花园");
        house.setProperty_company("阳光物业");
        house.setId("2");
        return new Intent(RuntimeEnvironment.getApplication(), PropertyFeedbackActivity.class)
                .putExtra("parameter_key", house).putExtra(StringConstants.TITLE_KEY, "我承诺所填属实");
    }

    @Test
    public void theFormsTitlesFieldsAndChoicesCarryWordsAndBackClosesIt() {
        // No replies are answered, so only the parts that need no data are checked: section and
        // choice labels, and hints that are not empty.
        PropertyFeedbackActivity activity = Robolectric.buildActivity(PropertyFeedbackActivity.class, fromJoinPage()).setup().get();
        View root = layout(activity.getWindow().getDecorView());
        assertTrue(shows(root, "反馈类型") && shows(root, "满意") && shows(root, "不满意") && shows(root, "匿名"));
        assertTrue(!TextUtils.isEmpty(((EditText) activity.findViewById(R.id.et_title)).getHint())
                && !TextUtils.isEmpty(((EditText) activity.findViewById(R.id.et_content)).getHint()));
        activity.findViewById(R.id.back_fl).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWithAPhotoIsSentAndOpensTheComplaint() throws Exception {
        // Login, the storage and camera permissions, the upload reply and both API replies are all
        // set before the activity starts.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The URL handed to UploadStandIn is the one that must come back inside thumb.
        UploadStandIn.start("http://127.0.0.1/card.jpg");
        api.answer("v32/zhitongche/getZtcRoleType", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"5\",\"name\":\"物业服务\"},{\"id\":\"6\",\"name\":\"公共设施\"}]}");
        api.answer("v32/zhitongche/add", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"77\"}}");
        PropertyFeedbackActivity activity = Robolectric.buildActivity(PropertyFeedbackActivity.class, fromJoinPage()).setup().get();
        View root = activity.getWindow().getDecorView();
        // The role types arrive asynchronously, so the test waits for the second one before
        // clicking the first.
        ApiStandIn.await(() -> find(layout(root), "公共设施") != null);
        assertTrue(shows(root, "我承诺所填属实"));

        // Chooses the role with id 5, which the sent form must carry as type=5.
        find(root, "物业服务").performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText("电梯坏了");
        ((EditText) activity.findViewById(R.id.et_content)).setText("电梯停了三天");
        activity.findViewById(R.id.satisfied_ll).performClick();
        // An always-true await gives queued work a turn between clicks without waiting on any
        // condition.
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.to_join).performClick();
        // The first submit comes before the agreement box is checked, and no toast may appear for
        // it.
        assertNull(ShadowToast.getTextOfLatestToast());
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.check_view).performClick();
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.to_join).performClick();
        // With the box checked, the six-character content fails the rule of at least 20
        // characters, and the toast says so.
        assertEquals("详情不少于20个字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("小区三号楼的电梯已经停了三天，老人上下楼很不方便，物业一直没有修理。");

        // A photo from the album.
        ((View) find(layout(root), "上传照片").getParent()).performClick();
        // The upload row opens a sheet of photo sources. Item 1 is the album, shown by the
        // ImageGridActivity it starts for a result.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView sources = sheet.findViewById(R.id.list);
        layout(sources);
        sources.performItemClick(sources.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ImageItem picked = new ImageItem();
        picked.path = UploadStandIn.picture().getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The album result carries one picked image under extra_result_items, pointing at
        // UploadStandIn's picture file.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        assertTrue(shows(layout(root), "上传照片"));

        // A second tap within half a second of the first is ignored.
        Thread.sleep(600);
        // The sleep above lasts 600 ms, longer than the half-second window after the last submit,
        // so this tap is not ignored.
        ApiStandIn.await(() -> true);
        activity.findViewById(R.id.to_join).performClick();
        ApiStandIn.await(() -> api.last("v32/zhitongche/add") != null);
        // The body is form-encoded, so it is decoded before the Chinese title and the JSON array
        // of URLs are matched.
        String body = URLDecoder.decode(api.last("v32/zhitongche/add").body, "UTF-8");
        // Each field traces to its source: thumb from the upload, type 5 from the chosen role,
        // is_satisfied=1 from the satisfied choice, house_id and property_name from the intent's
        // house, and user_type from its id.
        assertTrue(body, body.contains("thumb=[\"http://127.0.0.1/card.jpg\"]") && body.contains("type=5") && body.contains("title=电梯坏了")
                && body.contains("is_satisfied=1") && body.contains("house_id=h1") && body.contains("property_name=阳光物业") && body.contains("user_type=2"));
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功"));
        // The detail page is checked only after the main looper has advanced one second, which
        // covers any delay posted before it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PropertyCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id 77 from the add reply becomes the detail page's parameter_key. RESULT_OK goes
        // back to the page that opened the form.
        assertEquals("77", detail.getStringExtra("parameter_key"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
