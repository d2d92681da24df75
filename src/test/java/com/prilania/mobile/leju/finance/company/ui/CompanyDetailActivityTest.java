/*
 * Checks the company page under Robolectric. Each test reaches the page by handing a company_focus
 * URI to IntentUtils.uriRedirectOperate and building the activity from the intent that call
 * started. Canned JSON for detailNew, plus any follow-up paths, must be set before the page opens.
 * open() wraps this and waits until the full company title shows, and the tests then click or
 * inspect views by id. They cover the tab lists and their request parameters, the stock quote
 * request, the sales chart, the empty tab view, following and sharing, the login step before the
 * owners' form, the owners' sheet order, and the title bar icons, layering and colour contrast.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import android.content.ClipboardManager;
import android.content.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company page, opened by a company_focus link. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void companyLinkOpensTheCompanysPage() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        // The link's source_id becomes the news_id that the page sends to detailNew, as the last
        // assertion checks.
        IntentUtils.uriRedirectOperate(app, "lejufinance://company_focus?source_id=3667&show_time=0");
        // uriRedirectOperate starts the activity from the application context, so the intent is
        // taken from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // The full title only appears once detailNew's answer is bound, so this wait also ensures
        // the request exists before its body is read.
        ApiStandIn.await(() -> find(root, "万科企业股份有限公司") != null);
        assertTrue(api.last("v32/company/detailNew").body.contains("news_id=3667"));
    }

    /**
     * Performs the same link and wait as the first test and returns the activity so callers can
     * reach views by id; the detailNew answer must be set before calling it.
     */
    private CompanyDetailActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://company_focus?source_id=3667&show_time=0");
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ApiStandIn.await(() -> find(detail.getWindow().getDecorView(), "万科企业股份有限公司") != null);
        return detail;
    }

    @Test
    public void tabsShowTheCompanysReportsBulletinsAndNews() throws Exception {
        // cuting_sign lists the tabs in display order with their type; the third tab carries
        // topcolumn 77, which the news request must send.
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"company_stock_code\":\"000002\"},"
                + "\"cuting_sign\":[{\"type\":\"2\",\"title\":\"研究报告\"},{\"type\":\"1\",\"title\":\"公司公告\"},{\"type\":\"3\",\"title\":\"公司资讯\",\"topcolumn\":\"77\"}]}}");
        // One getbulletinlist answer serves both the report tab, shown first, and the bulletin
        // tab; the two requests differ by their type parameter.
        api.answer("v32/company/getbulletinlist", "{\"result\":1,\"message\":\"\",\"data\":"
                + "[{\"id\":\"51\",\"report_id\":\"r51\",\"title\":\"万科2023年年度报告\",\"show_type\":\"1\"},{\"id\":\"52\",\"report_id\":\"r52\",\"title\":\"万科三季度报告\",\"show_type\":\"1\"}]}");
        api.answer("v32/company/getNewsByTopcolumn", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":"
                + "[{\"id\":\"61\",\"title\":\"万科获得新融资\",\"show_type\":\"1\"},{\"id\":\"62\",\"title\":\"万科董事会换届\",\"show_type\":\"1\"}]}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "研究报告") && shows(root, "公司公告") && shows(root, "公司资讯")
                && shows(root, "万科2023年年度报告") && shows(root, "万科三季度报告"));
        // Clicking the bulletin tab must send a fresh getbulletinlist request carrying that tab's
        // type, 1, and the company id.
        find(root, "公司公告").performClick();
        ApiStandIn.await(() -> api.last("v32/company/getbulletinlist").body.contains("type=1"));
        assertTrue(api.last("v32/company/getbulletinlist").body.contains("company_id=3667"));
        // The news tab uses getNewsByTopcolumn instead, keyed by the tab's topcolumn.
        find(root, "公司资讯").performClick();
        ApiStandIn.await(() -> shows(layout(root), "万科获得新融资") && shows(root, "万科董事会换届"));
        assertTrue(api.last("v32/company/getNewsByTopcolumn").body.contains("topcolumn=77"));
    }

    @Test
    public void theStockPriceIsAskedForOnceThePageHasLoaded() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"company_stock_code\":\"000002\"}}}");
        open();
        // The quote request needs company_stock_code from detailNew, so the test waits for the
        // request to appear after the page has loaded.
        ApiStandIn.await(() -> api.last("v32/company/getstockinfo") != null);
        assertTrue(api.last("v32/company/getstockinfo").body.contains("stock_code=000002"));
    }

    @Test
    public void salesFiguresWithoutAPeriodListStillShow() throws Exception {
        // sales_data has one period row but no list of periods to pick from, so the chart must
        // show while the period selector stays gone.
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\"},"
                + "\"sales_data\":{\"report_name\":\"销售业绩\",\"sale_nums\":\"4000\",\"city_nums\":\"80\","
                + "\"list\":[{\"report_time\":\"2023\",\"show_time\":\"2023\",\"fValue\":\"4528\",\"sequential\":\"-10.1\"}]}}}");
        CompanyDetailActivity detail = open();
        View root = layout(detail.getWindow().getDecorView());
        assertTrue(shows(root, "销售业绩") && detail.findViewById(R.id.sale_data_chart).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.sale_type_slect).getVisibility());
    }

    @Test
    public void anEmptyReportTabShowsTheEmptyView() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"company_stock_code\":\"000002\"},"
                + "\"cuting_sign\":[{\"type\":\"2\",\"title\":\"研究报告\"}]}}");
        // An empty data array for the only tab must bring up the empty-content text.
        api.answer("v32/company/getbulletinlist", "{\"result\":1,\"message\":\"\",\"data\":[]}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "暂无内容"));
    }

    @Test
    public void followIconFollowsTheCompanyAndShareCopiesItsLink() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        api.answer("v32/company/getShareInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"万科A\",\"share_url\":\"https://m.example/company/3667\"}}");
        api.answer("v32/userfollow/addFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        CompanyDetailActivity detail = open();
        // Clicking the not-followed icon must send addFollow with the company's source_id and swap
        // the two follow icons.
        detail.findViewById(R.id.iv_detail_not_follow).performClick();
        ApiStandIn.await(() -> detail.findViewById(R.id.iv_detail_has_followed).getVisibility() == View.VISIBLE);
        assertTrue(api.last("v32/userfollow/addFollow").body.contains("source_id=3667"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_detail_not_follow).getVisibility());

        // The share click is repeated on each poll only while no new dialog has appeared. The wait
        // ends once a new dialog shows the copy-link item.
        int before = ShadowDialog.getShownDialogs().size();
        ApiStandIn.await(() -> {
            if (ShadowDialog.getShownDialogs().size() == before) {
                detail.findViewById(R.id.share_fl).performClick();
            }
            return ShadowDialog.getShownDialogs().size() > before && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        });
        // The copy-link text view itself may carry no tag, so the walk climbs to the first
        // ancestor with a tag and clicks that view.
        View copy = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        while (copy.getTag() == null) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the share_url from getShareInfo.
        assertEquals("https://m.example/company/3667", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void joiningTheOwnersAfterLoggingInOpensTheOwnersForm() throws Exception {
        // With is_property_company set to 1 the owners' bottom bar appears; the questionDegree
        // answer is also in place before the page opens.
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_property_company\":\"1\"}}}");
        api.answer("v32/question/questionDegree", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"is_ztc\":\"1\"}}");
        CompanyDetailActivity detail = open();
        View join = detail.findViewById(R.id.noWXBottomLayout);
        // The bar can be visible before its click listener is set, so both conditions are awaited
        // before clicking.
        ApiStandIn.await(() -> join.getVisibility() == View.VISIBLE && join.hasOnClickListeners());
        join.performClick();
        // With no user logged in, the click starts LoginActivity from the page, so the intent is
        // read from the activity's shadow.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Feeding RESULT_OK back for the login intent must make the page start the owners' form,
        // carrying the company id 3667 under parameter_key.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PropertyUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3667", next.getStringExtra("parameter_key"));
    }

    @Test
    public void theOwnersSheetShowsWhichOrderIsChosen() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_property_company\":\"1\"}}}");
        api.answer("v32/zhitongche/getComplaintList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"6\",\"title\":\"物业费乱收\"},{\"id\":\"7\",\"title\":\"电梯常坏\"}]}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "最新") != null && find(root, "最热") != null);
        // Choosing 最新 must check that button and give it a text colour different from 最热, so the
        // chosen order is visible.
        find(root, "最新").performClick();
        ApiStandIn.await(() -> ((android.widget.RadioButton) find(layout(root), "最新")).isChecked());
        assertTrue(find(root, "最新").getCurrentTextColor() != find(root, "最热").getCurrentTextColor());
    }

    @Test
    public void theTitleBarShowsItsBackAndShareIcons() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        View root = layout(open().getWindow().getDecorView());
        // Both title bar icons must be on screen and have a drawable set.
        for (int id : new int[]{R.id.back_fl, R.id.share_fl}) {
            android.widget.ImageView icon = root.findViewById(id);
            assertTrue(icon.isShown() && icon.getDrawable() != null);
        }
    }


    /**
     * The qualifiers fix a 360 by 640 dp xxhdpi screen, so the layout is measured with the same
     * sizes on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOwnersSheetAndThePageHideTheLayersUnderThem() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_property_company\":\"1\"}}}");
        api.answer("v32/zhitongche/getComplaintList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"5\",\"title\":\"小区漏水无人修\",\"praise_count\":\"0\",\"comment_count\":\"0\"},{\"id\":\"6\",\"title\":\"物业费乱收\",\"praise_count\":\"0\",\"comment_count\":\"0\"}]}}");
        CompanyDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "物业费乱收"));
        // The owners' sheet lies over the page: its tab row and its rows hide what is under them.
        for (View layer : new View[]{root.findViewById(R.id.radioGroup), (View) root.findViewById(R.id.listView).getParent()}) {
            assertTrue(opaque(layer));
        }
        // The share footer kept behind the page for the share picture does not show through it.
        assertTrue(hidesShareFooter(root.findViewById(R.id.sl_container)));
    }

    @Test
    public void theFollowButtonsWordReadsOnItsGround() throws Exception {
        api.answer("v32/company/detailNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_info\":"
                + "{\"id\":\"3667\",\"news_id\":\"3667\",\"stname\":\"万科A\",\"title\":\"万科企业股份有限公司\",\"is_follow\":\"0\"}}}");
        View root = layout(open().getWindow().getDecorView());
        android.widget.TextView follow = find(root, "+ 关注");
        // The ground is the button's own background if it has one, otherwise its parent's. It must
        // be a GradientDrawable, whose default fill colour is checked against the current text
        // colour.
        android.graphics.drawable.Drawable ground = follow.getBackground() != null ? follow.getBackground() : ((View) follow.getParent()).getBackground();
        assertTrue(ground instanceof android.graphics.drawable.GradientDrawable);
        assertTrue(readable(follow.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) ground).getColor().getDefaultColor()));
    }
}
