/*
 * Builds the rows of a publish form by inflating a row layout and returning its key child views in
 * an ItemViews holder, so callers can add the row and later read its fields. Edit rows and
 * unit-choice rows follow the same steps: they show or hide the required mark, set the title, and
 * use the given hint when it is non-empty or the default hint otherwise. Edit rows then show
 * either a "more" indicator or a unit label, and unit-choice rows store the selected unit as the
 * input's tag. Title and divider items come back as plain views.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

/**
 * 发布·增加编辑项
 *
 */

public class LandPublishItemFactory {

    private Context context;

    public LandPublishItemFactory(Context context) {
        this.context = context;
    }

    /**
     * The hint goes in as the default and the override is empty, so this hint is always the one
     * shown; the required mark is visible.
     */
    public ItemViews createEditItem(String text, String hint, String unit) {
        return createConfigurableEditItem(true, text, hint, "", unit, false);
    }

    /**
     * Passes an empty unit, so with moreVisible false the unit label is hidden but still takes up
     * its space.
     */
    public ItemViews createEditItemWithMore(String text, String hint, boolean moreVisible) {
        return createConfigurableEditItem(true, text, hint, "", "", moreVisible);
    }

    /**
     * With moreVisible true the unit label is removed and unit is ignored. Otherwise an empty unit
     * hides the label, a null unit removes it, and any other text is shown. secondInput stays
     * null.
     */
    public ItemViews createConfigurableEditItem(
            boolean mustVisible,
            String text,
            String defaultHint,
            String hint,
            String unit,
            boolean moreVisible
    ) {
        ItemViews views = new ItemViews();
        views.itemView = View.inflate(context, R.layout.item_land_publish_item, null);
        views.input = (EditText) views.itemView.findViewById(R.id.et);
        TextView must = (TextView) views.itemView.findViewById(R.id.must);
        TextView title = (TextView) views.itemView.findViewById(R.id.title);
        views.unitView = (TextView) views.itemView.findViewById(R.id.unit);
        views.moreView = views.itemView.findViewById(R.id.more);

        int visibility = mustVisible ? View.VISIBLE : View.GONE;
        must.setVisibility(visibility);

        title.setText(text);

        if (TextUtils.isEmpty(hint)) {
            views.input.setHint(defaultHint);
        } else {
            views.input.setHint(hint);
        }

        if (moreVisible) {
            views.moreView.setVisibility(View.VISIBLE);
            views.unitView.setVisibility(View.GONE);
        } else {
            views.moreView.setVisibility(View.GONE);
            views.unitView.setVisibility(View.VISIBLE);
            // View.INVISIBLE keeps the label's space in the layout, sized by this placeholder
            // text, whereas a null unit below removes the label with GONE.
            if ("".equals(unit)) {
                views.unitView.setText("年");
                views.unitView.setVisibility(View.INVISIBLE);
            } else {
                if (unit == null) {
                    views.unitView.setVisibility(View.GONE);
                } else {
                    views.unitView.setText(unit);
                    views.unitView.setVisibility(View.VISIBLE);
                }
            }
        }

        return views;
    }

    /**
     * Row with two unit options. The chosen unit is stored as the input's tag and starts as unit1;
     * unitView, moreView and secondInput stay null.
     */
    public ItemViews createUnitChoiceItem(
            boolean mustVisible,
            String text,
            String defaultHint,
            String hint,
            String unit1,
            String unit2
    ) {
        ItemViews views = new ItemViews();
        views.itemView = View.inflate(context, R.layout.item_land_publish_item_choose_unit, null);
        views.input = (EditText) views.itemView.findViewById(R.id.et);
        TextView must = (TextView) views.itemView.findViewById(R.id.must);
        TextView title = (TextView) views.itemView.findViewById(R.id.title);

        View layoutUnit1 = views.itemView.findViewById(R.id.ll_unit_1);
        View layoutUnit2 = views.itemView.findViewById(R.id.ll_unit_2);
        TextView tvUnit1 = (TextView) views.itemView.findViewById(R.id.tv_unit_1);
        TextView tvUnit2 = (TextView) views.itemView.findViewById(R.id.tv_unit_2);
        ImageView cbUnit1 = (ImageView) views.itemView.findViewById(R.id.cb_unit_1);
        ImageView cbUnit2 = (ImageView) views.itemView.findViewById(R.id.cb_unit_2);

        int visibility = mustVisible ? View.VISIBLE : View.GONE;
        must.setVisibility(visibility);

        title.setText(text);

        if (TextUtils.isEmpty(hint)) {
            views.input.setHint(defaultHint);
        } else {
            views.input.setHint(hint);
        }

        tvUnit1.setText(unit1);
        tvUnit2.setText(unit2);

        // The listener must be set before performClick, so that the click runs selectUnitOne,
        // which checks unit1 and tags the input with it before the row is returned.
        layoutUnit1.setOnClickListener(v -> selectUnitOne(cbUnit1, cbUnit2, views, unit1, v));
        layoutUnit1.performClick();
        layoutUnit2.setOnClickListener(v -> selectUnitTwo(cbUnit1, cbUnit2, views, unit2, v));
        return views;
    }

