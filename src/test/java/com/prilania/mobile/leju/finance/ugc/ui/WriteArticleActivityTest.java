/*
 * Robolectric tests drive WriteArticleActivity, step 1 of writing an article, through the intents
 * its real callers send, its views and the api rule, which answers and records requests to the
 * article endpoints. Each test builds the activity with start, fills the title and editor, clicks
 * a button, then checks the started intent, the latest toast or the last request body sent to a
 * path. tearDown resets the shared UserBean so that ids and publishing rights set by one test do
 * not carry into the next. Requests finish asynchronously, so the tests wait on a condition
 * through ApiStandIn.await before they read results.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.ugc.bean.WriteArticleDetailBean;
import com.prilania.mobile.leju.finance.ugc.view.CustomRichEditor;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing an article, step 1: a new article goes on to step 2 or to the drafts; an opened file or a draft opens with its text. */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleActivityTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own rule: its
     * canned answers per API path and the requests it records, read back through last(path).body.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // UserBean is a singleton, and openedTextFileBecomesTheArticleForEditorsOnly sets userid,
        // ucode and can_pub_article on it, so it must be cleaned here or later tests start with
        // those rights.
        UserBean.getInstance().clean();
    }

    private WriteArticleActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and respond to performClick.
        return Robolectric.buildActivity(WriteArticleActivity.class, intent).setup().get();
    }

    private static Intent newArticle() {
        // As the result page's "write another" starts it: no extras.
        return new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class);
    }

    @Test
    public void theEditorsToolButtonsShowTheirImages() {
        WriteArticleActivity activity = start(newArticle());
        // All four editor tool buttons must carry a drawable, so a missing or broken image
        // resource makes getDrawable return null and fails this check.
        for (int id : new int[] {R.id.add_img, R.id.add_bold, R.id.add_import_msg, R.id.add_zhu}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void newArticleIsPublishedThroughStepTwoOrSavedAsDraft() throws Exception {
        // One answer serves both requests below, the step-2 publish and the later draft save,
        // because both go to addArticle.
        api.answer("v32/personalarticle/addArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_id\":\"a1\",\"publish_status\":\"1\"}}");
        WriteArticleActivity activity = start(newArticle());
        ((EditText) activity.findViewById(R.id.article_title)).setText("标题一");
        ((CustomRichEditor) activity.findViewById(R.id.editor)).setText("正文第一段");

        // Submit on step 1 starts step 2 and passes the article under the "data" extra as a
        // WriteArticleDetailBean.
        activity.findViewById(R.id.submit_text).performClick();
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteArticleStep2Activity.class.getName(), step2.getComponent().getClassName());
        WriteArticleDetailBean data = step2.getParcelableExtra("data");
        assertEquals("标题一", data.title);
        // The editor's content travels as HTML, so it is parsed back to plain text and trimmed
        // before it is compared with the typed paragraph.
        assertEquals("正文第一段", Html.fromHtml(data.content, Html.FROM_HTML_MODE_LEGACY).toString().trim());

        // Step 2 publishes it and opens the result page.
        WriteArticleStep2Activity publish = Robolectric.buildActivity(WriteArticleStep2Activity.class, step2).setup().get();
        publish.findViewById(R.id.submit_text).performClick();
        // The publish request is asynchronous and step 2 finishes when it returns, so the test
        // waits for isFinishing before it reads the request.
        ApiStandIn.await(publish::isFinishing);
        // In the form body, status=0 marks a publish, and status=10 marks the draft save further
        // down.
        assertTrue(api.last("v32/personalarticle/addArticle").body.contains("status=0"));
        assertEquals(SendArticleResultSucessActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // Publishing closes step 1 too.
        assertTrue(activity.isFinishing());

        // A fresh step-1 activity is needed because the first one has been closed by the publish.
        WriteArticleActivity draft = start(newArticle());
        ((EditText) draft.findViewById(R.id.article_title)).setText("标题一");
        ((CustomRichEditor) draft.findViewById(R.id.editor)).setText("正文第一段");
        draft.findViewById(R.id.draft_text).performClick();
        ApiStandIn.await(draft::isFinishing);
        String body = api.last("v32/personalarticle/addArticle").body;
        assertTrue(body.contains("status=10"));
        // The body is form-URL-encoded, so the title is compared in its UTF-8 encoded form.
        assertTrue(body.contains("title=" + java.net.URLEncoder.encode("标题一", "UTF-8")));
        assertEquals(MyDraftsActivity.class.getName(), shadowOf(draft).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTitleOrBodyGetsItsMessageAndSummaryIsCut() {
        WriteArticleActivity activity = start(newArticle());

        // With both fields empty, the title check runs first, so only its message shows.
        activity.findViewById(R.id.submit_text).performClick();
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.article_title)).setText("标题一");
        ((CustomRichEditor) activity.findViewById(R.id.editor)).setText("  ");
        // A body made only of spaces counts as empty, and the draft button runs the same checks as
        // submit.
        activity.findViewById(R.id.draft_text).performClick();
        assertEquals("请输入文章正文", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(activity).getNextStartedActivity());
        ApiStandIn.await(() -> true);
        // No request reached addArticle, so a failed check stops the flow before any network call.
        assertNull(api.last("v32/personalarticle/addArticle"));

        // The summary is cut back to 120 characters.
        EditText summary = activity.findViewById(R.id.summary_text);
        // new char[130] holds 130 NUL characters, and replace turns them into 130 copies of one
        // character, 10 over the limit; the field keeps 120, and the counter shows 120/120.
        summary.setText(new String(new char[130]).replace('\0', '字'));
        assertEquals(120, summary.getText().length());
        assertEquals("120/120", ((TextView) activity.findViewById(R.id.text_count)).getText().toString());
    }

    @Test
    public void openedTextFileBecomesTheArticleForEditorsOnly() throws Exception {
        // The file name without its extension becomes the title, and the file sits in the app's
        // cache directory so the app can read it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "稿件.txt");
        Files.write(file.toPath(), "第一行\n第二行".getBytes(StandardCharsets.UTF_8));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";

        // The user is signed in but can_pub_article is still false, so IntentUtils shows the
        // no-permission toast and starts nothing.
        IntentUtils.uriRedirectOperate(caller, Uri.fromFile(file));
        assertEquals("抱歉，您无此权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());

        UserBean.getInstance().can_pub_article = true;
        IntentUtils.uriRedirectOperate(caller, Uri.fromFile(file));
        // The writer is started from the exact intent that IntentUtils built, so it receives the
        // file Uri as a real launch would.
        WriteArticleActivity activity = start(shadowOf(caller).getNextStartedActivity());
        assertEquals("稿件", ((EditText) activity.findViewById(R.id.article_title)).getText().toString());
        // Each line of the file is a paragraph of the body.
        assertEquals("第一行\n第二行", ((CustomRichEditor) activity.findViewById(R.id.editor)).getText().toString().trim().replaceAll("\n+", "\n"));
    }

    @Test
    public void draftOpensWithItsTitleSummaryAndBody() throws Exception {
        api.answer("v32/personalarticle/articleDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"id\":\"d7\",\"title\":\"草稿标题\",\"zhaiyao\":\"摘要\",\"content\":\"<p>草稿正文</p>\"}}");
        // As the drafts list's edit button starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class)
                .putExtra("articleid", "d7").putExtra("source", "2");
        // Together, articleid and source "2" make the writer load the draft through articleDetail
        // instead of opening empty.
        WriteArticleActivity activity = start(intent);
        EditText title = activity.findViewById(R.id.article_title);
        // The detail request is asynchronous, so the test waits until the loaded title is in the
        // field before it checks the other fields.
        ApiStandIn.await(() -> "草稿标题".contentEquals(title.getText()));

        // The request carries the id from the "articleid" extra as article_id.
        assertTrue(api.last("v32/personalarticle/articleDetail").body.contains("article_id=d7"));
        assertEquals("摘要", ((EditText) activity.findViewById(R.id.summary_text)).getText().toString());
        assertEquals("草稿正文", ((CustomRichEditor) activity.findViewById(R.id.editor)).getText().toString().trim());
    }
}
