/*
 * Puts text on the system clipboard, runs the same clipboard check the main screen's first poll
 * runs, and then reads which activity was started. The first test copies an activityshare link
 * behind a lejufinance_link= prefix, with URL-encoded JSON as its share parameter. It expects
 * PersonIndexLapiaoActivity to open and show every text field of that JSON, and the clip to become
 * empty text. It then expects that page's two buttons to reach the share grid and a
 * WebViewActivity carrying the vote address. The second test copies the same kind of link without
 * the prefix and expects nothing to open and the clip to stay as it was.
 */
package com.prilania.mobile.leju.finance.personage;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.util.ClipboardDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A copied app link in the clipboard, read by the manifest's clipboard receiver: a vote link opens the vote page. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardDataReceiverTest {

    /**
     * Each test gets a fresh instance of this class, so the application and its clipboard are
     * looked up again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Idling the main looper runs whatever the clipboard check queued on it, so the asserts after
     * receive() see its outcome rather than a state halfway through.
     */
    private void receive() {
        ClipboardDataUtils.clipboardData(app); // as the main screen's first poll checks the clipboard
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCopiedVoteLinkOpensTheVotePageOnce() throws Exception {
        // Each string value checked on the page below comes from one of these keys; url is what
        // the vote button must pass on, and the nested share object feeds the share grid.
        String share = "{\"title\":\"年度人物评选\",\"name\":\"王石\",\"position\":\"万科创始人\",\"ranking\":\"第3名\",\"count\":\"1024票\","
                + "\"is_show_vote_num\":1,\"button\":\"去投票\",\"button_share\":\"帮他拉票\",\"url\":\"https://vote.example/9\","
                + "\"share\":{\"title\":\"请为王石投票\",\"desc\":\"年度人物\",\"image\":\"\"}}";
        // Uri.encode keeps the JSON's quotes, braces and non-ASCII text from breaking the query.
        // The lejufinance_link= prefix is the only thing that separates this clip from the one in
        // the other test.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "lejufinance_link=lejufinance://activityshare?share=" + Uri.encode(share)));
        receive();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonIndexLapiaoActivity.class.getName(), opened.getComponent().getClassName());
        // The clip is replaced by empty text rather than removed, so getPrimaryClip still has an
        // item to read and a later check finds no link in it.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The page is built from the intent the receiver started, so it reads the share data
        // exactly as the receiver packed it.
        PersonIndexLapiaoActivity page = Robolectric.buildActivity(PersonIndexLapiaoActivity.class, opened).setup().get();
        View root = layout(page.getWindow().getDecorView());
        for (String shown : new String[]{"年度人物评选", "王石", "万科创始人", "第3名", "1024票", "去投票", "帮他拉票"}) {
            assertNotNull(shown, find(root, shown));
        }

        // Sharing offers the share grid; voting opens the vote link.
        find(root, "帮他拉票").performClick();
        // The share grid shows up in a dialog some time after the click, so the test retries until
        // the newest dialog holds the 朋友圈 entry.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈") != null);
        find(root, "去投票").performClick();
        Intent vote = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), vote.getComponent().getClassName());
        // The extra's key is not fixed by the test. Any extra whose value contains the url from
        // the copied JSON passes.
        assertTrue(vote.getExtras().keySet().stream().anyMatch(k -> String.valueOf(vote.getExtras().get(k)).contains("vote.example/9")));
    }

    @Test
    public void anyOtherClipIsLeftAlone() {
        // This is the same link form as above, but without the lejufinance_link= prefix and with
        // an empty JSON object as share.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "lejufinance://activityshare?share=%7B%7D"));
        receive();
        // Nothing is started and the clip text is unchanged, so an unprefixed link is not
        // consumed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("lejufinance://activityshare?share=%7B%7D", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
