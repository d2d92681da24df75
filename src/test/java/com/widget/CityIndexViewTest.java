/*
 * Opens ChannelCityActivity on an answered list of five letter groups of twelve cities each. The
 * test taps S on the side bar and expects the city list to scroll to the first Shanghai row. It
 * then types into the search field and expects a second list in the same CityIndexView to show
 * only the matching cities.
 */
package com.widget;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.channel.ChannelCityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city index of the local channel's city choice: a letter of the side bar jumps to its cities, typing filters them. */
@RunWith(RobolectricTestRunner.class)
public class CityIndexViewTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Builds one letter group of 12 cities as JSON. Each name is the given name followed by 0 to
     * 11, and channel ids count up from from, so group("B", "北京", 100) gives 北京0 to 北京11 with ids
     * 100 to 111.
     */
    private static String group(String letter, String name, int from) {
        StringBuilder cities = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            cities.append(i == 0 ? "" : ",").append("{\"channel_id\":\"").append(from + i).append("\",\"name\":\"").append(name).append(i).append("\"}");
        }
        return "{\"type\":\"" + letter + "\",\"list\":[" + cities + "]}";
    }

    @Test
    public void aLetterJumpsToItsCitiesAndTypingFiltersThem() throws Exception {
        api.answer("v32/selectself/getlocalList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + group("B", "北京", 100) + "," + group("C", "长沙", 200) + "," + group("S", "上海", 300) + ","
                + group("W", "武汉", 400) + "," + group("X", "西安", 500) + "]}}");
        // The current city goes to the activity under parameter_key.
        TopTabBean current = new TopTabBean();
        current.id = "100";
        current.title = "北京0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCityActivity.class).putExtra("parameter_key", current);
        ChannelCityActivity activity = Robolectric.buildActivity(ChannelCityActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "北京1"));

        // The side bar: "#" then A to Z.
        ViewGroup bar = (ViewGroup) find(root, "#").getParent();
        // Child 0 is #, so a letter sits at its offset from A plus one; S gives 18 + 1 = 19.
        TextView letter = (TextView) bar.getChildAt('S' - 'A' + 1);
        assertEquals("S", letter.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A single touch down at x 5 and the letter's vertical centre, so the letter is chosen by
        // its position within the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letter.getTop() + letter.getHeight() / 2f, 0));
        layout(root);
        View row = find(root, "上海0");
        // Climbs from the text view of 上海0 up to the list that holds it.
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView cities = (ListView) row;
        // The header is list position 0, so the S group (after 12 + 12 cities) starts at 25.
        assertEquals(25, cities.getFirstVisiblePosition());

        ((EditText) activity.findViewById(R.id.rb1)).setText("上海1");
        CityIndexView index = (CityIndexView) cities.getParent();
        ListView found = null;
        // Takes the child ListView that is not the full list; if there is none, found stays null
        // and isShown throws.
        for (int i = 0; i < index.getChildCount(); i++) {
            if (index.getChildAt(i) instanceof ListView && index.getChildAt(i) != cities) {
                found = (ListView) index.getChildAt(i);
            }
        }
        assertTrue(found.isShown());
        // 上海1, 上海10 and 上海11.
        assertEquals(3, found.getAdapter().getCount());
    }
}
