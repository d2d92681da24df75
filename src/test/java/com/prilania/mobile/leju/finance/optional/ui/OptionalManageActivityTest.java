/*
 * Starts OptionalManageActivity with an OptionalChannelsBean under "parameter_key" and checks that
 * it lists, adds, renames and deletes groups. Adding and renaming go through dialog activities.
 * The test builds each dialog from the intent the manager started for a result, then hands the
 * dialog's result intent back through receiveResult, which makes the manager update its list.
 * Deleting is checked through the request, the list, and the bean the activity returns on back.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing the watch-list groups, opened from the watch-list tab with its groups; adding one through the dialog. */
@RunWith(RobolectricTestRunner.class)
public class OptionalManageActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Every group these tests build has status "1".
     */
    private static OptionalChannelsBean.OptionalChannelItem group(String id, String name) {
        OptionalChannelsBean.OptionalChannelItem item = new OptionalChannelsBean.OptionalChannelItem();
        item.id = id;
        item.name = name;
        item.status = "1";
        return item;
    }

    @Test
    public void showsTheGroupsAndAddsANamedOneButNotAnEmptyName() throws Exception {
        api.answer("v32/optional/addGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"optional_id\":\"88\"}}");
        OptionalChannelsBean groups = new OptionalChannelsBean();
        // Both default and user groups are given, and both are expected on screen.
        groups.default_list = new ArrayList<>();
        groups.default_list.add(group("1", "关注公司"));
        groups.optional = new ArrayList<>();
        groups.optional.add(group("5", "地产股"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalManageActivity.class).putExtra("parameter_key", groups);
        OptionalManageActivity manage = Robolectric.buildActivity(OptionalManageActivity.class, intent).setup().get();
        View root = manage.getWindow().getDecorView();
        assertNotNull(find(layout(root), "关注公司"));
        assertNotNull(find(root, "地产股"));

        manage.findViewById(R.id.add_group).performClick();
        Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddGroupDialogActivity dialog = Robolectric.buildActivity(AddGroupDialogActivity.class, add).setup().get();
        // Confirming with no text shows the prompt toast, leaves the dialog open and sends no
        // addGroup request.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/optional/addGroup"));

        ((EditText) dialog.findViewById(R.id.content)).setText("新分组");
        dialog.findViewById(R.id.btn_confirm).performClick();
        ApiStandIn.await(dialog::isFinishing);
        // Feeding the dialog's result back is what makes the new group appear in the manager's
        // list.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertNotNull(find(layout(root), "新分组"));
    }

    @Test
    public void renamesAGroupThroughItsEditButton() throws Exception {
        api.answer("v32/optional/editGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        OptionalChannelsBean groups = new OptionalChannelsBean();
        // default_list is left unset here; only user groups are given.
        groups.optional = new ArrayList<>();
        groups.optional.add(group("5", "地产股"));
        groups.optional.add(group("6", "银行股"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalManageActivity.class).putExtra("parameter_key", groups);
        OptionalManageActivity manage = Robolectric.buildActivity(OptionalManageActivity.class, intent).setup().get();
        View root = manage.getWindow().getDecorView();
        // Climbs from the group's name to the row that holds its edit button.
        View row = (View) find(layout(root), "地产股").getParent();
        while (row.findViewById(R.id.edit_text) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.edit_text).performClick();

        Intent edit = shadowOf(manage).getNextStartedActivityForResult().intent;
        EditGroupDialogActivity dialog = Robolectric.buildActivity(EditGroupDialogActivity.class, edit).setup().get();
        EditText name = dialog.findViewById(R.id.content);
        // The edit dialog opens holding the group's current name.
        assertEquals("地产股", name.getText().toString());
        name.setText("");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        name.setText("龙头股");
        dialog.findViewById(R.id.btn_confirm).performClick();
        ApiStandIn.await(dialog::isFinishing);
        // The body is URL-decoded because the new name is sent encoded.
        assertTrue(java.net.URLDecoder.decode(api.last("v32/optional/editGroup").body, "UTF-8").contains("name=龙头股"));
        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertNotNull(find(layout(root), "龙头股"));
        // Only the edited row is renamed. The other group stays as it was.
        assertNull(find(root, "地产股"));
        assertNotNull(find(root, "银行股"));
    }

    @Test
    public void deletesAGroupAndReturnsTheRest() throws Exception {
        api.answer("v32/optional/delGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        OptionalChannelsBean groups = new OptionalChannelsBean();
        groups.optional = new ArrayList<>();
        groups.optional.add(group("5", "地产股"));
        groups.optional.add(group("6", "银行股"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalManageActivity.class).putExtra("parameter_key", groups);
        OptionalManageActivity manage = Robolectric.buildActivity(OptionalManageActivity.class, intent).setup().get();
        View root = manage.getWindow().getDecorView();
        View row = (View) find(layout(root), "银行股").getParent();
        while (row.findViewById(R.id.delete_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete_btn).performClick();

        ApiStandIn.await(() -> api.last("v32/optional/delGroup") != null);
        // The delete request carries the removed group's id, 6, and the row is gone without any
        // result step.
        assertTrue(api.last("v32/optional/delGroup").body.contains("id=6"));
        assertNull(find(layout(root), "银行股"));
        manage.onBackPressed();
        // On back, the activity returns the remaining groups under the same "parameter_key" extra.
        OptionalChannelsBean left = (OptionalChannelsBean) shadowOf(manage).getResultIntent().getSerializableExtra("parameter_key");
        assertEquals(1, left.optional.size());
        assertEquals("地产股", left.optional.get(0).name);
    }
}
