/*
 * Builds a bare activity holding one vote row made by Util1212 for a single Active, then drives
 * its two buttons. The vote button opens a dialog with a slider. The first test lets go half way
 * and expects no v2/active/vote request and the dialog still up. It then slides to 100 and expects
 * a vote request with a non-empty dx_token and the Active's ids, and the row switched to its voted
 * texts. The second button opens a dialog showing the person from the PersonVoteShareBean, and
 * that dialog's share button leads on to the share grid.
 */
package com.prilania.mobile.leju.finance.personage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;
import com.prilania.mobile.leju.finance.util.Util1212;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vote rows of an activity banner (util.Util1212, as a company page lays them out): voting goes through the
 * slider captcha (CaptchaDialog), asking others to vote through VoteShareDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteShareDialogTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Util1212 is given root as well as the rows container, and the message after voting is looked
     * for in root.
     */
    private RelativeLayout root;

    /**
     * Builds the row and returns the laid-out decor view so the buttons can be found by id.
     * vote_id and activity_id are what the vote request must carry, the share fields feed the
     * share grid, and status 2 and is_part 1 are the values the row is built with.
     */
    private View voteRow() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        root = new RelativeLayout(screen);
        LinearLayout rows = new LinearLayout(screen);
        root.addView(rows);
        screen.setContentView(root);
        Active active = new Active();
        active.title = "年度人物评选";
        active.status = "2";
        active.is_part = "1";
        active.activity_id = "3";
        active.vote_id = "12";
        active.share = new Sharebean();
        active.share.title = "请为王石投票";
        active.share.share_url = "https://vote.example/12";
        PersonVoteShareBean person = new PersonVoteShareBean();
        person.setPersonName("王石");
        person.setPersonPosition("万科创始人");
        Util1212 util = new Util1212(screen, root);
        util.setmPersonVoteShareBean(person);
        // A single Active gives a single row; "99" and "person" are passed as they stand.
        util.addView(rows, Collections.singletonList(active), "99", "person");
        return layout(screen.getWindow().getDecorView());
    }

    /** Drags the captcha's slider and lets go at the given point. */
    private static void slide(Dialog captcha, int progress) {
        SeekBar slider = slider(captcha.getWindow().getDecorView());
        // setProgress alone is not a release. Calling onStopTrackingTouch directly does what a
        // lifting finger would, which is what makes the dialog act on the position.
        slider.setProgress(progress);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    /**
     * Searches the view tree depth first for the first SeekBar. It returns null if there is none,
     * which would make slide throw.
     */
    private static SeekBar slider(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = slider(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void votingPassesTheCaptchaThenSendsTheVoteWithItsToken() throws Exception {
        api.answer("v2/active/vote", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"code\":1000,\"message\":\"感谢您的投票\"}}");
        View page = voteRow();
        page.findViewById(R.id.tv_btn_1212_1).performClick();
        // The newest dialog is the one opened by the vote click.
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());

        // Let go half way: no vote, the captcha stays.
        slide(captcha, 50);
        // This condition is already true, so the call only gives pending work a chance to run
        // before the test checks that no vote was sent.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v2/active/vote"));
        assertTrue(captcha.isShowing());

        // Letting go at 100 passes where 50 did not.
        slide(captcha, 100);
        ApiStandIn.await(() -> find(layout(root), "感谢您的投票") != null);
        String sent = api.last("v2/active/vote").body;
        // dx_token= followed at once by & would mean an empty token. The whole body is the failure
        // message, so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("dx_token=") && !sent.contains("dx_token=&") && sent.contains("vote_id=12") && sent.contains("activity_id=3"));
        // After a successful vote the row also shows 投票成功 and 已投票.
        assertNotNull(find(root, "投票成功"));
        assertNotNull(find(root, "已投票"));
    }

    @Test
    public void askingOthersToVoteShowsThePersonThenTheShareGrid() throws Exception {
        View page = voteRow();
        // The second button asks others to vote and opens the person dialog.
        page.findViewById(R.id.tv_btn_1212_2).performClick();
        View dialog = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(find(dialog, "王石"));
        assertNotNull(find(dialog, "万科创始人"));
        // The dialog's share button leads to the same share grid that the clipboard page reaches.
        dialog.findViewById(R.id.vote_share_btn).performClick();
        ApiStandIn.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈") != null);
    }
}
