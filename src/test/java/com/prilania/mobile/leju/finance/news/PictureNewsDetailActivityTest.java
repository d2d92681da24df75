/*
 * Tests the picture-set detail screen under Robolectric. Each test gives the api rule a JSON
 * answer for the picDetails path and opens the screen through the same redirect the lists use. It
 * then waits until the title is on screen and checks the views. Answers are always registered
 * before the screen is built. Requests the screen sends are read back with api.last(path).body.
 */
package com.prilania.mobile.leju.finance.news;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture set screen, opened from a list item of show type "4" (IMGSET). */
@RunWith(RobolectricTestRunner.class)
public class PictureNewsDetailActivityTest {
    /**
     * Holds the JSON answers set per path and records each request, so a test can check what the
     * screen sent.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();
    @Rule
    public final LoggedIn user = new LoggedIn();

    /**
     * Casts the found view to TextView, so an id that is missing or is not a TextView fails the
     * test with an exception instead of a failed assertion.
     */
    private static String text(PictureNewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the picture set with this id from a list item of show type "4", as the lists do. */
    private static PictureNewsDetailActivity open(String id) {
        // Builds a minimal item with only an id and show type "4", the two fields the redirect is
        // given here.
        Application app = RuntimeEnvironment.getApplication();
        ArticleBean item = new ArticleBean();
        item.id = id;
        item.show_type = "4";
        IntentUtils.redirectNewsDetail(app, item);
        // Under Robolectric the redirect only records the start; getNextStartedActivity takes that
        // recorded intent, so the screen is built from exactly what the lists would send.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early if show type "4" no longer routes to this screen, rather than testing some
        // other activity.
        assertEquals(PictureNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist and its
        // load has begun when this returns.
        return Robolectric.buildActivity(PictureNewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pictureSetShowsItsTitlePhotosAndCommentCount() throws Exception {
        // Two photos, each with a description, a praise count of 5 and a comment total of 3 that
        // the comment label should show.
        api.answer("v32/details/picDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"p1\","
                + "\"title\":\"图集标题\",\"praise_count\":\"5\",\"photo_manage\":[{\"src\":\"http://127.0.0.1/a.jpg\","
                + "\"description\":\"第一张\"},{\"src\":\"http://127.0.0.1/b.jpg\",\"description\":\"第二张\"}]},"
                + "\"comment_list\":{\"total\":3,\"list\":[]}}}");
        PictureNewsDetailActivity activity = open("p1");

        // The title appearing shows that the answer has been applied; the checks below depend on
        // this wait.
        ApiStandIn.await(() -> "图集标题".equals(text(activity, R.id.news_pic_item_title)));
        // The request body is URL-encoded form data, so it is decoded before looking for the
        // requested id.
        assertTrue(URLDecoder.decode(api.last("v32/details/picDetails").body, "UTF-8").contains("news_id=p1"));
        // The total is the photo count (2), and the current index starts at "1" for page 0.
        assertEquals("2", text(activity, R.id.mImageTotalIndex));
        assertEquals("1", text(activity, R.id.mImageCurIndex));
        assertEquals("第一张", text(activity, R.id.tv_introduce));
        assertEquals("3", text(activity, R.id.news_detial_comment_label));

        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Moving the pager to page 1 shows "2", because the counter is the zero-based page plus
        // one, and the description follows the page.
        assertEquals("2", text(activity, R.id.mImageCurIndex));
        assertEquals("第二张", text(activity, R.id.tv_introduce));
    }

    @Test
    public void noLoadingCoverStaysOverThePhotos() throws Exception {
        api.answer("v32/details/picDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"p1\","
                + "\"title\":\"图集标题\",\"photo_manage\":[{\"src\":\"http://127.0.0.1/a.jpg\",\"description\":\"第一张\"},"
                + "{\"src\":\"http://127.0.0.1/b.jpg\",\"description\":\"第二张\"}]},\"comment_list\":{\"total\":0,\"list\":[]}}}");
        PictureNewsDetailActivity activity = open("p1");
        ApiStandIn.await(() -> "图集标题".equals(text(activity, R.id.news_pic_item_title)));
        // isShown is false when the view or any of its ancestors is hidden, so the loading layout
        // must be gone from the whole chain once the data is in.
        assertTrue(!activity.findViewById(R.id.mLoadLayout).isShown());
    }

    @Test
    public void theCounterReadsCurrentSlashTotal() throws Exception {
        api.answer("v32/details/picDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"p3\","
                + "\"title\":\"图集\",\"photo_manage\":[{\"src\":\"http://127.0.0.1/a.jpg\"},{\"src\":\"http://127.0.0.1/b.jpg\"},"
                + "{\"src\":\"http://127.0.0.1/c.jpg\"}]},\"comment_list\":{\"total\":0,\"list\":[]}}}");
        PictureNewsDetailActivity activity = open("p3");
        ApiStandIn.await(() -> "3".equals(text(activity, R.id.mImageTotalIndex)));
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // The counter is read from the current-index view to the end of its parent's children;
        // with "3", "/" and "3" the result is "3/3". Every later sibling must be a TextView for
        // the cast to hold.
        ViewGroup counter = (ViewGroup) activity.findViewById(R.id.mImageCurIndex).getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = counter.indexOfChild(activity.findViewById(R.id.mImageCurIndex)); i < counter.getChildCount(); i++) {
            shown.append(((TextView) counter.getChildAt(i)).getText());
        }
        assertEquals("3/3", shown.toString());
    }

    @Test
    public void theTextsOnTheBlackPageAreLightAndTheCommentBoxSaysWhatItIs() throws Exception {
        api.answer("v32/details/picDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"p2\","
                + "\"title\":\"图集\",\"praise_count\":\"5\",\"photo_manage\":[{\"src\":\"http://127.0.0.1/a.jpg\"},"
                + "{\"src\":\"http://127.0.0.1/b.jpg\"}]},\"comment_list\":{\"total\":3,\"list\":[]}}}");
        PictureNewsDetailActivity activity = open("p2");
        ApiStandIn.await(() -> "图集".equals(text(activity, R.id.news_pic_item_title)));
        // The page is black (#000000): each text on it must not be black too.
        for (int id : new int[]{R.id.news_pic_item_title, R.id.mImageCurIndex, R.id.mImageTotalIndex,
                R.id.news_detial_comment_label, R.id.news_praise_count_text, R.id.news_detail_comment_hint_text}) {
            // The mask drops the alpha byte, so any text whose RGB part is zero counts as black
            // whatever its alpha.
            assertTrue((((TextView) activity.findViewById(id)).getCurrentTextColor() & 0xffffff) != 0);
        }
        assertTrue(text(activity, R.id.news_detail_comment_hint_text).length() > 0);
        // The comment input that takes the bar's place while typing has a ground of its own its words read on.
        Drawable ground = activity.findViewById(R.id.news_commend_edit_layout).getBackground();
        // The edit layout's background must be a plain ColorDrawable, and Screens.readable
        // compares it with the send button's text color.
        assertTrue(ground instanceof ColorDrawable && Screens.readable(
                ((TextView) activity.findViewById(R.id.send_btn)).getCurrentTextColor(), ((ColorDrawable) ground).getColor()));
    }

    @Test
    public void leavingRightAfterASentCommentTakesItsSuccessNoteAlong() throws Exception {
        // Also answers addComment with a comment id, so sending succeeds.
        api.answer("v32/details/picDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"p1\","
                + "\"title\":\"图集\",\"photo_manage\":[{\"src\":\"http://127.0.0.1/a.jpg\"}]},\"comment_list\":{\"total\":0,\"list\":[]}}}")
                .answer("v32/user/addComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_id\":\"c9\"}}");
        Application app = RuntimeEnvironment.getApplication();
        ArticleBean item = new ArticleBean();
        item.id = "p1";
        item.show_type = "4";
        IntentUtils.redirectNewsDetail(app, item);
        // The controller is kept, not just the activity, so the test can later drive pause, stop
        // and destroy itself.
        ActivityController<PictureNewsDetailActivity> page = Robolectric.buildActivity(PictureNewsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ApiStandIn.await(() -> "图集".equals(text(page.get(), R.id.news_pic_item_title)));
        // Sends a comment on the news itself (TONEWS), with an empty third argument.
        page.get().sendComment("好图", "p1", "", NewsDetailActivity.ReplyToType.TONEWS);
        // Waits for a showing dialog that is not the loading dialog, which is taken to be the
        // success note.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != page.get().loadingDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog note = ShadowDialog.getLatestDialog();
        // Tearing the screen down at once must also close the note, so no dialog is left on a
        // destroyed activity.
        page.pause().stop().destroy();
        assertTrue(!note.isShowing());
    }
}
