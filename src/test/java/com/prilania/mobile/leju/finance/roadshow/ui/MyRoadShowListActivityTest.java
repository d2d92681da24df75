/*
 * Tests the list of the user's road-show applications and the two editors opened from its rows.
 * Both editing tests answer v32/luyan/myApplay with LIST. They follow a row tap to its editor by
 * building the editor from the intent the list started for a result. closed() advances the main
 * looper one second per call, so a wait on it lets delayed finishes run. row() makes adapter rows
 * directly, since only their click handlers matter.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.roadshow.UploadStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My road-show applications, opened from the mine tab, and editing one of them. */
@RunWith(RobolectricTestRunner.class)
public class MyRoadShowListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The first application has is_edit 1 and no show_url; the photo test expects its card label
     * to read 未上传. The second has is_edit 0, so taps on its rows must open nothing.
     */
    private static final String LIST = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
            + "{\"id\":\"1\",\"info_id\":\"5\",\"luyan_name\":\"万科业绩说明会\",\"is_edit\":\"1\",\"type\":\"1\",\"type_name\":\"企业\","
            + "\"telphone\":\"13800000000\",\"name\":\"张三\",\"company\":\"万科\",\"position\":\"董秘\"},"
            + "{\"id\":\"2\",\"info_id\":\"6\",\"luyan_name\":\"碧桂园路演\",\"is_edit\":\"0\",\"type\":\"0\",\"type_name\":\"个人\","
            + "\"telphone\":\"13900000000\",\"name\":\"李四\",\"show_url\":\"http://127.0.0.1/c.jpg\"}]}}";

    private ActivityController<MyRoadShowListActivity> open() {
        // As MineFragment opens it.
        return Robolectric.buildActivity(MyRoadShowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRoadShowListActivity.class)).setup();
    }

    /** Lets a second of the screen's time pass; whether it has closed. */
    private static boolean closed(Activity activity) {
        // idleFor runs every main-looper task due within the next second, including postDelayed
        // ones, before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.isFinishing();
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row view outside the list.
        // Clicks on it still reach the screen, which is all these tests need.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsApplicationsAndEditsAPhoneNumber() throws Exception {
        api.answer("v32/luyan/myApplay", LIST);
        api.answer("v32/luyan/editApply", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        MyRoadShowListActivity mine = open().get();
        View root = mine.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "万科业绩说明会") && shows(root, "碧桂园路演"));

        // Only an application still open offers editing.
        ListView list = mine.findViewById(R.id.listView);
        row(list, 1).findViewById(R.id.mobile_layout).performClick();
        // The row with is_edit 0 must start no activity.
        assertNull(shadowOf(mine).getNextStartedActivity());
        row(list, 0).findViewById(R.id.mobile_layout).performClick();
        // The editor is started for a result, so it is read from the for-result record, not from
        // getNextStartedActivity.
        Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(EditMyRoadShowInfoActivity.class.getName(), edit.getComponent().getClassName());

        EditMyRoadShowInfoActivity editor = Robolectric.buildActivity(EditMyRoadShowInfoActivity.class, edit).setup().get();
        EditText content = editor.findViewById(R.id.content_text);
        assertTrue(shows(editor.getWindow().getDecorView(), "报名手机号"));
        // The editor is titled 报名手机号 and opens filled with the application's current phone number.
        assertEquals("13800000000", content.getText().toString());
        content.setText("");
        editor.findViewById(R.id.save_bt).performClick();
        // An empty field is refused with this toast, and the editor stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        content.setText("13700000000");
        editor.findViewById(R.id.save_bt).performClick();
        // The saved message stays up for two seconds, then the editor closes.
        ApiStandIn.await(() -> closed(editor));
        // The editor must report RESULT_OK to the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String body = URLDecoder.decode(api.last("v32/luyan/editApply").body, "UTF-8");
        // The edit request sends the whole application back, unchanged fields included, with only
        // the phone number replaced.
        assertTrue(body, body.contains("id=1") && body.contains("info_id=5") && body.contains("telphone=13700000000")
                && body.contains("name=张三") && body.contains("company=万科"));
    }

    @Test
    public void aNewCardPhotoIsUploadedAndSaved() throws Exception {
        // start keeps one upload server for the whole run. The file URL passed by the first caller
        // is therefore the one every upload returns.
        UploadStandIn.start("http://127.0.0.1/card.jpg");
        api.answer("v32/luyan/myApplay", LIST);
        api.answer("v32/luyan/editApply", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        MyRoadShowListActivity mine = open().get();
        ListView list = mine.findViewById(R.id.listView);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        // The first application has no show_url, and its card label reads 未上传.
        assertEquals("未上传", ((android.widget.TextView) row(list, 0).findViewById(R.id.user_card_text)).getText().toString());
        row(list, 0).findViewById(R.id.user_card_layout).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(EditMyRoadShowInfoCardActivity.class.getName(), edit.getComponent().getClassName());

        EditMyRoadShowInfoCardActivity editor = Robolectric.buildActivity(EditMyRoadShowInfoCardActivity.class, edit).setup().get();
        // The album hands back the picked picture.
        editor.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(UploadStandIn.picture()));
        // The edit request appears only after the upload has answered, and it carries the returned
        // file URL as show_url with the application id.
        ApiStandIn.await(() -> api.last("v32/luyan/editApply") != null);
        String body = URLDecoder.decode(api.last("v32/luyan/editApply").body, "UTF-8");
        assertTrue(body, body.contains("id=1") && body.contains("show_url=http://127.0.0.1/card.jpg"));
        // As with the phone number, the card editor closes on its own after saving.
        ApiStandIn.await(() -> closed(editor));
    }

    @Test
    public void noApplicationShowsTheEmptyViewAndAFailureTheRetryView() throws Exception {
        api.answer("v32/luyan/myApplay", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        MyRoadShowListActivity empty = open().get();
        // A successful answer with an empty list shows 暂无数据 instead of rows.
        ApiStandIn.await(() -> shows(layout(empty.getWindow().getDecorView()), "暂无数据"));

        // The new answer replaces the earlier one for the same path, so the second screen gets the
        // failure and must offer the retry text.
        api.answer("v32/luyan/myApplay", "{\"result\":\"0\",\"message\":\"服务繁忙\"}");
        MyRoadShowListActivity failed = open().get();
        ApiStandIn.await(() -> shows(layout(failed.getWindow().getDecorView()), "加载失败，点击重试"));
    }
}
