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
import static org.robolectric.Shadows.shadowOf;

/** Managing the watch-list groups, opened from the watch-list tab with its groups; adding one through the dialog. */
@RunWith(RobolectricTestRunner.class)
public class OptionalManageActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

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
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/optional/addGroup"));

        ((EditText) dialog.findViewById(R.id.content)).setText("新分组");
        dialog.findViewById(R.id.btn_confirm).performClick();
        ApiStandIn.await(dialog::isFinishing);
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertNotNull(find(layout(root), "新分组"));
    }
}