    /**
     * Both selectors mark exactly one of the two checkmarks as selected and overwrite the input's
     * tag with their unit, and callers read the choice back from that tag.
     */
    private static void selectUnitOne(ImageView cbUnit1, ImageView cbUnit2, ItemViews views, String unit, View v) {
        cbUnit1.setSelected(true);
        cbUnit2.setSelected(false);
        views.input.setTag(unit);
    }

    private static void selectUnitTwo(ImageView cbUnit1, ImageView cbUnit2, ItemViews views, String unit, View v) {
        cbUnit1.setSelected(false);
        cbUnit2.setSelected(true);
        views.input.setTag(unit);
    }

    /**
     * Two inputs under one title, each with its own hint-over-default rule. This row never touches
     * a required mark, and moreView stays null.
     */
    public ItemViews createDualEditItem(
            CharSequence text,
            String defaultHint1,
            String hint1,
            String defaultHint2,
            String hint2,
            String unit
    ) {
        ItemViews views = new ItemViews();
        views.itemView = View.inflate(context, R.layout.item_land_publish_item_1, null);

        TextView tv = (TextView) views.itemView.findViewById(R.id.title);
        views.input = (EditText) views.itemView.findViewById(R.id.et1);
        views.secondInput = (EditText) views.itemView.findViewById(R.id.et2);
        views.unitView = (TextView) views.itemView.findViewById(R.id.unit);

        tv.setText(text);

        if (TextUtils.isEmpty(hint1)) {
            views.input.setHint(defaultHint1);
        } else {
            views.input.setHint(hint1);
        }

        if (TextUtils.isEmpty(hint2)) {
            views.secondInput.setHint(defaultHint2);
        } else {
            views.secondInput.setHint(hint2);
        }

        views.unitView.setText(unit);

        return views;
    }

    /**
     * The view has no layout params of its own, so its height depends on how the caller adds it.
     */
    public View createDividerView() {
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(R.color.color_f5f7f9));
        return v;
    }

    public View createTitleItem(String text) {
        return createTitleItemWithMust(text, true);
    }

    /**
     * The required mark is only changed when it is hidden; when mustVisible is true, the layout's
     * own visibility stays.
     */
    public View createTitleItemWithMust(String text, boolean mustVisible) {
        View v = View.inflate(context, R.layout.item_land_publish_item_title, null);
        TextView tv = (TextView) v.findViewById(R.id.title);

        if (!mustVisible) {
            View must = v.findViewById(R.id.must);
            must.setVisibility(View.GONE);
        }

        tv.setText(text);

        return v;
    }
    /**
     * Same steps as createTitleItemWithMust on a different layout, which must also contain the
     * title and must ids.
     */
    public View createHometypeTitleItem(String text,boolean mustVisible) {
        View v = View.inflate(context, R.layout.item_land_hometype_title, null);
        TextView tv = (TextView) v.findViewById(R.id.title);

        if (!mustVisible) {
            View must = v.findViewById(R.id.must);
            must.setVisibility(View.GONE);
        }

        tv.setText(text);

        return v;
    }

    /**
     * Which fields are filled depends on the factory method that built the row; the others stay
     * null.
     */
    public static class ItemViews {
        public View itemView;
        public EditText input;
        public EditText secondInput;
        public TextView unitView;
        public View moreView;
    }
}
