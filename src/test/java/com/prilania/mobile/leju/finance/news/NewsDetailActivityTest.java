/*
 * Robolectric tests for NewsDetailActivity, each opening it through IntentUtils.redirectNewsDetail
 * and answering newNewsDetails and recommendAndComment through ApiStandIn. They cover the title
 * and body, the comment count with three inline comments, the move to CommentsListActivity, and
 * sending a comment. They also cover praise and collect with a login detour, image placeholders
 * replaced by script, the share poster and the title bar's icons. Tests that need a signed-in
 * reader write into the UserBean singleton and reset its fields in a finally block, so other tests
 * start as guests.
 */
package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.dialog.GridDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page as a list item opens it (IntentUtils.redirectNewsDetail): body, comments, the way to all comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Builds the comment_list JSON with total passed separately from the entries, so it can claim
     * more comments than are listed. comments(5, 1, 4) yields c1 to c4 with total 5, and every
     * entry but the first is preceded by a comma.
     */
    private static String comments(int total, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append("{\"comment_id\":\"c").append(i)
                    .append("\",\"username\":\"读者").append(i).append("\",\"content\":\"评论").append(i).append("\"}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

    /**
     * The intent comes from redirectNewsDetail for an ArticleBean with only an id and an empty
     * show_type; it is caught from the application's shadow and checked to target
     * NewsDetailActivity before the activity is built with it.
     */
    private NewsDetailActivity open(String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        ArticleBean item = new ArticleBean();
        item.id = newsId;
        item.show_type = "";
        IntentUtils.redirectNewsDetail(app, item);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsItsBodyAndFirstCommentsAndOpensAllComments() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n1\","
                + "\"title\":\"楼市新政出台\",\"media\":\"乐居财经\",\"content\":\"<p>正文第一段</p>\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":"
                + comments(5, 1, 4) + "}}");
        NewsDetailActivity activity = open("n1");
        TextView label = activity.findViewById(R.id.news_detial_comment_label);
        // The label shows the total, 5, not the four listed entries, and waiting on it makes sure
        // the comment answer has been applied.
        ApiStandIn.await(() -> "5".equals(label.getText().toString()));

        // The detail request must carry the article id.
        assertTrue(api.last("v32/details/newNewsDetails").body.contains("n1"));
        assertEquals("楼市新政出台", ((TextView) activity.findViewById(R.id.news_detail_info_title)).getText().toString());
        WebView body = activity.findViewById(R.id.news_conent_webview);
        // The HTML content must reach the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>正文第一段</p>"));
        // Three comments inline, the rest behind the "more" button.
        assertEquals(3, ((ListView) activity.findViewById(R.id.comment_listview)).getAdapter().getCount());
        View more = activity.findViewById(R.id.news_comment_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The list screen receives the article as a NewsBean under parameter_key, and the comment
        // data with its total under comment_list.
        assertEquals("n1", ((NewsDetailEntry.NewsBean) listIntent.getSerializableExtra("parameter_key")).id);
        assertEquals(5, ((CommentListBean) listIntent.getSerializableExtra("comment_list")).total);
    }

    @Test
    public void anEntryWhoseCompanyCarriesAQuoteSurvivesJavaSerialization() throws Exception {
        NewsDetailEntry entry = new NewsDetailEntry();
        // The company list is parsed from JSON with nested stock data, so every nested type has to
        // be serializable for the round trip to work.
        entry.company_list = GsonUtil.parseDataByGson(new JSONObject("{\"total\":\"1\",\"list\":[{\"id\":\"c1\",\"title\":\"万科\","
                + "\"company_stock_code\":\"000002\",\"company_stock_data\":{\"code\":\"000002\",\"zxj\":\"9.80\",\"status\":1}}]}"),
                NewsDetailEntry.CompanyBeanListInfo.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(entry);
        // Writing to a byte array and reading it back is a full Java serialization round trip, and
        // the nested zxj value must survive it.
        NewsDetailEntry copy = (NewsDetailEntry) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("9.80", copy.company_list.list.get(0).company_stock_data.zxj);
    }

    @Test
    public void anArticleWithoutCommentsInvitesOneAndAFailedLoadShowsTheServerMessage() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n2\",\"title\":\"无评论\",\"content\":\"<p>正文</p>\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        NewsDetailActivity activity = open("n2");
        // Waiting for the request only proves it was sent; an empty label cannot be waited on, so
        // the pause and the extra await give the answer time to be applied.
        ApiStandIn.await(() -> api.last("v32/details/recommendAndComment") != null);
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        // A total of 0 leaves the label empty rather than showing 0.
        assertEquals("", ((TextView) activity.findViewById(R.id.news_detial_comment_label)).getText().toString());
        // With no comments, the more button only shows an invitation toast and starts no activity.
        activity.findViewById(R.id.news_comment_more_btn).performClick();
        assertEquals("欢迎发表精彩评论~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A failure answer (result 0) for another article must put the server's message on screen.
        api.answer("v32/details/newNewsDetails", "{\"result\":\"0\",\"message\":\"文章已下线\"}");
        NewsDetailActivity gone = open("n3");
        ApiStandIn.await(() -> shows(gone.getWindow().getDecorView(), "文章已下线"));
    }

    @Test
    public void aSentCommentGoesFirstAndCountsAndALoggedOutReaderIsSentToLogin() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n4\","
                + "\"title\":\"可评论\",\"content\":\"<p>正文</p>\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":"
                + comments(1, 1, 1) + "}}");
        api.answer("v32/user/addComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_id\":\"c9\"}}");
        NewsDetailActivity activity = open("n4");
        TextView label = activity.findViewById(R.id.news_detial_comment_label);
        ApiStandIn.await(() -> "1".equals(label.getText().toString()));
        TextView input = activity.findViewById(R.id.send_edt);
        input.setText("说得好");

        activity.findViewById(R.id.send_btn).performClick();
        // A guest who sends a comment is taken to LoginActivity, and no addComment request is
        // made.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(api.last("v32/user/addComment"));

        // Filling the UserBean singleton signs the reader in for the retry; the finally block
        // clears these fields so later tests see a guest again.
        UserBean user = UserBean.getInstance();
        user.userid = "u1";
        user.ucode = "code1";
        user.nickname = "读者甲";
        try {
            activity.findViewById(R.id.send_btn).performClick();
            // The label going from 1 to 2 shows the count was raised once the comment was
            // accepted.
            ApiStandIn.await(() -> "2".equals(label.getText().toString()));
            String sent = URLDecoder.decode(api.last("v32/user/addComment").body, "UTF-8");
            assertTrue(sent, sent.contains("说得好") && sent.contains("article_id=n4"));
            ListView inline = activity.findViewById(R.id.comment_listview);
            // The new comment, with the id c9 from the server's answer, goes to the top of the
            // inline list, and the input is cleared.
            assertEquals("c9", ((CommentBean) inline.getAdapter().getItem(0)).comment_id);
            assertEquals("", input.getText().toString());
        } finally {
            user.userid = "";
            user.ucode = "";
            user.nickname = "";
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts every recorded request to the path, not only the last one, which is what proves that
     * a repeated tap sent nothing.
     */
    private static int sent(ApiStandIn api, String path) {
        return (int) api.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void praiseAndCollectAreSentAndShownAndCollectingAsksAGuestToLogInFirst() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n5\","
                + "\"title\":\"可点赞\",\"content\":\"<p>正文</p>\",\"praise_count\":\"12\",\"is_collect\":\"0\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        api.answer("v32/praise/addPraise", "{\"result\":\"1\",\"message\":\"\"}");
        api.answer("v32/details/intoNews", "{\"result\":\"1\",\"message\":\"\"}");
        NewsDetailActivity activity = open("n5");
        ApiStandIn.await(() -> "可点赞".equals(text(activity, R.id.news_detail_info_title)));
        // The count starts from praise_count in the detail answer.
        assertEquals("12", text(activity, R.id.news_praise_count_text));

        activity.findViewById(R.id.news_detail_praise_btn).performClick();
        ApiStandIn.await(() -> "已点赞".equals(text(activity, R.id.dianzan_state_text)));
        String praise = URLDecoder.decode(api.last("v32/praise/addPraise").body, "UTF-8");
        // The praise request carries the article id, the zan operation and type_id 1, and the
        // shown count goes from 12 to 13.
        assertTrue(praise, praise.contains("news_id=n5") && praise.contains("operate=zan") && praise.contains("type_id=1"));
        assertEquals("13", text(activity, R.id.news_praise_count_text));
        // Taking the praise back is local only.
        activity.findViewById(R.id.news_detail_praise_btn).performClick();
        assertEquals("点赞", text(activity, R.id.dianzan_state_text));
        assertEquals("12", text(activity, R.id.news_praise_count_text));
        // Still exactly one addPraise request after the second tap.
        assertEquals(1, sent(api, "v32/praise/addPraise"));

        activity.findViewById(R.id.news_detail_favorite_btn).performClick();
        // Collecting as a guest starts LoginActivity, and no intoNews request is made yet.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(api.last("v32/details/intoNews"));
        UserBean user = UserBean.getInstance();
        user.userid = "u1";
        user.ucode = "code1";
        try {
            // Back from login, the collect goes ahead.
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
            ApiStandIn.await(() -> "已收藏".equals(text(activity, R.id.collection_state_text)));
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            String collect = URLDecoder.decode(api.last("v32/details/intoNews").body, "UTF-8");
            // The collect request carries the article id, the add operation and the user id.
            assertTrue(collect, collect.contains("news_id=n5") && collect.contains("operate=add") && collect.contains("uid=u1"));

            // Tapping the collection layout again sends a del request and resets the label.
            activity.findViewById(R.id.colletion_layout).performClick();
            ApiStandIn.await(() -> "收藏".equals(text(activity, R.id.collection_state_text)));
            assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
            assertTrue(URLDecoder.decode(api.last("v32/details/intoNews").body, "UTF-8").contains("operate=del"));
        } finally {
            user.userid = "";
            user.ucode = "";
        }
    }

    @Test
    public void aBodyImageShowsItsPlaceholderAndIsSwappedInByThePage() throws Exception {
        // A real 20 by 30 PNG is written to a temporary file so the image fetch has something to
        // decode.
        File image = File.createTempFile("body", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // content_imgs pairs each img tag in the content with the address to fetch, and here that
        // address is the temporary file.
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n7\","
                + "\"title\":\"有图\",\"content\":\"<p>正文</p><img src='p1'>\",\"content_imgs\":[{\"img_tag\":\"<img src='p1'>\","
                + "\"src\":\"" + Uri.fromFile(image) + "\"}]}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        NewsDetailActivity activity = open("n7");
        ApiStandIn.await(() -> "有图".equals(text(activity, R.id.news_detail_info_title)));
        WebView body = activity.findViewById(R.id.news_conent_webview);
        String page = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The loaded page must have the tag swapped for the bundled placeholder with id news_img0,
        // and it must define the replacement function.
        assertTrue(page, page.contains("src=\"file:///android_res/mipmap/news_detail_pic_placeholder.png\" id=\"news_img0\"")
                && page.contains("function img_replace_by_id(id, src)"));
        // getIdentifier returns 0 for a missing resource, so the placeholder must both exist and
        // decode.
        int placeholder = activity.getResources().getIdentifier("news_detail_pic_placeholder", "mipmap", activity.getPackageName());
        assertTrue(placeholder != 0 && BitmapFactory.decodeResource(activity.getResources(), placeholder) != null);

        // Once the page has loaded, the fetched image replaces the placeholder through the page's function.
        shadowOf(body).getWebViewClient().onPageFinished(body, "about:blank");
        ApiStandIn.await(() -> shadowOf(body).getLastEvaluatedJavascript() != null);
        // The script must target news_img0 and pass the image as a base64 data URI.
        assertTrue(shadowOf(body).getLastEvaluatedJavascript().startsWith("img_replace_by_id('news_img0', 'data:image/gif;base64,"));
    }

    /** Opens the title bar's share grid and picks its poster item. */
    private static void pickPoster(NewsDetailActivity activity) {
        activity.findViewById(R.id.iv_detail_right_share).performClick();
        // The grid is a dialog that appears after the tap; waiting for it keeps the click from
        // reaching an older dialog.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof GridDialog && ShadowDialog.getLatestDialog().isShowing());
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成海报").getParent()).performClick();
    }

    @Test
    public void thePosterIsMadeFromTheShareGridAndAFailedImageSaysSo() throws Exception {
        // A small PNG in a temporary file is what the first poster address points to.
        File image = File.createTempFile("poster", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n6\","
                + "\"title\":\"可分享\",\"content\":\"<p>正文</p>\",\"share_url\":\"https://news.example/n6\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        api.answer("v32/share/shareNewsImage", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{\"url\":\""
                + Uri.fromFile(image) + "\"}}}");
        // Storage permission is granted on the application before the activity opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsDetailActivity activity = open("n6");
        ApiStandIn.await(() -> "可分享".equals(text(activity, R.id.news_detail_info_title)));

        pickPoster(activity);
        // A second grid offering 保存图片 appears once the poster is ready.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof GridDialog && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片"));
        // The poster request carries the article id.
        assertTrue(URLDecoder.decode(api.last("v32/share/shareNewsImage").body, "UTF-8").contains("id=n6"));
        // The poster grid is dismissed so the next pickPoster finds the share grid it opens rather
        // than this one.
        ShadowDialog.getLatestDialog().dismiss();

        // A poster address that gives no image gets the code's message.
        api.answer("v32/share/shareNewsImage", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{\"url\":\""
                + BaseHttpClient.apiBaseUrl + "nothing\"}}}");
        pickPoster(activity);
        ApiStandIn.await(() -> "图片请求超时,请重新尝试~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBackShareAndCommentControlsShowAnIconOrAWord() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n5\",\"title\":\"标题\",\"content\":\"<p>正文</p>\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":" + comments(5, 1, 4) + "}}");
        NewsDetailActivity activity = open("n5");
        TextView label = activity.findViewById(R.id.news_detial_comment_label);
        ApiStandIn.await(() -> "5".equals(label.getText().toString()));
        // Laying out the decor view gives the icons real sizes to check.
        layout(activity.getWindow().getDecorView());
        // Each control must have a drawable and a nonzero size, so it shows as an icon.
        for (int id : new int[]{R.id.title_back, R.id.share_weixin, R.id.share_weixin_timeline, R.id.share_qqzone, R.id.share_weibo}) {
            android.widget.ImageView icon = activity.findViewById(id);
            assertTrue(icon.getDrawable() != null && icon.getWidth() > 0 && icon.getHeight() > 0);
        }
        // The comment field's prompt and the more button's label must show as words.
        assertTrue(shows(activity.getWindow().getDecorView(), "写评论…"));
        assertTrue(((TextView) activity.findViewById(R.id.news_comment_more_btn)).getText().length() > 0);
    }
}
