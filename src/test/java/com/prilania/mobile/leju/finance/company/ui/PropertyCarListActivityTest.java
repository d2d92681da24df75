/*
 * Robolectric tests for the property complaint list screen opened by the property_car_list link,
 * plus one test of its data bean. The screen tests register a getIndexList answer, start the
 * screen through start(), and after layout check views found by text or by id. The error test
 * reads the activity's loadLayout field directly. The bean test parses JSON with GsonUtil and
 * sends the result through Java object streams and back.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The property-rights complaint list, opened by a property_car_list link. */
@RunWith(RobolectricTestRunner.class)
public class PropertyCarListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void listLinkShowsHotAndOrdinaryComplaints() throws Exception {
        // The answer has one hot_recommend item and one list item, so both parts must reach the
        // screen.
        api.answer("v32/zhitongche/getIndexList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"hot_recommend\":[{\"id\":\"5\",\"title\":\"小区漏水无人修\"}],"
                + "\"list\":[{\"id\":\"6\",\"title\":\"物业费乱收\"}]}}");
        View root = start().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "小区漏水无人修") != null && find(layout(root), "物业费乱收") != null);
    }

    @Test
    public void theChosenOrderTabStandsOutFromTheOthers() throws Exception {
        api.answer("v32/zhitongche/getIndexList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"hot_recommend\":[{\"id\":\"5\",\"title\":\"小区漏水无人修\"}],"
                + "\"list\":[{\"id\":\"6\",\"title\":\"物业费乱收\"},{\"id\":\"7\",\"title\":\"电梯常坏\"}]}}");
        View root = start().getWindow().getDecorView();
        // The order tabs 最新 and 热门 must appear even though this answer has no typeList.
        ApiStandIn.await(() -> find(layout(root), "最新") != null && find(root, "热门") != null);
        find(root, "最新").performClick();
        // After the click, 最新 must end up checked, and its text colour must then differ from that
        // of 热门.
        ApiStandIn.await(() -> ((RadioButton) find(layout(root), "最新")).isChecked());
        assertTrue(find(root, "最新").getCurrentTextColor() != find(root, "热门").getCurrentTextColor());
    }

    @Test
    public void anErrorAnswerShowsTheErrorPicture() throws Exception {
        // result 0, with no data field at all.
        api.answer("v32/zhitongche/getIndexList", "{\"result\":\"0\",\"message\":\"服务繁忙\"}");
        PropertyCarListActivity activity = start();
        // The icon is looked up inside the activity's loadLayout field, not in the window.
        ImageView icon = activity.loadLayout.findViewById(R.id.error_img_icon);
        // layout runs as part of the condition, before isShown is read.
        ApiStandIn.await(() -> layout(activity.getWindow().getDecorView()) != null && icon.isShown());
        assertTrue(icon.getWidth() > 0 && icon.getDrawable() != null);
    }

    @Test
    public void aListAnswerSurvivesJavaSerialization() throws Exception {
        // ObjectOutputStream throws NotSerializableException if any object reached from the bean
        // is not Serializable; this JSON reaches div_total, list items with userInfo and
        // reply_set, and typeList.
        PropertyCarListBean bean = GsonUtil.parseDataByGson(new JSONObject("{\"div_total\":{\"zhitongche_count\":\"12\"},"
                + "\"list\":[{\"id\":\"6\",\"title\":\"物业费乱收\",\"userInfo\":{\"realname\":\"业主\"},"
                + "\"reply_set\":[{\"id\":\"r1\",\"content\":\"已处理\"}]}],\"typeList\":[{\"id\":\"1\",\"name\":\"最新\"}]}"),
                PropertyCarListBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(bean);
        PropertyCarListBean copy = (PropertyCarListBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // One field is read back from each nested level of the copy.
        assertEquals("12", copy.div_total.zhitongche_count);
        assertEquals("已处理", copy.list.get(0).reply_set.get(0).content);
        assertEquals("最新", copy.typeList.get(0).name);
    }

    private PropertyCarListActivity start() {
        // The screen is opened only by its link, with no extras.
        return openLink("lejufinance://property_car_list", PropertyCarListActivity.class);
    }

    @Test
    public void theBarsAndTheWriteButtonShowTheirIcons() throws Exception {
        api.answer("v32/zhitongche/getIndexList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"list\":[{\"id\":\"6\",\"title\":\"物业费乱收\"},{\"id\":\"7\",\"title\":\"电梯常坏\"}]}}");
        View root = start().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "电梯常坏") != null);
        // The back bar and the share bar must each have a drawable.
        for (int id : new int[]{R.id.back_fl, R.id.share_fl}) {
            assertTrue(((ImageView) root.findViewById(id)).getDrawable() != null);
        }
        // The floating write button must be shown with a non-zero size.
        View write = root.findViewById(R.id.edit_float);
        assertTrue(write.isShown() && write.getWidth() > 0 && write.getHeight() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theShareFooterKeptBehindTheListDoesNotShowThroughIt() throws Exception {
        api.answer("v32/zhitongche/getIndexList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"list\":[{\"id\":\"6\",\"title\":\"物业费乱收\"},{\"id\":\"7\",\"title\":\"电梯常坏\"}]}}");
        PropertyCarListActivity cars = start();
        View root = cars.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "电梯常坏") != null);
        // The check runs on refresh_layout once the rows are laid out on a fixed 360×640dp xxhdpi
        // screen.
        assertTrue(hidesShareFooter(root.findViewById(R.id.refresh_layout)));
    }
}
