/*
 * Tests ShowDetailActivity under Robolectric against JSON replies registered with the ApiStandIn
 * rule, then poll the view tree until the expected text appears. Each test registers a
 * v32/luyan/index reply before open() builds the activity. A test whose selected tab is of type
 * hudong also registers a v32/luyan/hudong reply. Assertions then check the request bodies the
 * activity sent, which views are shown, the text colour's contrast against the pixels drawn behind
 * it, and the intent a guest click starts. The find, layout, shows and readable helpers come from
 * Screens through the static import.
 */
package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A road show's detail, opened by a "road_show" link with its id. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {
    /**
     * JUnit requires a rule field to be public. A new test-class instance is made for every test,
     * so replies registered in one test never reach another.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The detail of road show 5, opened as IntentUtils opens a "road_show" link. */
    private static ShowDetailActivity open() {
        // The id goes in as the string "5" under "parameter_key". The first test checks that the
        // request body carries luyan_id=5, which ties this extra to the query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("parameter_key", "5");
        // setup() takes the activity through create, start and resume before get() returns it, so
        // the request for the reply may already be under way when open() returns.
        return Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRoadShowAndItsTabs() throws Exception {
        // The smallest reply the screen is tested with is one road show with a single "jianjie"
        // tab marked select "1". Both its name and the tab's name must appear.
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();

        // The reply is handled after open() returns, so the check is polled with await instead of
        // asserted once. find runs on layout(root) on every poll.
        ApiStandIn.await(() -> find(layout(root), "万科年度业绩说明会") != null && find(layout(root), "简介") != null);
        assertTrue(api.last("v32/luyan/index").body.contains("luyan_id=5"));
    }

    @Test
    public void noLoadingCoverStaysOverTheIntroduction() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\",\"show_time\":\"2026-01-05 10:00\","
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        // Waiting for show_time's text means the reply has been bound. Without it, the cover check
        // below could pass before anything loaded.
        ApiStandIn.await(() -> find(layout(root), "2026-01-05 10:00") != null);
        // The introduction page is taken as the parent of the sv view. load_layout is looked up
        // only inside that page, so another page's cover cannot decide the check.
        View introduction = (View) root.findViewById(com.prilania.mobile.leju.finance.R.id.sv).getParent();
        // isShown is false when the view or any ancestor is not visible, so the cover counts as
        // gone either way.
        assertTrue(!introduction.findViewById(com.prilania.mobile.leju.finance.R.id.load_layout).isShown());
    }

    @Test
    public void textOnlyQandAItemShowsItsText() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"sign\":[{\"type\":\"hudong\",\"name\":\"互动\",\"select\":\"1\"}]}}}");
        // Both items have hudong_status "1". The first has only content, and the second also has
        // tuwen_img. Both contents must appear, so an item without a picture must still show its
        // text.
        api.answer("v32/luyan/hudong", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"2\",\"hudong_status\":\"1\",\"name\":\"主持人\",\"content\":\"今年销售目标三千亿\"},"
                + "{\"id\":\"1\",\"hudong_status\":\"1\",\"name\":\"主持人\",\"content\":\"现场图\",\"tuwen_img\":\"http://127.0.0.1/1.jpg\"}]}}");
        View root = open().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "现场图") != null && find(layout(root), "今年销售目标三千亿") != null);
    }

    @Test
    public void aPictureInTheDescriptionKeepsTheTextAfterIt() throws Exception {
        // In desc, an img sits between two runs of text, followed by a br and a last run.
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"desc\":\"公司介绍<img src=\\\"http://127.0.0.1/a.jpg\\\">活动议程<br/>结尾\","
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        // The expected text has U+00A0 where the img was and a newline where the br was. Both runs
        // after the picture must survive.
        ApiStandIn.await(() -> find(layout(root), "公司介绍\u00a0活动议程\n结尾") != null);
    }

    @Test
    public void theSelectedTabAfterAnUnknownTagOpens() throws Exception {
        // The sign list starts with a "shipin" entry that has no select key, followed by the
        // selected "jianjie" entry.
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\",\"show_time\":\"2026-01-05 10:00\","
                + "\"sign\":[{\"type\":\"shipin\",\"name\":\"视频\"},{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        // show_time's text appears only when the introduction page is bound. This proves the
        // selected tab opened even though an earlier entry's type was not one the screen handles.
        ApiStandIn.await(() -> find(layout(root), "简介") != null && find(layout(root), "2026-01-05 10:00") != null);
    }

    @Test
    public void anAnswerWithoutAQuestionShowsNoEarlierQuestion() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"sign\":[{\"type\":\"hudong\",\"name\":\"互动\",\"select\":\"1\"}]}}}");
        // A status "2" item carries its question under "wen". The asker's name appearing shows the
        // question part was bound.
        api.answer("v32/luyan/hudong", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"id\":\"2\",\"hudong_status\":\"2\","
                + "\"name\":\"郁亮\",\"content\":\"三千亿\",\"wen\":{\"id\":\"1\",\"name\":\"张三\",\"content\":\"今年目标多少\"}}]}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "张三") != null);

        // The reply for the same path is replaced. The reload triggered below receives this item,
        // which has no "wen".
        api.answer("v32/luyan/hudong", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"id\":\"3\",\"hudong_status\":\"2\","
                + "\"name\":\"郁亮\",\"content\":\"开场致辞\"}]}}");
        // Only the guests' words: the list is loaded anew into the same rows.
        TextView hint = find(root, "只看嘉宾发言");
        // The switch is taken as the sibling right after its label in the same parent, so this
        // relies on that child order in the layout.
        ViewGroup row = (ViewGroup) hint.getParent();
        ((CompoundButton) row.getChildAt(row.indexOfChild(hint) + 1)).setChecked(true);
        ApiStandIn.await(() -> find(layout(root), "开场致辞") != null);
        // The reloaded item is bound into the rows the earlier one used. The question's name and
        // text must have been cleared, not left over from the last binding.
        assertTrue(find(root, "张三") == null && find(root, "今年目标多少") == null);
    }

    /**
     * NATIVE graphics mode makes drawing really rasterise, so ground() reads actual pixels from
     * the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuestsNamesAndGreyTitlesReadOnTheirGround() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"guest_info\":[{\"person_id\":\"31\",\"name\":\"王石\",\"position\":\"创始人\"},{\"person_id\":\"32\",\"name\":\"郁亮\",\"position\":\"董事长\"}],"
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "董事长") != null);
        TextView name = find(root, "郁亮"), title = find(root, "董事长");
        // The guest's name colour is checked against the colour actually drawn behind it, not
        // against an assumed white page.
        assertTrue(readable(name.getCurrentTextColor(), ground(name)));
        // The grey titles (#999999, the app's grey) read at least as well as on the app's white pages.
        int grey = title.getCurrentTextColor();
        // #999999 against white gives a contrast ratio of about 2.85. The title's real ground must
        // reach at least that ratio with the same grey.
        assertTrue(ColorUtils.calculateContrast(grey, ground(title)) >= ColorUtils.calculateContrast(grey, Color.WHITE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theApplyButtonsWordReadsOnItsGround() throws Exception {
        // is_show_report "1" is what this reply sets for the apply button to appear.
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\",\"is_show_report\":\"1\","
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "申请路演") != null);
        TextView apply = find(root, "申请路演");
        assertTrue(readable(apply.getCurrentTextColor(), ground(apply)));
    }

    /** The colour drawn behind a view: its own background or the nearest one behind it. */
    private static int ground(View view) {
        // Climbs ancestors until one has a background, because text views usually draw none of
        // their own.
        while (view.getBackground() == null) {
            view = (View) view.getParent();
        }
        // A 4x4 bitmap is enough for a flat fill. Reading the inner pixel (2,2) keeps clear of any
        // corner rounding or stroke on the edge.
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A fresh drawable from the constant state takes the bounds set here, leaving the bounds
        // of the view's own drawable untouched.
        Drawable ground = view.getBackground().getConstantState().newDrawable();
        ground.setBounds(0, 0, 4, 4);
        ground.draw(new Canvas(drawn));
        return drawn.getPixel(2, 2);
    }

    @Test
    public void aGuestOpensTheirPage() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"guest_info\":[{\"person_id\":\"31\",\"name\":\"王石\",\"position\":\"创始人\"},{\"person_id\":\"32\",\"name\":\"郁亮\",\"position\":\"董事长\"}],"
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        ShowDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "郁亮") != null);
        View guest = find(root, "郁亮");
        // The click listener sits on an ancestor row, not on the name text, so the loop walks up
        // until it finds it.
        while (!guest.hasOnClickListeners()) {
            guest = (View) guest.getParent();
        }
        guest.performClick();
        // Robolectric records the started intent instead of launching the next activity, so it can
        // be inspected here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonIndexActivity.class.getName(), next.getComponent().getClassName());
        // The second guest's person_id, "32", is handed on under the "news_id" extra.
        assertEquals("32", next.getStringExtra("news_id"));
    }
}
