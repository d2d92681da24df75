/*
 * Robolectric tests for CertificationActivity, with ApiStandIn answering API paths and recording
 * requests, and LoggedIn providing a user. The form loads through qualifiedInfo. A proof picture
 * is chosen from a source sheet, returned from a registered album activity, uploaded through
 * UploadStandIn and sent with addQualified. Other tests cover a picture result delivered after
 * recreation, the empty form's layout, a retried ifQualified query through Certification, and an
 * approved form that refuses changes.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.mine.certification.Certification;
import com.prilania.mobile.leju.finance.roadshow.UploadStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company certification, opened from My projects: the proof picture is required, picked from the album, uploaded and sent; an approved one can't be changed. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    @After
    public void tearDown() {
        // Certification's result is read statically through isCertified, so it is cleared after
        // every test to keep a certified state from leaking into the next test.
        Certification.clearCertification();
    }

    private CertificationActivity start() {
        // setup() runs create, start and resume, so the qualifiedInfo answer must be registered
        // before this is called.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class);
        return Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
    }

    /** Storage and camera granted, and an album app that answers a picture pick. */
    private static void allowPicturesFromAnAlbum() throws Exception {
        // Both permissions are granted up front, so no runtime permission prompt stands between
        // the tap and the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ComponentName album = new ComponentName("com.example.images", "Album");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(album);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(album, filter);
    }

    @Test
    public void theProofIsPickedUploadedAndSent() throws Exception {
        allowPicturesFromAnAlbum();
        UploadStandIn.start("http://127.0.0.1/card.jpg");
        api.answer("v32/landproject/qualifiedInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        api.answer("v32/landproject/addQualified", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        CertificationActivity activity = start();
        // The load layout going away marks the end of the qualifiedInfo load; tapping before that
        // would race the form.
        ApiStandIn.await(() -> activity.findViewById(R.id.loadLayout).getVisibility() == View.GONE);

        // Saving with no proof picture must only show a toast and send nothing.
        activity.findViewById(R.id.save).performClick();
        assertEquals("请选择身份证明", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("v32/landproject/addQualified"));

        activity.findViewById(R.id.to_add3).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView sources = sheet.findViewById(R.id.list);
        // The sheet's list is laid out so its rows exist before item 1, the album source, is
        // clicked.
        layout(sources);
        sources.performItemClick(sources.getChildAt(1), 1, 0);
        // The pick must be started for a result, and its intent is used afterwards to deliver the
        // chosen picture back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(UploadStandIn.picture()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_certification3).getVisibility());

        activity.findViewById(R.id.save).performClick();
        ApiStandIn.await(activity::isFinishing);
        // The request body is form-encoded, so it is decoded before the thumb text is matched.
        String body = URLDecoder.decode(api.last("v32/landproject/addQualified").body, "UTF-8");
        // thumb has four slots in the order of the four picture targets; only the fourth, filled
        // from to_add3, holds the uploaded address, and the others are empty strings.
        assertTrue(body, body.contains("thumb=[\"\",\"\",\"\",\"http://127.0.0.1/card.jpg\"]"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save shows a toast, sets RESULT_OK for the caller, finishes the activity
        // and leaves Certification reporting certified.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Certification.isCertified());
    }

    @Test
    public void aPictureChosenWhileTheScreenIsRecreatedLandsInItsSlot() throws Exception {
        allowPicturesFromAnAlbum();
        api.answer("v32/landproject/qualifiedInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        ActivityController<CertificationActivity> controller = Robolectric.buildActivity(CertificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class)).setup();
        CertificationActivity first = controller.get();
        ApiStandIn.await(() -> first.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        first.findViewById(R.id.to_add3).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        layout(sources);
        sources.performItemClick(sources.getChildAt(1), 1, 0);
        // The pick request is captured from the first instance, before recreation replaces it.
        ShadowActivity.IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();

        // The screen is recreated while the album is open; the picture comes back to the new one.
        CertificationActivity second = controller.recreate().get();
        ApiStandIn.await(() -> second.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        // The result goes to the recreated instance with the request the old instance made, and it
        // must still fill slot three.
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(UploadStandIn.picture()));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_certification3).getVisibility());
    }

    @Test
    public void anEmptyFormShowsItsTitleAndFourPictureTargetsToTap() throws Exception {
        api.answer("v32/landproject/qualifiedInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        CertificationActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> activity.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        assertTrue(shows(layout(root), "资质认证") && shows(root, "公司营业执照") && shows(root, "身份证明"));
        // Each of the four picture targets must be shown with a nonzero width and height, that is,
        // laid out and tappable.
        for (int target : new int[]{R.id.to_add, R.id.add_card1, R.id.add_card2, R.id.to_add3}) {
            View view = activity.findViewById(target);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
    }

    @Test
    public void aFailedCertificationQueryIsAskedAgain() throws Exception {
        // The listener records every answer in order, so one call's result can be told from the
        // next.
        List<Boolean> answers = new ArrayList<>();
        DataListener<Boolean> listener = new DataListener<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onData(Boolean certified) {
                answers.add(certified);
            }
        };
        // A server failure (result 0) is answered first, and the listener is expected to get false
        // for it.
        api.answer("v32/landproject/ifQualified", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        Certification.queryCertification(listener);
        ApiStandIn.await(() -> answers.size() == 1);

        // The second call must reach the server and the listener again instead of reusing the
        // failure; the expected answers are false, then true.
        api.answer("v32/landproject/ifQualified", "{\"result\":\"1\",\"message\":\"\",\"data\":false}");
        Certification.queryCertification(listener);
        ApiStandIn.await(() -> answers.size() == 2);
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void anApprovedCertificationIsShownAndKept() throws Exception {
        // status 1 with four thumb addresses is the approved case.
        api.answer("v32/landproject/qualifiedInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"q1\",\"status\":\"1\","
                + "\"thumb\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\",\"http://127.0.0.1/c.jpg\",\"http://127.0.0.1/d.jpg\"]}}");
        CertificationActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "审核通过") != null);
        // Once approved, the bottom bar is hidden, and tapping a picture target only shows a toast
        // and opens no source dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_view).getVisibility());
        activity.findViewById(R.id.to_add3).performClick();
        assertEquals("资质审核已通过", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
