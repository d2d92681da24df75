/*
 * A three-column dialog: a province wheel, a city wheel and a multiple-choice county list, each
 * refilled from the column to its left. setProvinces or restoreSelection fills the province wheel.
 * fillCities and fillCounties then read the current wheel values through getProvince and getCity,
 * so each column must be filled before the next. Turning a wheel refills every column to its
 * right, starting at the first entry with nothing ticked. onConfirm reads the wheels and the
 * ticked rows, writes the ticks back onto the county beans and calls the listener.
 */
package com.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for a province and a city on wheels, and any number of the city's counties ticked
 * in a list. "确定" hands the province, the city and the ticked counties to the listener.
 */
public class AreaPicker extends Dialog {
    private List<Province> provinces;
    private final NumberPicker provinceWheel, cityWheel;
    private final ListView countyList;
    private OnAreaSelectedListener listener;

    public interface OnAreaSelectedListener {
        void onAreaSelected(Province province, City city, List<County> counties);
    }

    public AreaPicker(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        int padding = (int) (context.getResources().getDisplayMetrics().density * 15);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(Color.parseColor("#939799"));
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(15);
        confirm.setTextColor(Color.parseColor("#E12B1E"));
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> onConfirm());
        bar.addView(cancel);
        // A weighted empty view between the two buttons pushes them to opposite ends of the bar.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // raising the keyboard, so the wheels can only be turned.
        provinceWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        provinceWheel.setWrapSelectorWheel(false);
        cityWheel = new NumberPicker(context);
        cityWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityWheel.setWrapSelectorWheel(false);
        countyList = new ListView(context);
        countyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        int height = (int) (context.getResources().getDisplayMetrics().density * 200);
        // The three columns have equal weight and are each 200 dp high.
        content.addView(provinceWheel, new LinearLayout.LayoutParams(0, height, 1));
        content.addView(cityWheel, new LinearLayout.LayoutParams(0, height, 1));
        content.addView(countyList, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(content);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A new province starts the city wheel at the first city and clears all county ticks; a
        // new city clears the ticks too.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(0, -1, null));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCounties(-1, null));
    }

    /**
     * Must be called before restoreSelection, which reads provinces. A null or empty list hides
     * both wheels and empties the county list.
     */
    public void setProvinces(List<Province> provinceList) {
        provinces = provinceList;
        fillWheel(provinceWheel, names(provinces), 0);
        fillCities(0, -1, null);
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheels to the given indexes (-1: the first) and ticks the given counties.
     */
    public void restoreSelection(int provinceIndex, int cityIndex, int countyIndex, List<County> checked) {
        // Indexes are clamped in fillWheel, so -1 gives the first entry, and 40 on a 34-entry
        // wheel gives the last.
        fillWheel(provinceWheel, names(provinces), provinceIndex);
        fillCities(cityIndex, countyIndex, checked);
    }

    private void onConfirm() {
        // The dialog is dismissed first. Its views keep their values, so the selection can still
        // be read below.
        dismiss();
        if (listener == null) {
            return;
        }
        Province province = getProvince();
        City city = getCity();
        List<County> counties = new ArrayList<>();
        if (city != null && city.next_list != null) {
            for (int i = 0; i < city.next_list.size(); i++) {
                County county = city.next_list.get(i);
                // The tick state of every county of the chosen city is written back onto its bean,
                // unticked ones included, so the beans carry this choice afterwards.
                county.checked = countyList.isItemChecked(i);
                if (county.checked) {
                    counties.add(county);
                }
            }
        }
        // province or city is null when its list is missing or empty, and counties is then empty.
        listener.onAreaSelected(province, city, counties);
    }

    private Province getProvince() {
        // A wheel value past the end of the list, as left on an empty wheel, yields null instead
        // of an exception.
        if (provinces == null || provinces.size() <= provinceWheel.getValue()) {
            return null;
        }
        return provinces.get(provinceWheel.getValue());
    }

    private City getCity() {
        Province province = getProvince();
        if (province == null || province.next_list == null || province.next_list.size() <= cityWheel.getValue()) {
            return null;
        }
        return province.next_list.get(cityWheel.getValue());
    }

    private void fillCities(int cityIndex, int countyIndex, List<County> checked) {
        Province province = getProvince();
        fillWheel(cityWheel, names(province == null ? null : province.next_list), cityIndex);
        fillCounties(countyIndex, checked);
    }

    private void fillCounties(int countyIndex, List<County> checked) {
        City city = getCity();
        // A missing city or county list gives an empty adapter, not an error.
        List<County> counties = city == null || city.next_list == null ? new ArrayList<>() : city.next_list;
        countyList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names(counties)));
        // Ticks are reset and then set from checked with List.contains, so County's equals decides
        // which rows are ticked.
        countyList.clearChoices();
        for (int i = 0; i < counties.size(); i++) {
            countyList.setItemChecked(i, checked != null && checked.contains(counties.get(i)));
        }
        if (countyIndex >= 0 && countyIndex < counties.size()) {
            // countyIndex only scrolls the list to that row; it does not tick it.
            countyList.setSelection(countyIndex);
        }
    }

    private static List<String> names(List<? extends com.widget.wheel.bean.Area> items) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (com.widget.wheel.bean.Area item : items) {
                // A null name becomes an empty string, so the wheels and the list never get a null
                // label.
                names.add(item.name == null ? "" : item.name);
            }
        }
        return names;
    }

    private static void fillWheel(NumberPicker wheel, List<String> names, int selected) {
        // Displayed names are cleared before the range changes. NumberPicker reads its displayed
        // values by value index, and an older, shorter array would not cover a larger range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (names.isEmpty()) {
            wheel.setMaxValue(0);
            // INVISIBLE, unlike GONE, keeps the column's space, so the other columns keep their
            // widths. The value stays 0, which getProvince and getCity treat as out of range on an
            // empty list.
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, names.size() - 1)));
    }
}
