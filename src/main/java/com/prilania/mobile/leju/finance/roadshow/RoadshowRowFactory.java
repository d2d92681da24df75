/*
 * Builds the view tree for one roadshow list row in code: a bold title of up to two lines above a
 * horizontal info line holding a tag, a label, an eye icon and a value. The caller passes a
 * RowViews holder, and each created view is stored in it so the caller can fill texts later
 * without searching the tree. createRowWithToggle also puts a hint and a switch at the right end
 * of the info line, but falls back to createRow when the hint is null or empty.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

/**
 * Each call builds new views and overwrites the holder's references, so one holder should belong
 * to one row.
 */
public class RoadshowRowFactory {

    /**
     * Assigns title, tag, label, icon and value on the holder; toggle and hint are not touched and
     * keep their previous value, null on a new holder.
     */
    public static LinearLayout createRow(Context context, RowViews holder) {
        LinearLayout rowMain = new LinearLayout(context);
        rowMain.setOrientation(LinearLayout.VERTICAL);
        holder.title = new TextView(context);
        holder.title.setTextSize(18);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_222222));
        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.title.setMaxLines(2);
        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        holder.tag = new TextView(context);
        holder.tag.setTextSize(11);
        holder.tag.setTextColor(Color.WHITE);
        holder.tag.setBackgroundResource(R.drawable.shape_blue_4987f1_7ab8fe_radius_left);
        // Pixel sizes are dp counts times LejuApplication.density, truncated by the int cast: at
        // density 3, dp5 is 15 and dp4 is 12, and at density 2.75, 5 dp becomes 13.
        int dp5 = (int) (LejuApplication.density * 5);
        int dp4 = (int) (LejuApplication.density * 4);
        holder.tag.setPadding(dp5, 0, dp5, 0);
        holder.label = new TextView(context);
        holder.label.setTextColor(context.getResources().getColor(R.color.color_323538));
        holder.label.setTextSize(13);
        holder.icon = new View(context);
        holder.icon.setBackgroundResource(R.mipmap.ic_eye);
        holder.value = new TextView(context);
        holder.value.setTextColor(context.getResources().getColor(R.color.color_323538));
        holder.value.setTextSize(13);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = dp4;
        int dp14 = (int) (LejuApplication.density * 14);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp14, dp14);
        // The int cast is applied before multiplying by four, so at density 2.75 this margin is 4
        // × 13 = 52 pixels.
        iconParams.leftMargin = dp5 * 4;
        iconParams.rightMargin = (int) (LejuApplication.density * 2);
        infoRow.addView(holder.tag, tagParams);
        infoRow.addView(holder.label);
        infoRow.addView(holder.icon, iconParams);
        infoRow.addView(holder.value);
        rowMain.addView(holder.title);
        LinearLayout.LayoutParams infoRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoRowParams.topMargin = dp4;
        rowMain.addView(infoRow, infoRowParams);
        return rowMain;
    }

    /**
     * Same title and info line as createRow, but with a 7 dp gap before the icon instead of 20 dp,
     * plus a spacer, the hint and a switch whose checked state is left to the caller.
     */
    public static LinearLayout createRowWithToggle(Context context, RowViews holder, String hint) {
        // With a null or empty hint the plain row is returned, and holder.toggle and holder.hint
        // are not assigned.
        if (TextUtils.isEmpty(hint)) {
            return createRow(context, holder);
        }
        LinearLayout rowMain = new LinearLayout(context);
        rowMain.setOrientation(LinearLayout.VERTICAL);
        holder.title = new TextView(context);
        holder.title.setTextSize(18);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_222222));
        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.title.setMaxLines(2);

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        holder.tag = new TextView(context);
        holder.tag.setTextSize(11);
        holder.tag.setTextColor(Color.WHITE);
        holder.tag.setBackgroundResource(R.drawable.shape_blue_4987f1_7ab8fe_radius_left);
        int dp5 = (int) (LejuApplication.density * 5);
        int dp4 = (int) (LejuApplication.density * 4);
        holder.tag.setPadding(dp5, 0, dp5, 0);
        holder.label = new TextView(context);
        holder.label.setTextColor(context.getResources().getColor(R.color.color_323538));
        holder.label.setTextSize(13);
        holder.icon = new View(context);
        holder.icon.setBackgroundResource(R.mipmap.ic_eye);
        holder.value = new TextView(context);
        holder.value.setTextColor(context.getResources().getColor(R.color.color_323538));
        holder.value.setTextSize(13);
        // Weighted spacer that pushes the hint and the switch to the end of the row
        View weightView = new View(context);
        holder.toggle = new Switch(context);
        holder.hint = new TextView(context);
        holder.hint.setText(hint);
        holder.hint.setTextSize(10);
        holder.hint.setTextColor(context.getResources().getColor(R.color.color_b2b5bb));
        // Without font padding the 10 sp hint adds no extra height above and below its text.
        holder.hint.setIncludeFontPadding(false);
        // Empty on and off labels and a null background leave only the custom thumb and track
        // drawables visible.
        holder.toggle.setTextOff("");
        holder.toggle.setTextOn("");
        holder.toggle.setThumbResource(R.drawable.superplayer_thumb);
        holder.toggle.setTrackResource(R.drawable.superplayer_track);
        holder.toggle.setBackground(null);

        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = dp4;
        int dp14 = (int) (LejuApplication.density * 14);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp14, dp14);
        iconParams.leftMargin = (int) (LejuApplication.density * 7);
        iconParams.rightMargin = (int) (LejuApplication.density * 2);
        infoRow.addView(holder.tag, tagParams);
        infoRow.addView(holder.label);
        infoRow.addView(holder.icon, iconParams);
        infoRow.addView(holder.value);
        // Zero width with weight 1 makes the spacer take all width left over by the other
        // children; its 27 dp height also sets the info line's minimum height, and the other
        // children are centred vertically within it.
        infoRow.addView(weightView, new LinearLayout.LayoutParams(0, (int) (LejuApplication.density * 27), 1));
        infoRow.addView(holder.hint);
        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (LejuApplication.density * 15));
        toggleParams.leftMargin = (int) (LejuApplication.density * 5);
        infoRow.addView(holder.toggle, toggleParams);
        rowMain.addView(holder.title);
        // MATCH_PARENT gives the info line the full row width, so the weighted spacer has spare
        // width to fill.
        LinearLayout.LayoutParams infoRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoRowParams.topMargin = dp4;
        rowMain.addView(infoRow, infoRowParams);
        return rowMain;
    }

    /**
     * Holder filled by the factory methods and kept by the caller to update the row's views later.
     */
    public static class RowViews {
        public TextView title;
        public TextView tag;
        public TextView label;
        public TextView value;
        public View icon;
        /**
         * Set only by createRowWithToggle with a non-empty hint, as is hint.
         */
        public Switch toggle;
        public TextView hint;
    }
}
