package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    private static String comments(int total, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append("{\"comment_id\":\"c").append(i)
                    .append("\",\"username\":\"读者").append(i).append("\",\"content\":\"评论").append(i).append("\"}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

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
        ApiStandIn.await(() -> "5".equals(label.getText().toString()));

        assertTrue(api.last("v32/details/newNewsDetails").body.contains("n1"));
        assertEquals("楼市新政出台", ((TextView) activity.findViewById(R.id.news_detail_info_title)).getText().toString());
        WebView body = activity.findViewById(R.id.news_conent_webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>正文第一段</p>"));
        // Three comments inline, the rest behind the "more" button.
        assertEquals(3, ((ListView) activity.findViewById(R.id.comment_listview)).getAdapter().getCount());
        View more = activity.findViewById(R.id.news_comment_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("n1", ((NewsDetailEntry.NewsBean) listIntent.getSerializableExtra("parameter_key")).id);
        assertEquals(5, ((CommentListBean) listIntent.getSerializableExtra("comment_list")).total);
    }

    @Test
    public void anArticleWithoutCommentsInvitesOneAndAFailedLoadShowsTheServerMessage() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n2\",\"title\":\"无评论\",\"content\":\"<p>正文</p>\"}}}");
        api.answer("v32/details/recommendAndComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        NewsDetailActivity activity = open("n2");
        ApiStandIn.await(() -> api.last("v32/details/recommendAndComment") != null);
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        assertEquals("", ((TextView) activity.findViewById(R.id.news_detial_comment_label)).getText().toString());
        activity.findViewById(R.id.news_comment_more_btn).performClick();
        assertEquals("欢迎发表精彩评论~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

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
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(api.last("v32/user/addComment"));

        UserBean user = UserBean.getInstance();
        user.userid = "u1";
        user.ucode = "code1";
        user.nickname = "读者甲";
        try {
            activity.findViewById(R.id.send_btn).performClick();
            ApiStandIn.await(() -> "2".equals(label.getText().toString()));
            String sent = URLDecoder.decode(api.last("v32/user/addComment").body, "UTF-8");
            assertTrue(sent, sent.contains("说得好") && sent.contains("article_id=n4"));
            ListView inline = activity.findViewById(R.id.comment_listview);
            assertEquals("c9", ((CommentBean) inline.getAdapter().getItem(0)).comment_id);
            assertEquals("", input.getText().toString());
        } finally {
            user.userid = "";
            user.ucode = "";
            user.nickname = "";
        }
    }
}
