/*
 * Drives WeekNewsActivity under Robolectric against canned answers that each test registers on the
 * api rule before the action that sends the request. weeks() builds list bodies of numbered
 * issues, so titles and item counts show which page landed where. The tests follow one screen
 * through its first list and load-more paging, a failed page and its retry, empty and failed first
 * loads, the header controls, and the filter row once the bottom sheet is opened.
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.R;
import com.widget.behavior.MyBottomSheetBehavior;
import com.widget.behavior.WeekNewsBehaviorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly list, opened from the topic channel's series header (a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class WeekNewsActivityTest {
    /**
     * Per-path answers are set through answer, and the requests sent are read back through last
     * and requests.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Builds a successful weekList body of count issues numbered from from on, each with id "w"
     * plus its number and show_date "第n期"; weeks(11, 2), for example, yields w11 and w12. No comma
     * goes before the first item, so the array stays valid, and a count of zero gives an empty
     * data array.
     */
    private static String weeks(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append("{\"id\":\"w").append(i).append("\",\"show_date\":\"第").append(i)
                    .append("期\",\"week_flag\":\"1\",\"week_status\":\"0\",\"week_img\":\"\"}");
        }
        return "{\"result\":\"1\",\"message\":\"\",\"data\":[" + list + "]}";
    }

    /**
     * Launches the screen with a bare explicit intent and no extras; setup brings it to resumed
     * before its views are read.
     */
    private WeekNewsActivity start() {
        return Robolectric.buildActivity(WeekNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeekNewsActivity.class)).setup().get();
    }

    @Test
    public void weeklyListShowsTheLatestIssueAndPagesThroughTheRest() throws Exception {
        // Ten issues fill a whole first page, which is what lets the screen ask for a second one.
        api.answer("v32/week/weekList", weeks(1, 10));
        WeekNewsActivity activity = start();
        TextView title = activity.findViewById(R.id.week_news_title);
        // The answer arrives asynchronously; issue 1, first in the list, becomes the title once it
        // has landed.
        ApiStandIn.await(() -> "第1期".equals(title.getText().toString()));
        assertEquals("+ 订阅", ((TextView) activity.findViewById(R.id.subscribe_tv)).getText().toString());
        WeekNewsBehaviorView sheet = activity.findViewById(R.id.bottom_sheet);
        RecyclerView.Adapter<?> list = sheet.getAdapter();
        // The latest issue heads the screen; the other nine are listed below it.
        assertEquals(9, list.getItemCount());

        // Registered before load-more is triggered so the request meets it; its two issues take
        // the list from 9 to 11.
        api.answer("v32/week/weekList", weeks(11, 2));
        assertTrue(sheet.getRefreshLayout().autoLoadMore());
        ApiStandIn.await(() -> list.getItemCount() == 11);
        // The body is URL-encoded, so it is decoded before looking for the page number.
        assertTrue(URLDecoder.decode(api.last("v32/week/weekList").body, "UTF-8").contains("page=2"));
        // Fewer than ten items: no further page is asked for.
        assertFalse(sheet.getRefreshLayout().autoLoadMore());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        api.answer("v32/week/weekList", weeks(1, 10));
        WeekNewsActivity activity = start();
        WeekNewsBehaviorView sheet = activity.findViewById(R.id.bottom_sheet);
        RecyclerView.Adapter<?> list = sheet.getAdapter();
        ApiStandIn.await(() -> list.getItemCount() == 9);

        // The next page fails with result 0, so the load-more request is answered but adds no
        // items.
        api.answer("v32/week/weekList", "{\"result\":\"0\",\"message\":\"服务繁忙\"}");
        assertTrue(sheet.getRefreshLayout().autoLoadMore());
        // The adapter stays at 9 either way, so the second weekList request is counted to know the
        // failing load-more was actually sent.
        ApiStandIn.await(() -> api.requests().stream().filter(r -> r.path.equals("v32/week/weekList")).count() == 2);
        // The sleep, an await whose condition already holds and a two-second looper idle all run
        // before the next answer is registered, so the failed response is done with before
        // load-more is tried again.
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        api.answer("v32/week/weekList", weeks(11, 2));
        assertTrue(sheet.getRefreshLayout().autoLoadMore());
        ApiStandIn.await(() -> list.getItemCount() == 11);
        // The retry still asks for page 2: the failed page did not move the page number on.
        assertTrue(URLDecoder.decode(api.last("v32/week/weekList").body, "UTF-8").contains("page=2"));
    }

    @Test
    public void emptyOrFailedListShowsTheEmptyView() throws Exception {
        // An empty data array, and below it a failed result, each get a freshly started screen;
        // both must end on the empty view inside load_layout.
        api.answer("v32/week/weekList", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        WeekNewsActivity empty = start();
        View emptyView = empty.findViewById(R.id.load_layout).findViewById(R.id.view_empty_layout);
        ApiStandIn.await(emptyView::isShown);

        api.answer("v32/week/weekList", "{\"result\":\"0\",\"message\":\"服务繁忙\"}");
        WeekNewsActivity failed = start();
        View failedEmpty = failed.findViewById(R.id.load_layout).findViewById(R.id.view_empty_layout);
        ApiStandIn.await(failedEmpty::isShown);
    }

    @Test
    public void theBackAndReadControlsShowAnIconOrAWord() throws Exception {
        api.answer("v32/week/weekList", weeks(1, 2));
        WeekNewsActivity activity = start();
        TextView title = activity.findViewById(R.id.week_news_title);
        ApiStandIn.await(() -> "第1期".equals(title.getText().toString()));
        // Widths stay zero until a measure and layout pass, so the decor view is laid out before
        // the checks.
        Screens.layout(activity.getWindow().getDecorView());
        android.widget.ImageView back = activity.findViewById(R.id.header_back);
        assertTrue(back.getDrawable() != null && back.getWidth() > 0);
        TextView read = activity.findViewById(R.id.look_list);
        assertTrue(read.getText().length() > 0 && read.getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOpenedListsFilterRowHidesTheSheetsTopUnderIt() throws Exception {
        // Two filter years, one with a month and one with none, give the filter row something to
        // show.
        api.answer("v32/week/weekSelect", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"2026\",\"name\":\"2026年\",\"month\":[{\"id\":\"1\",\"name\":\"1月\"}]},{\"id\":\"2025\",\"name\":\"2025年\",\"month\":[]}]}");
        api.answer("v32/week/weekList", weeks(1, 3));
        WeekNewsActivity activity = start();
        View root = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.week_news_title);
        // The filters' answer is handed on before the sheet opens: the filter row shows only when there are filters.
        ApiStandIn.await(() -> "第1期".equals(title.getText().toString()) && api.last("v32/week/weekSelect") != null
                && BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);
        ApiStandIn.await(() -> true);
        View filter = activity.findViewById(R.id.filter);
        WeekNewsBehaviorView sheet = activity.findViewById(R.id.bottom_sheet);
        Screens.layout(root);
        // Puts the sheet's behavior into state 3, the state in which the filter row is checked.
        MyBottomSheetBehavior.from(sheet).setState(3);
        // Each poll advances the main looper by 100 ms so work posted by the state change can run,
        // then lays out again before asking whether the filter row shows.
        ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screens.layout(root) != null && filter.isShown();
        });
        // The filter row must begin at or below the sheet's top, end within 33 dp of it and be
        // opaque, so it covers the sheet's top edge; at xxhdpi density 3, a sheet top of 600 px
        // lets the filter's bottom reach 699 px at most.
        assertTrue(sheet.getTop() + 33 * activity.getResources().getDisplayMetrics().density >= filter.getBottom() && filter.getTop() >= sheet.getTop()
                && Screens.opaque(filter));
    }
}
