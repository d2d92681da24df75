/*
 * Exercises the My projects list as a logged-in user, set through the `UserBean` singleton and
 * cleared after each test so the login does not carry into later tests. The list reply gives two
 * projects, 31 and 32. The first test checks that page 1 is asked for, that a state tab asks again
 * with its status, and that confirming the take-down on the first row sends project 31 and shows
 * the success toast. The second test compares the chosen tab's background with its own text color
 * and with an unchosen tab's, and checks the certification image. `findShown` is also used by
 * other land tests.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** My projects, opened from the Mine tab: the published projects, a state tab, and taking one down after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // `clean()` on the shared singleton undoes the `userid` and `ucode` each test sets.
        UserBean.getInstance().clean();
    }

    @Test
    public void listsMyProjectsAndTakesOneDown() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // Project 31 has status 1 and project 32 status 0; 31 comes first, so it owns the first
        // row's buttons.
        api.answer("v32/landproject/myProjectList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"31\",\"title\":\"顺义新城合作项目\",\"status\":\"1\"},{\"id\":\"32\",\"title\":\"大兴旧宫项目\",\"status\":\"0\"}]}");
        api.answer("v32/landproject/xiajiaProject", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity activity = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "顺义新城合作项目") != null && find(root, "大兴旧宫项目") != null);
        // The first load must ask for page 1.
        assertTrue(api.last("v32/landproject/myProjectList").body.contains("page=1"));

        // A state tab asks for that state only.
        find(root, "已驳回").performClick();
        // The tab 已驳回 must ask with `status=2`. The wait is on the request body, so it ends once
        // the reload has been sent.
        ApiStandIn.await(() -> api.last("v32/landproject/myProjectList").body.contains("status=2"));

        // The first shown `sold_out` button belongs to the first row, project 31, which is why the
        // take-down body must carry `project_id=31`.
        findShown(layout(root), R.id.sold_out).performClick();
        // The confirm button lives in the dialog, not the activity, so it is looked up from the
        // latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        ApiStandIn.await(() -> "下架成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The id sent comes from the row whose button was tapped.
        assertTrue(api.last("v32/landproject/xiajiaProject").body.contains("project_id=31"));
    }

    /** The first shown view with this id (each list row has its own). */
    static View findShown(View view, int id) {
        // The search is depth-first in child order. A view matching the id wins only when shown; a
        // hidden match is passed over and its children are still searched, so the result is the
        // earliest shown match in the tree.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view has the id; callers here call methods on the result without
        // checking.
        return null;
    }

    @Test
    public void theChosenStateTabReadsOnItsGroundAndCertificationHasItsIcon() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/landproject/myProjectList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"31\",\"title\":\"顺义新城合作项目\",\"status\":\"1\"},{\"id\":\"32\",\"title\":\"大兴旧宫项目\",\"status\":\"0\"}]}");
        View root = Robolectric.buildActivity(MyProjectActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "大兴旧宫项目") != null);
        // 全部 is the tab chosen when the screen opens.
        TextView chosen = find(root, "全部");
        // `getCurrent()` picks the layer drawn for the tab's present state, and its fill color is
        // read as the tab's ground. The cast requires that layer to be a `GradientDrawable`.
        int ground = ((GradientDrawable) chosen.getBackground().getCurrent()).getColor().getDefaultColor();
        int otherGround = ((GradientDrawable) find(root, "待审核").getBackground().getCurrent()).getColor().getDefaultColor();
        // The chosen tab's ground must differ from its own text color, so the text stays readable,
        // and from an unchosen tab's ground, so the choice is visible.
        assertTrue(ground != chosen.getCurrentTextColor() && ground != otherGround);
        assertTrue(((ImageView) root.findViewById(R.id.rl_certification)).getDrawable() != null);
    }
}
