/*
 * Tests the Word-file picker against files written into Robolectric's external storage. file()
 * creates a one-byte file in a folder under that storage. Each test writes some files, starts the
 * activity with or without a WXFilePathBean of extra folders in the parameter_key extra, and waits
 * until the expected names are shown. The checks are that only .doc and .docx names are listed,
 * that finishing with nothing chosen gives a toast and keeps the screen open, that a chosen row
 * returns its path as the "data" result, that the check mark changes on choosing, and that a
 * folder with no Word file shows the empty text.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.bean.WXFilePathBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a Word file received in WeChat: the download folders are searched for .doc/.docx, the chosen path goes back. */
@RunWith(RobolectricTestRunner.class)
public class WXFileListActivityTest {

    /**
     * mkdirs leaves an existing folder as it is, so several files can share one folder; each file
     * holds the single byte x.
     */
    private static File file(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), "x".getBytes());
        return f;
    }

    private static WXFileListActivity start(Intent intent) {
        return Robolectric.buildActivity(WXFileListActivity.class, intent).setup().get();
    }

    @Test
    public void wordFilesOfTheFoldersAreListedAndTheChosenOneReturned() throws Exception {
        // Three of the four files sit in fixed download folders, and one of those is a text file
        // that must not be listed. The fourth sits in a folder the picker learns of only through
        // wXPathlist.
        file("Download/weixin", "报告.doc");
        File chosen = file("Android/data/com.tencent.mm/MicroMsg/Download", "合同.docx");
        file("Download/weixin", "说明.txt");
        File extra = file("Documents/wx", "附件.doc");
        WXFilePathBean paths = new WXFilePathBean();
        // Only the extra file's parent folder is passed, so it is that folder, not the file, that
        // is searched.
        paths.wXPathlist = Collections.singletonList(extra.getParent());
        WXFileListActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WXFileListActivity.class)
                .putExtra("parameter_key", paths));
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "报告.doc") && shows(root, "合同.docx") && shows(root, "附件.doc"));
        assertFalse(shows(root, "说明.txt"));

        // Nothing chosen yet: the screen asks for a file and stays.
        activity.findViewById(R.id.complete).performClick();
        assertEquals("请选择上传文档！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ListView list = activity.findViewById(com.prilania.mobile.leju.finance.lib.R.id.listView);
        // The test does not fix the listing order, so the row showing the .docx name is looked for
        // among the first three rows.
        View row = shows(list.getChildAt(0), "合同.docx") ? list.getChildAt(0)
                : shows(list.getChildAt(1), "合同.docx") ? list.getChildAt(1) : list.getChildAt(2);
        // The tap goes to item_img_layout inside the row, not to the row itself.
        row.findViewById(R.id.item_img_layout).performClick();
        activity.findViewById(R.id.complete).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result must be the full path of the chosen file.
        assertEquals(chosen.getPath(), shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void theScreenHasItsTitleAndAFileItsCheckMarkThatShowsTheChoice() throws Exception {
        file("Download/weixin", "报告.doc");
        file("Download/weixin", "合同.docx");
        WXFileListActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WXFileListActivity.class));
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "报告.doc") && shows(root, "合同.docx"));
        assertTrue(shows(root, "选择文档"));
        View row = ((ListView) activity.findViewById(com.prilania.mobile.leju.finance.lib.R.id.listView)).getChildAt(0);
        ImageView check = row.findViewById(R.id.item_check_img);
        assertNotNull(check.getDrawable());
        // getCurrent gives the drawable shown for the current state, and after choosing a
        // different one is expected.
        Drawable unchosen = check.getDrawable().getCurrent();
        row.findViewById(R.id.item_img_layout).performClick();
        assertNotSame(unchosen, check.getDrawable().getCurrent());
    }

    @Test
    public void noWordFileShowsTheEmptyView() throws Exception {
        file("Download/weixin", "说明.txt");
        WXFileListActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WXFileListActivity.class));
        View root = activity.getWindow().getDecorView();
        // A folder holding only a text file gives no rows, so the empty text appears.
        ApiStandIn.await(() -> shows(layout(root), "暂无数据"));
        assertFalse(shows(root, "说明.txt"));
    }
}
