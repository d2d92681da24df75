/*
 * init must run before the view is made, because it turns the tag list into names. onCreateView
 * then shows a close row above a list of those names, with click listeners that are handed the
 * dialog, and posts BzEnableTask.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.net.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tags already defined for the app, by name.
 */
public class PCircleDialogFragmentBz extends DialogFragment {
    private Activity activity;
    private final List<String> names = new ArrayList<String>();

    public void init(Activity activity, List tags) {
        this.activity = activity;
        // Clearing first means a second init replaces the names instead of appending, and a null
        // list leaves it empty. Every element must be a TrackingEvent or the cast throws.
        names.clear();
        if (tags != null) {
            for (Object tag : tags) {
                names.add(((TrackingEvent) tag).name);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(inflater.getContext());
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new BzDialogCloseListener(this));
        layout.addView(close);
        ListView list = new ListView(inflater.getContext());
        // The adapter shows the names list itself, not a copy.
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new BzItemClickListener(this));
        layout.addView(list);
        TaskRunner.post(new BzEnableTask(this));
        return layout;
    }
}
