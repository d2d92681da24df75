/*
 * Runs PersonIndexActivity under Robolectric for the person with news_id 99 and checks what
 * v32/person/detail answers turn into: name and position in the header, the article list even
 * without person_info, the header text's contrast on its picture, the share footer kept hidden,
 * and paging in the dynamics tabs. Each test registers the detail answer, opens the page through
 * open() and waits on texts found by Screens.find after a layout pass. The paging test registers
 * each next answer before its scroll, so every load-more request meets the page meant for it.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.hidesShareFooter;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.readable;
import static com.prilania.mobile.leju.finance.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A person's page, opened by a "person_focus" link. */
@RunWith(RobolectricTestRunner.class)
public class PersonIndexActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The page of the person with news_id 99, opened as IntentUtils opens a "person_focus" link. */
    private static PersonIndexActivity open() {
        // news_id goes in as a string; the first detail request must carry it in its URL query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class)
                .putExtra("news_id", "99").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(PersonIndexActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePersonsNameAndPosition() throws Exception {
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{"
                + "\"id\":\"99\",\"title\":\"王石\",\"summary\":\"万科创始人\",\"follow\":\"0\"}}}");
        View root = open().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "王石") != null && find(layout(root), "万科创始人") != null);
        // The first load sends news_id in the query, whereas the paging request below carries it
        // in the body.
        assertTrue(api.last("v32/person/detail").query.contains("news_id=99"));
    }

    @Test
    public void aPageWithoutThePersonBlockStillShowsItsArticles() throws Exception {
        // data has an article_list but no person_info, so the header has nothing to show while the
        // list must still fill.
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"article_list\":{\"list\":[{\"id\":\"1\",\"title\":\"人物文章1\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "人物文章1") != null);
    }

    /**
     * NATIVE graphics mode makes drawing into a Bitmap yield real pixels, which the contrast check
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNameAndPositionReadOnTheHeaderPicture() throws Exception {
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{"
                + "\"id\":\"99\",\"title\":\"王石\",\"summary\":\"万科创始人\",\"follow\":\"0\"}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "王石") != null && find(layout(root), "万科创始人") != null);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A new drawable from the picture's constant state is drawn, so setting its bounds leaves
        // the one shown in the header alone.
        Drawable picture = ((ImageView) root.findViewById(R.id.person_pic_bg)).getDrawable().getConstantState().newDrawable();
        picture.setBounds(0, 0, 4, 4);
        // Drawn into a 4x4 bitmap; the pixel at (2, 2), near the centre, is taken as the colour
        // behind the text.
        picture.draw(new Canvas(drawn));
        for (String text : new String[]{"王石", "万科创始人"}) {
            // The text is the assertion message, so a failure names the label that is hard to
            // read.
            assertTrue(text, readable(find(root, text).getCurrentTextColor(), drawn.getPixel(2, 2)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theShareFooterKeptBehindThePageDoesNotShowThroughIt() throws Exception {
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{\"id\":\"99\",\"title\":\"王石\",\"summary\":\"万科创始人\"},"
                + "\"article_list\":{\"list\":[{\"id\":\"1\",\"title\":\"人物文章1\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"人物文章2\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "人物文章2") != null);
        // sl_container is checked once both articles are on screen, at the fixed 360x640 dp xxhdpi
        // size.
        assertTrue(hidesShareFooter(root.findViewById(R.id.sl_container)));
    }

    @Test
    public void dynamicsTabsShowTheArticlesAndTheNextPageComesWhenScrolledToTheEnd() throws Exception {
        StringBuilder articles = new StringBuilder();
        // Ten articles with createtime 1700000000 minus their number, so article 10, the last,
        // carries 1699999990, the value the next-page request must send.
        for (int i = 1; i <= 10; i++) {
            articles.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"人物文章").append(i)
                    .append("\",\"show_type\":\"1\",\"createtime\":\"").append(1700000000 - i).append("\"}");
        }
        // mvp_article_list comes alongside article_list; both tab labels must show.
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{\"id\":\"99\",\"title\":\"王石\"},"
                + "\"article_list\":{\"list\":[" + articles + "]},"
                + "\"mvp_article_list\":{\"list\":[{\"id\":\"51\",\"title\":\"王石本人发文\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "人物文章1") != null);
        assertNotNull(find(root, "公司相关新闻"));
        assertNotNull(find(root, "人物相关新闻"));

        // Scrolled to the end, the first tab asks for the page after its last article and appends it.
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"11\",\"title\":\"人物文章11\",\"show_type\":\"1\"}]}}");
        View row = find(root, "人物文章1");
        // Climbs from the first article's row to its ListView, so scrolling and counting act on
        // that tab's list.
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row;
        scrollToEnd(list);
        // The size check keeps last from being read before any request exists; down=0 in the body
        // tells the paging request from the first load.
        ApiStandIn.await(() -> api.requests().size() > 0 && api.last("v32/person/detail").body.contains("down=0"));
        String sent = api.last("v32/person/detail").body;
        assertTrue(sent, sent.contains("createtime=1699999990") && sent.contains("type=1") && sent.contains("news_id=99"));
        // The ListView wraps its adapter with headers and footers, so articles are counted on the
        // wrapped adapter: ten plus 人物文章11 makes 11.
        ApiStandIn.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= 11);

        // An empty page ends paging: the footer says so and no more requests go out.
        api.answer("v32/person/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        scrollToEnd(list);
        // Each poll reselects the last row so the footer stays on screen while its text is
        // awaited.
        ApiStandIn.await(() -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            return find(layout(root), "没有更多数据了") != null;
        });
        // With paging ended, a further scroll to the end must send nothing: the request count is
        // the same before and after it.
        int sentCount = api.requests().size();
        scrollToEnd(list);
        ApiStandIn.await(() -> true);
        assertEquals(sentCount, api.requests().size());
    }
}
