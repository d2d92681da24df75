/*
 * Robolectric tests for WriteArticleStep2Activity and the pages it opens: RelateActivity for tags,
 * companies and media, the cover sheet and cropper, the preview, and the success and failure
 * pages. Most tests start step 2 through fromStepOne, answer the API paths they need on the api
 * rule, drive clicks, and then carry results back by hand with receiveResult, since Robolectric
 * does not deliver one activity's result to another. The checks read visible text through
 * Screens.shows and layout, and the form body of the last request to each path. One test starts at
 * step 1 to show that an article already published reaches step 2 without a draft button.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.mine.ui.MyArticleActivity;
import com.prilania.mobile.leju.finance.roadshow.UploadStandIn;
import com.prilania.mobile.leju.finance.ugc.bean.SendArticleResultBean;
import com.prilania.mobile.leju.finance.ugc.bean.WriteArticleDetailBean;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import apistub.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing an article, step 2: related tags and media picked in RelateActivity go out with the article; the preview and result pages. */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleStep2ActivityTest {
    /**
     * Each test gets a fresh rule holding its own canned answers and recorded requests.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** As step 1 starts it for a new article: the article under "data", its source (none) under "parameter_key". */
    private static Intent fromStepOne() {
        // The article has no id, as a new one from step 1 would.
        WriteArticleDetailBean article = new WriteArticleDetailBean();
        article.title = "标题一";
        article.content = "<p>正文</p>";
        // The cast picks the putExtra(String, String) overload; a bare null would not compile,
        // because several overloads would match.
        return new Intent(RuntimeEnvironment.getApplication(), WriteArticleStep2Activity.class)
                .putExtra("data", article).putExtra("parameter_key", (String) null);
    }

    /** Runs RelateActivity as step 2 starts it, searches, taps the first row's button and returns its result to step 2. */
    private static void pick(WriteArticleStep2Activity step2, int button, String word, boolean confirm) {
        // The button starts RelateActivity for a result, and that request is captured so the
        // result can be fed back to step 2 with it.
        step2.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(step2).getNextStartedActivityForResult();
        // RelateActivity is built from the captured intent, so it sees the same extras step 2
        // sent, which decide what it searches.
        RelateActivity relate = Robolectric.buildActivity(RelateActivity.class, started.intent).setup().get();
        ((EditText) relate.findViewById(R.id.search_et)).setText(word);
        ListView list = relate.findViewById(2131297279);
        // The search runs asynchronously, so the test waits until the window is laid out and the
        // list has at least one row to tap.
        ApiStandIn.await(() -> layout(relate.getWindow().getDecorView()) != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.add_tag_layout).performClick();
        // Tags are returned only once the title bar's right button confirms them, while a media
        // row (confirm false) finishes RelateActivity on its own tap; the assertion below holds in
        // both cases.
        if (confirm) {
            relate.findViewById(R.id._baseRight_text).performClick();
        }
        assertTrue(relate.isFinishing());
        // The result code and intent set by RelateActivity reach step 2's result handling together
        // with the original request.
        shadowOf(step2).receiveResult(started.intent, shadowOf(relate).getResultCode(), shadowOf(relate).getResultIntent());
    }

    @Test
    public void withoutADefaultMediaTheMediaChoiceStillShowsAWord() throws Exception {
        api.answer("v32/personalarticle/checkContent", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person\":[{\"id\":\"p1\",\"name\":\"张三\"}]}}");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        // The person row appears only once the checkContent answer has been applied, so waiting on
        // it means the media field has been filled too.
        ApiStandIn.await(() -> shows(step2.findViewById(R.id.person_tag_layout), "张三"));
        TextView media = step2.findViewById(R.id.media_source);
        // Without default_media, the media field keeps empty text but still shows its hint.
        assertTrue(media.getText().length() == 0 && media.getHint() != null && media.getHint().length() > 0);
    }

    @Test
    public void theTagSearchOpensWithNoLoadingCoverBeforeAWordIsTyped() {
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        step2.findViewById(R.id.add_tag_tv).performClick();
        RelateActivity relate = Robolectric.buildActivity(RelateActivity.class, shadowOf(step2).getNextStartedActivityForResult().intent).setup().get();
        // The window is laid out before the visibility checks: the search field must be showing
        // and the loading cover must not.
        layout(relate.getWindow().getDecorView());
        assertTrue(relate.search_et.isShown() && !relate.loadLayout.isShown());
    }

    @Test
    public void theTagSearchShowsItsClearButtonOnceAWordIsTyped() {
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        step2.findViewById(R.id.add_tag_tv).performClick();
        RelateActivity relate = Robolectric.buildActivity(RelateActivity.class, shadowOf(step2).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) relate.findViewById(R.id.search_et)).setText("地产");
        // Typing a word reveals the clear button, and the button must have its background image.
        assertTrue(relate.search_clear.isShown() && relate.search_clear.getBackground() != null);
    }

    @Test
    public void pickedTagAndMediaAreSentAndARefusalOpensTheFailurePage() throws Exception {
        api.answer("v32/personalarticle/checkContent", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_media\":{\"id\":\"m0\",\"name\":\"默认媒体\"},\"person\":[{\"id\":\"p1\",\"name\":\"张三\"}]}}");
        api.answer("v32/personalarticle/selectTag", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"t1\",\"name\":\"地产\"},{\"id\":\"t2\",\"name\":\"地产金融\"}]}");
        api.answer("v32/personalarticle/getMedia", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"m9\",\"name\":\"财经日报\"}]}");
        // A publish_status of "3", together with message and publish_message, makes step 2 open
        // the failure page instead of the success page.
        api.answer("v32/personalarticle/addArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"article_id\":\"a9\",\"publish_status\":\"3\",\"message\":\"发布失败\",\"publish_message\":\"含有敏感词\"}}");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        View persons = step2.findViewById(R.id.person_tag_layout);
        ApiStandIn.await(() -> shows(persons, "张三"));
        // checkContent is sent when step 2 opens, with the article title from the "data" extra.
        assertTrue(api.last("v32/personalarticle/checkContent").body.contains("title=" + java.net.URLEncoder.encode("标题一", "UTF-8")));
        assertEquals("默认媒体", ((TextView) step2.findViewById(R.id.media_source)).getText().toString());

        pick(step2, R.id.add_tag_tv, "地产", true);
        // Typing in RelateActivity sends the word to selectTag as search_word.
        assertTrue(api.last("v32/personalarticle/selectTag").body.contains("search_word="));
        assertTrue(shows(step2.findViewById(R.id.tag_layout), "地产"));
        // Picking a media replaces the default media that checkContent supplied.
        pick(step2, R.id.media_source, "财经", false);
        assertEquals("财经日报", ((TextView) step2.findViewById(R.id.media_source)).getText().toString());

        step2.findViewById(R.id.submit_text).performClick();
        // The failure page is started for a result, so the test waits until that start is queued
        // before it reads the request.
        ApiStandIn.await(() -> shadowOf(step2).peekNextStartedActivityForResult() != null);
        String body = api.last("v32/personalarticle/addArticle").body;
        // Each id list ends with a comma, so a single tag t1 is sent as "t1," and encoded as
        // t1%2C.
        assertTrue(body, body.contains("tags=t1%2C"));
        assertTrue(body, body.contains("persons=p1%2C"));
        assertTrue(body, body.contains("media_id=m9"));
        assertTrue(body, body.contains("status=0"));

        // A refused article opens the failure page; "back to edit" reopens the writer on it and closes step 2.
        ShadowActivity.IntentForResult failed = shadowOf(step2).getNextStartedActivityForResult();
        assertEquals(SendArticleResultFaileActivity.class.getName(), failed.intent.getComponent().getClassName());
        // The failure page is started with request code 106, and its result comes back to step 2
        // under that code.
        assertEquals(106, failed.requestCode);
        // Step 2 stays open while the failure page shows, so the writer can still be closed
        // through its result.
        assertFalse(step2.isFinishing());
        SendArticleResultFaileActivity page = Robolectric.buildActivity(SendArticleResultFaileActivity.class, failed.intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "发布失败"));
        assertTrue(shows(root, "含有敏感词"));
        page.findViewById(R.id.back_btn).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(WriteArticleActivity.class.getName(), edit.getComponent().getClassName());
        // Back to edit reopens the writer on the article id the server returned, a9, not on a new
        // article.
        assertEquals("a9", edit.getStringExtra("articleid"));
        shadowOf(step2).receiveResult(failed.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Handing the failure page's result back to step 2 closes step 2.
        assertTrue(step2.isFinishing());
    }

    @Test
    public void previewShowsTheArticleAndSuccessLeadsToTheList() {
        // A draft the server flagged: its flagged words are marked in the preview.
        Intent fromDraft = fromStepOne();
        // The bean from fromStepOne is changed and put back under "data", so step 2 opens with the
        // flagged content and the tag.
        WriteArticleDetailBean article = fromDraft.getParcelableExtra("data");
        article.content = "<p>含有敏感词的正文</p>";
        // checkList holds the flagged words that the preview has to mark.
        article.checkList = Collections.singletonList("敏感词");
        TagBean tag = new TagBean();
        tag.name = "地产";
        article.tags = new ArrayList<>(Collections.singletonList(tag));
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromDraft.putExtra("data", article)).setup().get();
        ((TextView) step2.findViewById(R.id.media_author)).setText("李四");
        step2.findViewById(R.id.priview_text).performClick();
        Intent preview = shadowOf(step2).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ArticlePriviewDetailActivity.class, preview).setup().get();
        View root = layout(page.getWindow().getDecorView());
        assertTrue(shows(root, "标题一"));
        assertTrue(shows(root, "作者：李四"));
        assertTrue(shows(root, "地产"));
        String html = shadowOf((WebView) page.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL().data;
        // The flagged word is wrapped in a font element with the leju_finance_ugc class and the
        // colour #ff0103 inside the HTML loaded into the WebView.
        assertTrue(html, html.contains("含有<font class=\"leju_finance_ugc\" color=\"#ff0103\">敏感词</font>的正文"));

        // As step 2 opens it after a publish still under review (status 1).
        SendArticleResultBean result = new SendArticleResultBean();
        result.message = "提交成功";
        // Status "1" with a SendArticleResultBean matches how step 2 opens this page after a
        // publish still under review.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendArticleResultSucessActivity.class)
                .putExtra("status", "1").putExtra("data", result);
        Activity success = Robolectric.buildActivity(SendArticleResultSucessActivity.class, intent).setup().get();
        assertTrue(shows(success.getWindow().getDecorView(), "提交成功"));
        success.findViewById(R.id.to_send_list_btn).performClick();
        Intent list = shadowOf(success).getNextStartedActivity();
        assertEquals(MyArticleActivity.class.getName(), list.getComponent().getClassName());
        // The list button opens MyArticleActivity on the tab whose title is PUBLISHING's, then
        // closes the success page.
        assertEquals(MyArticleActivity.Index.PUBLISHING.title, list.getStringExtra("parameter_key"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void theSearchedWordStandsOutInTheFoundTags() throws Exception {
        api.answer("v32/personalarticle/selectTag", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"t1\",\"name\":\"地产\"},{\"id\":\"t2\",\"name\":\"地产金融\"}]}");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        step2.findViewById(R.id.add_tag_tv).performClick();
        RelateActivity relate = Robolectric.buildActivity(RelateActivity.class, shadowOf(step2).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) relate.findViewById(R.id.search_et)).setText("地产");
        ListView list = relate.findViewById(2131297279);
        // The test waits for two rows because the second name contains the searched word followed
        // by more text.
        ApiStandIn.await(() -> layout(relate.getWindow().getDecorView()) != null && list.getChildCount() > 1);
        Spanned name = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.search_tag_tv)).getText();
        // The span over the first two characters, the length of the searched word, gives the
        // highlight colour.
        int word = name.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor();
        // The rows lie on the page's white.
        assertTrue(ColorUtils.calculateContrast(word, Color.WHITE) >= 3);
    }

    @Test
    public void aSearchWithoutResultShowsTheEmptyView() throws Exception {
        // An empty data array gives a search with no results.
        api.answer("v32/personalarticle/selectCompany", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        step2.findViewById(R.id.add_company_tv).performClick();
        Intent intent = shadowOf(step2).getNextStartedActivityForResult().intent;
        RelateActivity relate = Robolectric.buildActivity(RelateActivity.class, intent).setup().get();
        View root = relate.getWindow().getDecorView();
        // The company search shows its own title, which shows the extras told RelateActivity which
        // search to run.
        assertTrue(shows(layout(root), "关联公司"));
        ((EditText) relate.findViewById(R.id.search_et)).setText("无此公司");
        // The empty view appears only after the asynchronous search returns, so the test waits for
        // its text.
        ApiStandIn.await(() -> shows(layout(root), "没有搜索到相关内容"));
    }

    @Test
    public void aPublishedArticleEditedAgainCannotGoToTheDrafts() throws Exception {
        api.answer("v32/personalarticle/articleDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"id\":\"a5\",\"title\":\"已发文章\",\"content\":\"<p>正文</p>\"}}");
        // As the list of published articles starts the writer for one of them.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class)
                .putExtra("articleid", "a5").putExtra("source", "4");
        // Together, articleid and source "4" open the writer on an article that is already
        // published.
        WriteArticleActivity stepOne = Robolectric.buildActivity(WriteArticleActivity.class, edit).setup().get();
        EditText title = stepOne.findViewById(R.id.article_title);
        ApiStandIn.await(() -> "已发文章".contentEquals(title.getText()));
        stepOne.findViewById(R.id.submit_text).performClick();
        Intent next = shadowOf(stepOne).getNextStartedActivity();
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, next).setup().get();
        // Step 2 hides the draft button for such an article.
        assertEquals(View.GONE, step2.findViewById(R.id.draft_text).getVisibility());
    }

    /** An installed app that handles the given action for images. */
    private static void installImageApp(String action, String name) {
        ComponentName app = new ComponentName("com.example.images", name);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering the component lets the package manager resolve implicit intents to it.
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void aCoverIsPickedFromTheAlbumThroughTheSheetAndCroppedAtThreeToTwo() throws Exception {
        // Both permissions are granted, so the sheet goes straight to the album instead of asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        installImageApp(Intent.ACTION_PICK, "Album");
        // Apps for pick and crop are installed so that both implicit intents can resolve.
        installImageApp("com.android.camera.action.CROP", "Crop");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();

        step2.findViewById(R.id.upload_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView sources = sheet.findViewById(R.id.list);
        // The list is laid out so that getChildAt(0) returns a row.
        layout(sources);
        assertTrue(shows(sources, "从相册选择"));
        // The first row is the album, and picking it closes the sheet.
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult album = shadowOf(step2).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album result carries the picked Uri as its data, which is what sends it on to the
        // cropper.
        shadowOf(step2).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(step2).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        assertEquals(2, crop.getIntExtra("aspectY", 0));
        // The crop output is 3:2 and outputY is screenWidth * 2 / 3 in integer math, so a width of
        // 1080 gives 720 and a width of 1000 gives 666.
        assertEquals(LejuApplication.screenWidth * 2 / 3, crop.getIntExtra("outputY", 0));

        // The cropped picture is uploaded and becomes the selected cover sent with the article.
        ApiServer upload = UploadStandIn.start("http://127.0.0.1/card.jpg");
        // The crop intent names its output file, and a sample picture is copied there so the
        // upload has a real image to send.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(UploadStandIn.picture().getPath()).toPath(), new File(output.getPath()).toPath());
        // Counting earlier requests lets the wait below detect the new upload.
        int uploads = upload.requests().size();
        shadowOf(step2).receiveResult(crop, Activity.RESULT_OK, new Intent());
        RecyclerView covers = step2.findViewById(R.id.mRecyclerView);
        // The upload is asynchronous, so the test waits for both the request and a cover in the
        // list.
        ApiStandIn.await(() -> upload.requests().size() > uploads && covers.getAdapter().getItemCount() > 0);
        assertFalse(ShadowToast.showedToast("上传图片失败, 请稍后重试"));
        api.answer("v32/personalarticle/addArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_id\":\"a1\",\"publish_status\":\"1\"}}");
        step2.findViewById(R.id.submit_text).performClick();
        ApiStandIn.await(step2::isFinishing);
        // The body is decoded so that the URLs and the JSON array can be matched as plain text.
        String body = URLDecoder.decode(api.last("v32/personalarticle/addArticle").body, "UTF-8");
        // The uploaded URL goes out both as thumb and as the only entry of the thumbs JSON array.
        assertTrue(body, body.contains("thumb=http://127.0.0.1/card.jpg") && body.contains("thumbs=[\"http://127.0.0.1/card.jpg\"]"));
    }

    @Test
    public void savedToTheDraftsOpensTheDrafts() throws Exception {
        // A draft save needs only article_id; no publish_status is given.
        api.answer("v32/personalarticle/addArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_id\":\"a1\"}}");
        WriteArticleStep2Activity step2 = Robolectric.buildActivity(WriteArticleStep2Activity.class, fromStepOne()).setup().get();
        step2.findViewById(R.id.draft_text).performClick();
        ApiStandIn.await(step2::isFinishing);
        // status=10 marks a draft, and once it returns step 2 closes and opens the drafts list.
        assertTrue(api.last("v32/personalarticle/addArticle").body.contains("status=10"));
        assertEquals(MyDraftsActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }
}
