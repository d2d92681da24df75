/*
 * The dialog builds its three rows in code, each a centred text whose click listener is handed the
 * dialog, and then posts ModeChooserEnableTask through TaskRunner. CircleManager and TagStore are
 * reached through their singletons.
 */
package com.prilania.cysdk.circle;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.net.TaskRunner;

import java.util.List;

/**
 * Lets the analyst choose what to do in the tagging mode: define the current page, look at the
 * tags already defined, or close the chooser.
 */
public class CircleModeChooserDialog extends DialogFragment {

    public CircleManager getCircleManager() {
        return CircleManager.getInstance();
    }

    /**
     * A raw list straight from the TagStore singleton; element types are not checked here.
     */
    public List getTags() {
        return TagStore.getInstance().getTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows stack in order: define the current page, view the defined metrics, close.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(item(layout, "定义当前页面", new ModeChooserEditClickListener(this)));
        layout.addView(item(layout, "查看已定义指标", new ModeChooserBzClickListener(this)));
        layout.addView(item(layout, "关闭", new ModeChooserCloseClickListener(this)));
        TaskRunner.post(new ModeChooserEnableTask(this));
        return layout;
    }

    private TextView item(ViewGroup parent, String text, View.OnClickListener listener) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels: 36 above and below, none at the sides.
        view.setPadding(0, 36, 0, 36);
        view.setOnClickListener(listener);
        return view;
    }
}
