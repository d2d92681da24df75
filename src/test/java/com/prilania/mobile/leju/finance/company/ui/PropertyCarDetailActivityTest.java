/*
 * Checks the property complaint detail screen. open answers getDetail for complaint 29 and starts
 * the screen from a property_car_detail link, and each test answers getComment plus any write call
 * it triggers. Tests that comment or delete first fill the shared UserBean singleton with a user
 * id and ucode, and the @After clears it. Requests are checked by body: the detail uses id,
 * comments use news_id, praise and delete use comment_id, and a new comment uses article_id and
 * ucode.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** A property-rights complaint, opened by a property_car_detail link: the complaint, its comments, commenting and praise. */
@RunWith(RobolectricTestRunner.class)
public class PropertyCarDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // Clearing the singleton stops a login set by one test from carrying into the next.
        UserBean.getInstance().clean();
    }

    private PropertyCarDetailActivity open() throws Exception {
        // reply_set supplies the reply text that the screen is expected to show under the
        // complaint.
        api.answer("v32/zhitongche/getDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"id\":\"29\",\"title\":\"小区漏水无人修\","
                + "\"content\":\"楼顶漏水三个月\",\"state_desc\":\"已回复\",\"reply_set\":[{\"content\":\"物业已安排维修\"}]}}");
        return openLink("lejufinance://property_car_detail?detail_id=29", PropertyCarDetailActivity.class);
    }

    @Test
    public void detailLinkShowsTheComplaintItsCommentsAndTakesPraise() throws Exception {
        api.answer("v32/zhitongche/getComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":2,\"list\":["
                + "{\"comment_id\":\"c1\",\"username\":\"张三\",\"content\":\"我们小区也漏水\",\"praise\":\"7\"},"
                + "{\"comment_id\":\"c2\",\"username\":\"李四\",\"content\":\"物业太慢了\",\"praise\":\"0\"}]}}}");
        api.answer("v32/zhitongche/commentAddPraise", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "楼顶漏水三个月") && shows(root, "物业已安排维修") && shows(root, "我们小区也漏水"));
        assertTrue(api.last("v32/zhitongche/getDetail").body.contains("id=29"));
        assertTrue(api.last("v32/zhitongche/getComment").body.contains("news_id=29"));

        // The praise count "7" is found as text and clicked; after the empty success answer it
        // should read "8".
        find(root, "7").performClick();
        ApiStandIn.await(() -> shows(layout(root), "8"));
        assertTrue(api.last("v32/zhitongche/commentAddPraise").body.contains("comment_id=c1"));
        ListView list = root.findViewById(R.id.list_view);
        // Scrolling to the last row makes sure the second comment is bound and laid out before its
        // text is checked.
        list.setSelection(list.getCount() - 1);
        assertTrue(shows(layout(root), "物业太慢了"));
    }

    @Test
    public void aSentCommentJoinsTheEmptyList() throws Exception {
        // userid and ucode make the user count as logged in; nickname is the name the sent comment
        // is expected to show under.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "uc1";
        UserBean.getInstance().nickname = "王五";
        api.answer("v32/zhitongche/getComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        api.answer("v32/user/addCommentztc", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_id\":\"c9\"}}");
        PropertyCarDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Waiting for the getComment request as well as the detail makes sure the empty comment
        // list has been applied before the next wait.
        ApiStandIn.await(() -> shows(layout(root), "楼顶漏水三个月") && api.last("v32/zhitongche/getComment") != null);
        // The comment bar must be visible before typing, or the send step below would act on a
        // hidden view.
        ApiStandIn.await(() -> layout(root).findViewById(R.id.comment_top_Layout).getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.send_edt)).setText("已经投诉到住建委");
        activity.findViewById(R.id.send_btn).performClick();
        ApiStandIn.await(() -> shows(layout(root), "已经投诉到住建委") && shows(root, "王五"));
        String body = api.last("v32/user/addCommentztc").body;
        // The comment is sent against the complaint as article_id and carries the user's ucode.
        assertTrue(body.contains("article_id=29") && body.contains("ucode=uc1"));
    }

    @Test
    public void anOwnCommentCanBeDeleted() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "uc1";
        // user_id matches UserBean's userid, which is the condition under which the row offers
        // tv_del.
        api.answer("v32/zhitongche/getComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":1,\"list\":["
                + "{\"comment_id\":\"c5\",\"user_id\":\"u1\",\"username\":\"王五\",\"content\":\"我的旧评论\",\"praise\":\"0\"}]}}}");
        api.answer("v32/user/doCommentDel", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "我的旧评论"));
        root.findViewById(R.id.tv_del).performClick();
        // Deletion goes through a confirmation dialog, and only its positive button sends
        // doCommentDel.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ApiStandIn.await(() -> !shows(layout(root), "我的旧评论"));
        assertTrue(api.last("v32/user/doCommentDel").body.contains("comment_id=c5"));
    }

    @Test
    public void failedDetailShowsTheServersMessage() throws Exception {
        api.answer("v32/zhitongche/getDetail", "{\"result\":\"0\",\"message\":\"投诉已删除\",\"data\":{}}");
        // The screen is started without a link, with the complaint id passed directly in
        // parameter_key.
        Intent intent = new Intent().putExtra("parameter_key", "29");
        View root = Robolectric.buildActivity(PropertyCarDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // A result of "0" should show the server's message text.
        ApiStandIn.await(() -> shows(layout(root), "投诉已删除"));
    }

    @Test
    public void theBarsAndTheWriteButtonShowTheirIcons() throws Exception {
        api.answer("v32/zhitongche/getComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":0,\"list\":[]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "楼顶漏水三个月"));
        // Each bar icon and the write button must be shown, carry a drawable and have non-zero
        // width and height.
        for (int id : new int[]{R.id.back_fl, R.id.share_fl, R.id.complaint_commend_img, R.id.complaint_share, R.id.edit_float}) {
            ImageView icon = root.findViewById(id);
            assertTrue(icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0 && icon.getHeight() > 0);
        }
    }
}
