/*
 * Opens MainActivity, switches to the watch-list tab, and checks the companies page of its only
 * group against fixed API answers. It covers channel pages and their lists, changing a stock's
 * groups after a long press, the market column's sort cycle, the empty-group texts, and title
 * contrast. answerGroupAndMarket answers the group list, channel list and market list that all
 * five tests share. Other paths are answered in the test itself before startWatchListTab.
 * ExposureConfig.deviceId is set before the activity is built and reset to null in end, so its
 * value does not carry into the next test.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import java.net.URLDecoder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A watch-list group's channels (market, movements, news, events, reports), as the watch-list tab's companies page hosts them. */
@RunWith(RobolectricTestRunner.class)
public class OptionalChildFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        ExposureConfig.deviceId = null;
        MainActivityTest.leave(main);
    }

    private View startWatchListTab() {
        ExposureConfig.deviceId = "device";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab click schedules work on the main looper. Idling it lets that work run before the
        // view is returned.
        main.get().findViewById(R.id.tab_item_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getWindow().getDecorView();
    }

    private void answerGroupAndMarket() throws Exception {
        // One default group with id 0 and no user groups.
        api.answer("v32/optional/getOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_list\":[{\"id\":\"0\",\"name\":\"全部\",\"status\":\"1\"}],\"optional\":[]}}");
        // Channel titles arrive in this order, ids 1, 2, 4, 3, 5. The tests find them by name.
        api.answer("v32/option/getZXChannel", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"股市\"},{\"id\":\"2\",\"name\":\"异动\"},{\"id\":\"4\",\"name\":\"资讯\"},"
                + "{\"id\":\"3\",\"name\":\"大事\"},{\"id\":\"5\",\"name\":\"研报\"}]}");
        // Each row's data values follow the title order: "10.20" falls under the first title and
        // "1.50%" under "涨跌幅", whose pinyin "zdf" later shows up as the sort parameter order_zdf.
        api.answer("v32/option/hangQing", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"title\":[{\"name\":\"最新价\",\"pinyin\":\"zxj\"},{\"name\":\"涨跌幅\",\"pinyin\":\"zdf\"}],"
                + "\"list\":[{\"id\":\"31\",\"name\":\"万科A\",\"code\":\"000002\",\"data\":[\"10.20\",\"1.50%\"]},"
                + "{\"id\":\"32\",\"name\":\"保利发展\",\"code\":\"600048\",\"data\":[\"12.00\",\"-0.80%\"]}]}}");
    }

    @Test
    public void aGroupShowsItsChannelsAndEachChannelItsList() throws Exception {
        answerGroupAndMarket();
        api.answer("v32/option/change", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"41\",\"company_name\":\"万科A\",\"description\":\"五分钟内涨幅超过2%\",\"zde\":\"+2.10%\"},"
                + "{\"id\":\"42\",\"company_name\":\"保利发展\",\"description\":\"盘中跌停\",\"zde\":\"-10%\"}]}}");
        api.answer("v32/option/news", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"51\",\"title\":\"万科发布年报\",\"show_type\":\"1\"},{\"id\":\"52\",\"title\":\"保利拿地\",\"show_type\":\"1\"}]}}");
        api.answer("v32/option/event", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"61\",\"company_name\":\"万科A\",\"description\":\"董事会换届\",\"event_type\":\"公告\"},"
                + "{\"id\":\"62\",\"company_name\":\"保利发展\",\"description\":\"分红方案\",\"event_type\":\"公告\"}]}}");
        api.answer("v32/option/yanbao", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"71\",\"title\":\"万科：销售稳健\",\"company_name\":\"万科A\"},{\"id\":\"72\",\"title\":\"保利：拿地积极\",\"company_name\":\"保利发展\"}]}}");
        View root = startWatchListTab();

        ApiStandIn.await(() -> find(layout(root), "股市") != null && find(layout(root), "万科A") != null);
        assertTrue(find(root, "保利发展") != null && find(root, "10.20") != null && find(root, "研报") != null);
        // Both requests carry type=0, the id of the only group. The channel request sends it in
        // the body, the market request in the query string.
        assertTrue(api.last("v32/option/getZXChannel").body.contains("type=0"));
        assertTrue(api.last("v32/option/hangQing").query.contains("type=0"));

        // Each channel title shows that channel's page, which asks for its own list of the group.
        String[][] channels = {{"异动", "v32/option/change", "五分钟内涨幅超过2%", "盘中跌停"}, {"资讯", "v32/option/news", "万科发布年报", "保利拿地"},
                {"大事", "v32/option/event", "董事会换届", "分红方案"}, {"研报", "v32/option/yanbao", "万科：销售稳健", "保利：拿地积极"}};
        // For each channel: tap its title, wait for both of its items, then check that its own
        // path was asked with the group's type. channel[1] doubles as the failure message.
        for (String[] channel : channels) {
            find(root, channel[0]).performClick();
            ApiStandIn.await(() -> find(layout(root), channel[2]) != null && find(layout(root), channel[3]) != null);
            assertTrue(channel[1], api.last(channel[1]).body.contains("type=0"));
        }
    }

    @Test
    public void aLongPressedStockChangesItsGroupsOrGoesIntoANewGroup() throws Exception {
        answerGroupAndMarket();
        // is_set marks the groups that already hold the stock: 地产股 (id 5) does, 银行股 (id 6) does
        // not.
        api.answer("v32/optional/getCompanyOptional", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"5\",\"name\":\"地产股\",\"is_set\":\"true\"},{\"id\":\"6\",\"name\":\"银行股\",\"is_set\":\"false\"}]}}");
        api.answer("v32/optional/editOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        api.answer("v32/optional/addGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"optional_id\":\"88\"}}");
        View root = startWatchListTab();
        ApiStandIn.await(() -> find(layout(root), "万科A") != null);

        // Long press, "设置分组": the stock's groups, checked where it is; adding it to another one is sent.
        View groups = openGroupDialog(root);
        assertNotNull(find(groups, "新建分组"));
        // Pressing the unchecked row adds group 6. After confirming, the kept group and the new
        // one are sent together as "5,6".
        pressRow(find(groups, "银行股"));
        groups.findViewById(R.id.confirm).performClick();
        ApiStandIn.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The query is decoded because the comma between the ids is URL-encoded. company_id 31 is
        // the long-pressed row 万科A.
        String sent = URLDecoder.decode(api.last("v32/optional/editOptionalGroup").query, "UTF-8");
        assertTrue(sent, sent.contains("company_id=31") && sent.contains("optional_stock_id=5,6"));

        // "新建分组" opens the add-group dialog for this stock: the new group is made, then the stock put into it.
        pressRow(find(openGroupDialog(root), "新建分组"));
        // The add-group dialog is an activity. It is built from the intent the main activity
        // started.
        Intent add = shadowOf(main.get()).getNextStartedActivity();
        AddGroupDialogActivity dialog = Robolectric.buildActivity(AddGroupDialogActivity.class, add).setup().get();
        ((EditText) dialog.findViewById(R.id.content)).setText("新分组");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The dialog finishes only after its requests. By then addGroup's optional_id 88 should
        // have been sent back as optional_stock_id, with the same company 31.
        ApiStandIn.await(dialog::isFinishing);
        assertTrue(api.last("v32/optional/editOptionalGroup").query.contains("optional_stock_id=88"));
        assertTrue(api.last("v32/optional/editOptionalGroup").query.contains("company_id=31"));
    }

    @Test
    public void tappingAMarketColumnSortsDescendingThenAscendingThenNot() throws Exception {
        answerGroupAndMarket();
        View root = startWatchListTab();
        ApiStandIn.await(() -> find(layout(root), "涨跌幅") != null);
        // Three taps in a row: 1 sorts descending, then 0 ascending, then no order parameter at
        // all.
        String[] expected = {"order_zdf=1", "order_zdf=0", null};
        for (String order : expected) {
            // Counting before each tap lets the wait tell the new request from the one already
            // made.
            long before = marketRequests();
            find(root, "涨跌幅").performClick();
            ApiStandIn.await(() -> marketRequests() > before);
            String sent = api.last("v32/option/hangQing").query;
            assertTrue(sent, order == null ? !sent.contains("order_") : sent.contains(order));
        }
    }

    @Test
    public void aGroupWithoutStocksShowsTheServersEmptyTexts() throws Exception {
        answerGroupAndMarket();
        // Answered after answerGroupAndMarket so that this reply, not the filled list, is used for
        // the market request.
        api.answer("v32/option/hangQing", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"empty_data\":{"
                + "\"title\":\"还没有自选股\",\"sub_title\":\"关注公司后\\n可看行情\",\"button_title\":\"去关注\"}}}");
        View root = startWatchListTab();
        ApiStandIn.await(() -> find(layout(root), "还没有自选股") != null);
        // sub_title holds a line break, and the text on each side of it is expected to be found.
        assertTrue(find(root, "关注公司后") != null && find(root, "可看行情") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenChannelTitleAndTheOthersCanBeReadOnTheirBackground() throws Exception {
        answerGroupAndMarket();
        View root = startWatchListTab();
        ApiStandIn.await(() -> find(layout(root), "异动") != null);
        find(root, "异动").performClick();
        for (String title : new String[]{"异动", "股市"}) {
            TextView view = find(layout(root), title);
            // Only the title's background is drawn, at the view's own size. The centre pixel then
            // stands for the colour behind the text.
            Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Drawable background = view.getBackground();
            background.setBounds(0, 0, view.getWidth(), view.getHeight());
            background.draw(new Canvas(drawn));
            int behind = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            // After the tap only 异动 may be selected. Both titles need a contrast ratio of at least
            // 3 between text colour and background.
            assertTrue(title, view.isSelected() == title.equals("异动") && ColorUtils.calculateContrast(view.getCurrentTextColor(), behind) >= 3);
        }
    }

    private long marketRequests() {
        // Counts every market request so far, whatever its parameters.
        return api.requests().stream().filter(r -> r.path.equals("v32/option/hangQing")).count();
    }

    private View openGroupDialog(View root) {
        // Climbs from the name to its first long-clickable ancestor, the stock's row.
        View row = find(root, "万科A");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press shows a dialog whose option button opens the groups dialog. Waiting for
        // "新建分组" means that dialog's list has loaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.option).performClick();
        ApiStandIn.await(() -> find(layout(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "新建分组") != null);
        // By this point the latest dialog is the groups dialog, not the one from the long press.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The name's parent also holds the pressable body of the row.
     */
    private static void pressRow(View name) {
        ((View) name.getParent()).findViewById(R.id.body).performClick();
    }
}
