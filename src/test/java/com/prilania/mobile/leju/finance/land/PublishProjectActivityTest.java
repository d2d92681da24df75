/*
 * Follows one project from My projects into the publish screen in edit mode. The list reply holds
 * a rejected project (status 2) with a reject note and every field, while `ifQualified` and
 * `selectData` supply the form's choices. The edit button's intent is built into
 * `PublishProjectActivity`. Saving is tried first with an empty title, then with no picture; each
 * attempt is stopped by its toast, and no edit request is sent. A picture is then fed through the
 * album result, 1001, and the crop result, 1002. The final save must post the project id, the
 * uploaded address as `thumb`, the title and the area, then finish.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.roadshow.UploadStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a rejected project from My projects: required fields get the code's messages, a new picture is uploaded and the project sent with its address. */
@RunWith(RobolectricTestRunner.class)
public class PublishProjectActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    @Test
    public void rejectedProjectIsEditedWithANewPicture() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // The address given here is what the picture upload returns, and it must come back inside
        // the `thumb` field of the edit request.
        UploadStandIn.start("http://127.0.0.1/card.jpg");
        api.answer("v32/landproject/myProjectList", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"31\",\"title\":\"顺义新城合作项目\",\"status\":\"2\","
                + "\"reject_mark\":\"请补充图片\",\"home_type_id\":\"7\",\"cooperation_mode_id\":\"3\",\"province_id\":\"1\",\"province\":\"北京\","
                + "\"city_id\":\"11\",\"city\":\"北京\",\"building_area\":\"120亩\",\"desc\":\"顺义新城优质地块\",\"nickname\":\"张三\",\"company\":\"某置业\",\"telephone\":\"13812345678\"}]}");
        api.answer("v32/landproject/ifQualified", "{\"result\":\"1\",\"message\":\"\",\"data\":false}");
        api.answer("v32/landproject/selectData", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"city\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\",\"next_list\":[]}]}],"
                + "\"home_type\":[{\"id\":\"7\",\"name\":\"住宅用地\"}],\"cooperation_mode\":[{\"id\":\"3\",\"name\":\"股权合作\",\"unit\":[\"亩\",\"元\"]}]}}");
        api.answer("v32/landproject/editProject", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");

        Activity mine = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
        View mineRoot = mine.getWindow().getDecorView();
        // The reject note appears only on the rejected row, so seeing it means that row and its
        // edit button are drawn.
        ApiStandIn.await(() -> find(layout(mineRoot), "请补充图片") != null);
        MyProjectActivityTest.findShown(mineRoot, R.id.edit).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // The edit button must open the publish screen, and that intent is then reused as the
        // screen's start intent.
        assertEquals(PublishProjectActivity.class.getName(), intent.getComponent().getClassName());

        PublishProjectActivity activity = Robolectric.buildActivity(PublishProjectActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "顺义新城合作项目") != null);
        TextView title = find(root, "顺义新城合作项目");
        // Clearing the title makes the title rule refuse the save. Restoring the title then
        // reaches the picture rule, which shows the title is checked before the pictures.
        title.setText("");
        activity.findViewById(R.id.complete).performClick();
        assertEquals("项目标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("顺义新城合作项目");
        activity.findViewById(R.id.complete).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Neither refused save may have reached the server.
        assertNull(api.last("v32/landproject/editProject"));

        // The album's picture goes to the crop app, whose output is added to the pictures.
        Uri picture = UploadStandIn.picture();
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.android.camera";
        cropApp.activityInfo.name = "CropActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setDataAndType(picture, "image/*"), cropApp);
        // 1001 is the album result carrying the picture. The screen answers it by starting the
        // crop with an output file, which is read back next.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 40 by 24 JPEG is written to the path the crop was told to use, doing the crop
        // app's part.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 1002 is the crop result. Its intent is null, since the picture is taken from the output
        // file written above.
        activity.onActivityResult(1002, Activity.RESULT_OK, null);

        activity.findViewById(R.id.complete).performClick();
        ApiStandIn.await(activity::isFinishing);
        // The body is URL-decoded so the JSON array and the Chinese values can be matched as
        // written. The body itself is the assertion message, so a failure shows what was sent.
        String body = URLDecoder.decode(api.last("v32/landproject/editProject").body, "UTF-8");
        assertTrue(body, body.contains("project_id=31") && body.contains("thumb=[\"http://127.0.0.1/card.jpg\"]")
                && body.contains("name=顺义新城合作项目") && body.contains("building_area=120"));
        // The save's success toast must be the latest toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // `showedToast` checks every toast shown, not only the latest, so no upload failure may
        // have been announced at any point.
        assertFalse(ShadowToast.showedToast("上传图片失败, 请稍后重试"));
    }
}
