// Stand-in for Android-PickerView (not served by any registry): see README.md.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/** Up to three linked wheels (the second and third depend on the choices before them) in a dialog; OK reports the chosen indices. */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int selected1;
    private int selected2;
    private int selected3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = Math.max(option1, 0);
        selected2 = Math.max(option2, 0);
        selected3 = Math.max(option3, 0);
    }

    /**
     * Unlike the library, which shows its own wheel views with a title bar, this stub shows a
     * platform AlertDialog of NumberPicker wheels with OK and Cancel buttons.
     */
    public void show() {
        if (options1.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(context);
        final NumberPicker first = wheel(row);
        final NumberPicker second = options2 == null ? null : wheel(row);
        final NumberPicker third = options3 == null ? null : wheel(row);
        fill(first, options1, selected1);
        refill(first, second, third);
        first.setOnValueChangedListener((p, o, n) -> refill(first, second, third));
        if (second != null) {
            second.setOnValueChangedListener((p, o, n) -> refill(first, second, third));
        }
        new AlertDialog.Builder(context).setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    selected1 = first.getValue();
                    selected2 = second == null ? 0 : second.getValue();
                    selected3 = third == null ? 0 : third.getValue();
                    listener.onOptionsSelect(selected1, selected2, selected3, row);
                }).show();
    }

    private NumberPicker wheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refill(NumberPicker first, NumberPicker second, NumberPicker third) {
        int i = first.getValue();
        if (second != null) {
            fill(second, options2.get(i), selected2);
            if (third != null) {
                fill(third, options3.get(i).get(second.getValue()), selected3);
            }
        }
    }

    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] labels = new String[Math.max(items.size(), 1)];
        for (int i = 0; i < items.size(); i++) {
            // Labels come from String.valueOf on each item, whereas the library's wheel uses
            // getPickerViewText() for items that implement its IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            labels[0] = "";
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(selected, labels.length - 1));
    }
}
