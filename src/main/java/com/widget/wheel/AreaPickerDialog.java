/*
 * Builds a bottom-anchored dialog entirely in code: a bar with cancel and confirm texts above
 * three equal-width NumberPicker wheels. The wheels cascade. The province wheel's value picks the
 * list that fills the city wheel, and the city wheel's value picks the county list, so each refill
 * of one level also refills the levels below it. A level with no items is hidden and its range
 * reset to 0..0, and getCity and onConfirm treat that state as no selection. setSelected turns
 * names or ids into indexes before moving the wheels, and confirm reads the current values back
 * into items for the listener.
 */
package com.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.widget.wheel.bean.Area;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.List;

/**
 * Bottom dialog with up to three wheels (province, city, county). A list without cities shows one
 * wheel only, which is how the screens reuse it for dates, roles or people. "确定" hands the chosen
 * items to the listener and closes the dialog.
 */
public class AreaPickerDialog extends Dialog {
    private final List<Province> provinces;
    private final NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickedListener listener;

    public interface OnAddressPickedListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AreaPickerDialog(Context context, List<Province> provinceList) {
        super(context);
        provinces = provinceList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 15dp in pixels: at density 2.0 the padding is 30 px on every side.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 15);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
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
        // An empty view with zero width and weight 1 takes all spare width, which pushes confirm
        // to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = addWheel(context, wheels);
        cityWheel = addWheel(context, wheels);
        countyWheel = addWheel(context, wheels);
        root.addView(wheels);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A province change resets city and county to their first entries. NumberPicker calls
        // these listeners on user scrolls, not on setValue, so the programmatic moves in
        // setSelected and fillWheel don't cascade through them.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(0, 0));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCounties(0));
        // The province wheel must be filled first, because fillCities reads its value to pick the
        // city list.
        fillWheel(provinceWheel, provinces, 0);
        fillCities(0, 0);
    }

    private NumberPicker addWheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so a tap never opens it for
        // typing.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheels to the given items (matched by id, else by name); null keeps the first.
     */
    public void setSelected(Province province, City city, County county) {
        int p = indexOf(provinces, province == null ? null : province.id, province == null ? null : province.name);
        Province selectedProvince = getProvince(p);
        // The city index is searched in the cities of the province just matched, before any wheel
        // moves.
        int c = indexOf(selectedProvince == null ? null : selectedProvince.next_list,
                city == null ? null : city.id, city == null ? null : city.name);
        // The province wheel is set before fillCities because that method reads it. Counties start
        // at 0 and are refilled below once the city is known.
        provinceWheel.setValue(p);
        fillCities(c, 0);
        City selectedCity = getCity();
        int d = indexOf(selectedCity == null ? null : selectedCity.next_list,
                county == null ? null : county.id, county == null ? null : county.name);
        fillCounties(d);
    }

    /**
     * Turns the wheels to the items with these names.
     */
    public void setSelected(String provinceName, String cityName, String countyName) {
        // These items have no id, so indexOf matches on name alone. A null or empty name matches
        // nothing and gives index 0.
        Province province = new Province();
        province.name = provinceName;
        City city = new City();
        city.name = cityName;
        County county = new County();
        county.name = countyName;
        setSelected(province, city, county);
    }

    private void onConfirm() {
        // The wheels keep their values after dismiss, so they can still be read below.
        dismiss();
        if (listener != null) {
            City city = getCity();
            County county = null;
            // A hidden county wheel stays at 0 with no list behind it, so county is passed as
            // null.
            if (city != null && city.next_list != null && city.next_list.size() > countyWheel.getValue()) {
                county = city.next_list.get(countyWheel.getValue());
            }
            listener.onAddressPicked(getProvince(provinceWheel.getValue()), city, county);
        }
    }

    private Province getProvince(int index) {
        if (provinces == null || index < 0 || index >= provinces.size()) {
            return null;
        }
        return provinces.get(index);
    }

    private City getCity() {
        Province province = getProvince(provinceWheel.getValue());
        if (province == null || province.next_list == null || province.next_list.size() <= cityWheel.getValue()) {
            return null;
        }
        return province.next_list.get(cityWheel.getValue());
    }

    private void fillCities(int cityIndex, int countyIndex) {
        Province province = getProvince(provinceWheel.getValue());
        fillWheel(cityWheel, province == null ? null : province.next_list, cityIndex);
        fillCounties(countyIndex);
    }

    private void fillCounties(int countyIndex) {
        City city = getCity();
        fillWheel(countyWheel, city == null ? null : city.next_list, countyIndex);
    }

    private static void fillWheel(NumberPicker wheel, List<? extends Area> items, int selected) {
        // An empty level is hidden, its names cleared and its range set to 0..0, so a later
        // getValue reads 0.
        if (items == null || items.size() == 0) {
            wheel.setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name == null ? "" : items.get(i).name;
        }
        wheel.setVisibility(View.VISIBLE);
        // Names are cleared before the range changes. NumberPicker formats each value through the
        // displayed array, so growing from 3 names to 5 with the old array still set would index
        // past its end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // The value is clamped into range: selected 7 with 3 names gives 2, and -1 gives 0.
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    /**
     * A non-empty id matches by id only, and the name is then ignored; the name is compared only
     * when id is empty. A null list, no match, or an empty id and name all give 0, which selects
     * the first entry.
     */
    private static int indexOf(List<? extends Area> items, String id, String name) {
        if (items == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            Area area = items.get(i);
            if ((!TextUtils.isEmpty(id) && TextUtils.equals(id, area.id))
                    || (TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && TextUtils.equals(name, area.name))) {
                return i;
            }
        }
        return 0;
    }
}
