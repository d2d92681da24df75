/*
 * Static helpers shared by the screen tests. The tree search finds shown text, and layout lets
 * list adapters bind rows before that search runs, so tests usually call layout first. The
 * contrast and opacity checks back the tests about banners and pages covering other views.
 * openLink drives the app's router from a bare host activity and then starts the screen the router
 * chose, with the router's own intent.
 */
package com.prilania.mobile.leju.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** What the tests look for on a screen (a shown text, after laying the window out at phone size), and how they open one from its link. */
public final class Screens {

    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /** As a fling that stops at the list's end: the list reports where it is, then that it is idle. */
    public static void scrollToEnd(ListView list) throws Exception {
        // AbsListView keeps its scroll listener in a private field, so reflection is the only way
        // to reach the listener the screen set.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        int count = list.getAdapter().getCount();
        // With count 10 this reports first visible 8 and 2 visible, so the last visible row is 9,
        // the list's last row, as a load-more check would see it.
        listener.onScroll(list, count - 2, 2, count);
        // Idle comes after the position, as in a real fling, so a listener that reacts only on
        // idle sees the end position.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Measures and lays out a view tree at 1080 x 1920, so lists bind their rows. */
    public static View layout(View root) {
        // EXACTLY specs force the phone size whatever the views ask for; the 480x800 px default of
        // a test window would bind fewer rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The shown TextView in the tree whose text is exactly the given one, or null. */
    public static TextView find(View view, String text) {
        // contentEquals compares characters, so Spanned or other CharSequence texts match too.
        // isShown also needs every ancestor visible and the tree attached to a window.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in order: the first match wins when several views show the
            // same text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the tree shows the given text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Whether a text colour reads on an opaque ground colour: a contrast ratio of 3 or more. */
    public static boolean readable(int text, int ground) {
        // calculateContrast works on opaque colours, hence the opaque ground; 3 is the threshold
        // for large text.
        return ColorUtils.calculateContrast(text, ground) >= 3;
    }

    /** Whether the view hides what lies under it: its background is opaque. */
    public static boolean opaque(View view) {
        // A view with no background counts as not opaque.
        return view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    /**
     * Whether the page covers, with an opaque background, the share footer (the block showing the app's name) that its
     * screen keeps behind it in the same container for the share picture.
     */
    public static boolean hidesShareFooter(View page) {
        ViewGroup container = (ViewGroup) page.getParent();
        View footer = find(container, page.getContext().getString(R.string.app_name));
        // Climbs from the matched text to the container's direct child, so the footer block is
        // compared as a whole.
        while (footer.getParent() != container) {
            footer = (View) footer.getParent();
        }
        // Covering means the page's top and bottom enclose the footer's, in the container's
        // coordinates.
        return page.getTop() <= footer.getTop() && page.getBottom() >= footer.getBottom() && opaque(page);
    }

    /** Opens the link through the app's router from a screen, checks that it starts the given screen, and starts that. */
    public static <T extends Activity> T openLink(String link, Class<T> screen) {
        // A plain Activity is enough as the router's context; whatever the router starts is
        // recorded on its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(host, link);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started screen gets the router's intent, so it reads the same extras the app would
        // pass.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
