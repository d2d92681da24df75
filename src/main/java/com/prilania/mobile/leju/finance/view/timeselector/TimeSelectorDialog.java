/*
 * Shows a bottom popup with two NumberPicker wheels for a start and an end time. setOptions loads
 * the labels and starting index of each wheel; confirm dismisses the popup and reports the two
 * chosen indexes to the listener, and cancel dismisses it and calls onCancel. show does nothing
 * when the activity is missing or finishing.
 */
package com.prilania.mobile.leju.finance.view.timeselector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.prilania.mobile.leju.finance.R;

import java.util.List;

/**
 * A bottom popup with two wheels, a start and an end time; confirm reports both chosen indexes.
 */
public class TimeSelectorDialog extends PopupWindow {

    public interface Listener {
        void onTimeSelected(int startTimeIndex, int endTimeIndex);

        void onCancel();
    }

    private final NumberPicker startPicker;
    private final NumberPicker endPicker;
    private Listener listener;

    public TimeSelectorDialog(Context context) {
        // Full width, content height, and focusable, so the popup takes key input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.dialog_time_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside taps and the back key to dismiss it
        // on older Android versions; a transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        startPicker = view.findViewById(R.id.picker_start_time);
        endPicker = view.findViewById(R.id.picker_end_time);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs first, so the listener sees the popup already closed; with no
                // listener the tap only closes it.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The values are indexes into the lists given to setOptions, since each
                    // picker's range runs from 0.
                    listener.onTimeSelected(startPicker.getValue(), endPicker.getValue());
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each wheel is set up on its own; the end wheel is not limited by the start choice.
     */
    public void setOptions(List<String> startItems, int startIndex, List<String> endItems, int endIndex) {
        setPicker(startPicker, startItems, startIndex);
        setPicker(endPicker, endItems, endIndex);
    }

    private static void setPicker(NumberPicker picker, List<String> items, int index) {
        // Old labels are cleared first, so an old array shorter than the new range is never shown
        // while the maximum changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives a range of 0 to 0, since a picker needs at least one value.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        // The new label array has exactly maxValue + 1 entries, which NumberPicker requires. With
        // an empty list no labels are set and the wheel shows the number 0.
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // The index is clamped into range: with 5 items, 7 becomes 4 and -2 becomes 0; with an
        // empty list it becomes 0.
        picker.setValue(Math.max(0, Math.min(index, items.size() - 1)));
        picker.setWrapSelectorWheel(false);
    }

    public void show(Activity activity, View parent) {
        // A popup cannot be shown over a finishing activity's window, so in that case nothing
        // happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Anchored to the bottom of parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
