/*
 * Builds a filter panel of pill-shaped text items grouped into up to four categories, and reports
 * the chosen codes when the confirm view is tapped. bindConditions appends a title, item rows from
 * addItemRow and a divider for each non-empty list. Each item's TextView carries its
 * ConditionItemData as a tag and sends clicks to selectItem. selectItem keeps one code, one
 * display name and one highlighted view per category, and uses updateSelection and setItemSelected
 * to move the highlight so clicks leave at most one item selected per category. The reset view
 * clears all four categories, and the confirm view hands the current codes plus a summary title to
 * the OnSubmitListener.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ConditionMoreSelectView extends LinearLayout {
    private Context context;
    private View confirmView;
    private View resetView;
    LinearLayout contentLayout;
    private View coverView;
    private View conditionLayout;
    /**
     * Margins are converted from dp once, at construction, with the application's stored density;
     * with density 3, smallMargin is 30 px and largeMargin 45 px.
     */
    private int smallMargin = (int) (10 * LejuApplication.density);
    private int largeMargin = (int) (15 * LejuApplication.density);

    /**
     * Per category, the code goes to onSubmit, the name feeds the bottom title, and the view is
     * the highlighted TextView. Codes start as null and return to null on reset, but become an
     * empty string when the user taps the selected item again.
     */
    private String sortCode;
    private String sortName;
    private TextView sortView;
    private String transferCode;
    private String transferName;
    private TextView transferView;
    private String buildAreaCode;
    private String buildAreaName;
    private TextView buildAreaView;
    private String launchTimeCode;
    private String launchTimeName;
    private TextView launchTimeView;
    /**
     * Category keys passed through addItemRow to selectItem to pick which code, name and view an
     * item updates.
     */
    private final int sortType = 0;
    private final int transferType = 1;
    private final int buildAreaType = 2;
    private final int launchTimeType = 3;
    private OnSubmitListener submitListener;
    LinearLayout.LayoutParams spacerParams;
    LinearLayout.LayoutParams dividerParams;
    LinearLayout.LayoutParams titleParams;
    LandPublishItemFactory viewFactory;
    private int itemWidth;

    public ConditionMoreSelectView(Context context) {
        super(context);
        this.context = context;
        this.initView(context);
        this.onInitialized();
    }

    public ConditionMoreSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView(context);
        this.onInitialized();
    }

    /**
     * Sections are appended to the body without removing existing ones. Sort options are laid out
     * two per row and the other categories four per row. A null or empty list skips its title and
     * divider entirely.
     */
    public void bindConditions(List<ConditionItemData> sorts, List<ConditionItemData> transfer, List<ConditionItemData> buildArea, List<ConditionItemData> launchTime) {
        if (sorts != null && sorts.size() > 0) {
            this.contentLayout.addView(this.viewFactory.createTitleItemWithMust("排序", false), this.titleParams);
            this.addItemRow(2, sorts, sortType);
            this.contentLayout.addView(this.viewFactory.createDividerView(), this.dividerParams);
        }
        if (transfer != null && transfer.size() > 0) {
            this.contentLayout.addView(this.viewFactory.createTitleItemWithMust("出让形式", false), this.titleParams);
            this.addItemRow(4, transfer, transferType);
            this.contentLayout.addView(this.viewFactory.createDividerView(), this.dividerParams);
        }
        if (buildArea != null && buildArea.size() > 0) {
            this.contentLayout.addView(this.viewFactory.createTitleItemWithMust("规划建筑面积", false), this.titleParams);
            this.addItemRow(4, buildArea, buildAreaType);
            this.contentLayout.addView(this.viewFactory.createDividerView(), this.dividerParams);
        }
        if (launchTime != null && launchTime.size() > 0) {
            this.contentLayout.addView(this.viewFactory.createTitleItemWithMust("推出时间", false), this.titleParams);
            this.addItemRow(4, launchTime, launchTimeType);
            this.contentLayout.addView(this.viewFactory.createDividerView(), this.dividerParams);
        }
    }
    private void initView(Context context) {
        this.viewFactory = new LandPublishItemFactory(context);
        // attachToRoot is true, so the inflated children become children of this view and can be
        // found by id right after.
        LayoutInflater.from(context).inflate(R.layout.layout_condition_more_slected_view, this, true);
        this.resetView = this.findViewById(R.id.resetText);
        this.confirmView = this.findViewById(R.id.confirmText);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.body);
        this.coverView = this.findViewById(R.id.cover_view);
        this.conditionLayout = this.findViewById(R.id.condition_layout);
        // Consume clicks so they do not reach the cover view
        this.conditionLayout.setOnClickListener(v -> {
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        params.rightMargin = params.leftMargin = this.largeMargin;
        // Dividers are 2 px tall, inset by largeMargin on both sides, and sit smallMargin below
        // the last item row.
        this.dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        this.dividerParams.rightMargin = this.dividerParams.leftMargin = this.largeMargin;
        this.dividerParams.topMargin = this.smallMargin;
        this.spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.spacerParams.topMargin = this.spacerParams.bottomMargin = this.largeMargin;
        this.titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.titleParams.topMargin = this.largeMargin;
        this.titleParams.bottomMargin = this.smallMargin;
        this.resetView.setOnClickListener(v -> this.reset());
        this.confirmView.setOnClickListener(v -> {
            Logger.info("mSortValue=====" + this.sortCode);
            Logger.info("transfer_mode=====" + this.transferCode);
            Logger.info("mBuildAreaValue=====" + this.buildAreaCode);
            Logger.info("mLauncheTimeValue=====" + this.launchTimeCode);
            // The bottom title is filled only when exactly one category has a non-empty name; with
            // none or several it stays empty. "all" items and deselected categories leave an empty
            // name, so "all" in sort plus a real transfer value still yields the transfer name.
            String bottomTitle = "";
            List<String> values = new ArrayList<>();
            if (!TextUtils.isEmpty(sortName)) {
                values.add(sortName);
            }
            if (!TextUtils.isEmpty(transferName)) {
                values.add(transferName);
            }
            if (!TextUtils.isEmpty(buildAreaName)) {
                values.add(buildAreaName);
            }
            if (!TextUtils.isEmpty(launchTimeName)) {
                values.add(launchTimeName);
            }
            if (values.size() == 1) {
                bottomTitle = values.get(0);
            }
            // Codes are passed as stored: null if never chosen or after reset, an empty string
            // after deselection, otherwise the item's code.
            if (this.submitListener != null) {
                this.submitListener.onSubmit(this.sortCode, this.transferCode, this.buildAreaCode, this.launchTimeCode, bottomTitle);
            }
        });
    }

    /**
     * Only the remembered views are unhighlighted. The submit listener is not called, so the
     * caller sees the cleared values on the next confirm.
     */
    private void reset() {
        this.sortCode = null;
        this.transferCode = null;
        this.buildAreaCode = null;
        this.launchTimeCode = null;
        sortName = null;
        transferName = null;
        buildAreaName = null;
        launchTimeName = null;
        if (this.sortView != null) {
            this.setItemSelected(this.sortView, false);
            this.sortView = null;
        }
        if (this.transferView != null) {
            this.setItemSelected(this.transferView, false);
            this.transferView = null;
        }
        if (this.buildAreaView != null) {
            this.setItemSelected(this.buildAreaView, false);
            this.buildAreaView = null;
        }
        if (this.launchTimeView != null) {
            this.setItemSelected(this.launchTimeView, false);
            this.launchTimeView = null;
        }
    }

    /**
     * Adds one horizontal row of at most length items and recurses on the rest, so n items become
     * ceil(n/length) rows; 10 items with length 4 give rows of 4, 4 and 2. An empty list still
     * adds one empty row.
     */
    public void addItemRow(int length, List<? extends ConditionItemData> data, int type) {
        int rows;
        boolean newRow;
        if (data.size() > length) {
            rows = length;
            newRow = true;
        } else {
            rows = data.size();
            newRow = false;
        }
        LinearLayout rowLayout = new LinearLayout(this.context);
        int padding = (int) (11 * LejuApplication.density);
        rowLayout.setPadding(padding, 0, padding, 0);
        // The subtracted (length-1)*8+30 dp equals 8*length+22 dp: the row's 11 dp padding on both
        // sides plus 4 dp margins on both sides of every item. With a 1080 px screen, density 3
        // and length 4: (1080 - 3*54) / 4 = 229 px after truncation.
        itemWidth = (int) ((LejuApplication.screenWidth - LejuApplication.density * ((length - 1) * 8 + 30)) / length);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, (int) (LejuApplication.density * 30));
        params.leftMargin = (int) (LejuApplication.density * 4);
        params.rightMargin = params.leftMargin;
        params.topMargin = (int) (LejuApplication.density * 5);
        params.bottomMargin = params.topMargin;
        // The row is attached before its items and before the recursive call, so rows appear in
        // list order.
        this.contentLayout.addView(rowLayout);
        for (int i = 0; i < rows; i++) {
            ConditionItemData item = data.get(i);
            TextView textView = new TextView(this.context);
            textView.setText(item.name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setBackgroundResource(R.drawable.selector_blue_radius_15);
            textView.setTag(item);
            // The non-click path highlights an item again when its code matches the stored one,
            // which keeps a selection across rebuilt sections; every other item starts
            // unhighlighted.
            this.selectItem(textView, type, false);
            textView.setOnClickListener(v -> this.onItemClick(textView, type, v));
            rowLayout.addView(textView, params);
        }
        if (newRow) {
            addItemRow(length, data.subList(rows, data.size()), type);
        }
    }

    private void onItemClick(TextView textView, int type, View v) {
        this.selectItem(textView, type, true);
    }

    /**
     * The four branches differ only in which fields they touch. With click false, the item becomes
     * the category's selected view when its code equals the stored code; TextUtils.equals treats
     * two nulls as equal. When updateSelection reports the item highlighted, its code, view and
     * name are stored, with "all" giving an empty name. A click that leaves nothing highlighted,
     * that is a second tap on the current item, stores an empty code and name and forgets the
     * view.
     */
    private void selectItem(TextView textView, int type, boolean click) {
        ConditionItemData item = (ConditionItemData) textView.getTag();
        if (type == sortType) {
            if (!click) {
                if (TextUtils.equals(item.code, sortCode)) {
                    sortView = textView;
                }
            }
            if (this.updateSelection(sortView, textView, click)) {
                this.sortCode = item.code;
                if("all".equals(item.code)){
                    sortName = "";
                }else {
                    sortName = item.name;
                }
                this.sortView = textView;
            } else if (click) {
                this.sortCode = "";
                sortName = "";
                this.sortView = null;
            }
        } else if (type == transferType) {
            if (!click) {
                if (TextUtils.equals(item.code, transferCode)) {
                    transferView = textView;
                }
            }
            if (this.updateSelection(transferView, textView, click)) {
                this.transferCode = item.code;
                this.transferView = textView;
                if("all".equals(item.code)){
                    transferName = "";
                }else {
                    transferName = item.name;
                }
            } else if (click) {
                this.transferCode = "";
                transferName = "";
                this.transferView = null;
            }
        } else if (type == buildAreaType) {
            if (!click) {
                if (TextUtils.equals(item.code, buildAreaCode)) {
                    buildAreaView = textView;
                }
            }
            if (this.updateSelection(buildAreaView, textView, click)) {
                this.buildAreaCode = item.code;
                this.buildAreaView = textView;
                if("all".equals(item.code)){
                    buildAreaName = "";
                }else {
                    buildAreaName = item.name;
                }
            } else if (click) {
                this.buildAreaCode = "";
                this.buildAreaView = null;
                buildAreaName = "";
            }
        } else if (type == launchTimeType) {
            if (!click) {
                if (TextUtils.equals(item.code, launchTimeCode)) {
                    launchTimeView = textView;
                }
            }
            if (this.updateSelection(launchTimeView, textView, click)) {
                this.launchTimeCode = item.code;
                this.launchTimeView = textView;
                if("all".equals(item.code)){
                    launchTimeName = "";
                }else {
                    launchTimeName = item.name;
                }
            } else if (click) {
                this.launchTimeCode = "";
                launchTimeView = null;
                launchTimeName = "";
            }
        }
    }

    /**
     * Returns whether textView ends up highlighted. On a click the previous view is always
     * unhighlighted first, so tapping the current item toggles it off (false) and tapping another
     * moves the highlight (true). Without a click it only syncs textView with whether it is the
     * remembered view.
     */
    private boolean updateSelection(TextView selectView, TextView textView, boolean click) {
        boolean selected = true;
        if (click) {
            if (selectView == null) {
                return this.setItemSelected(textView, true);
            } else {
                this.setItemSelected(selectView, false);
                if (selectView == textView) {
                    return false;
                }
                return this.setItemSelected(textView, true);
            }
        } else {
            if (selectView != textView) {
                selected = false;
            }
            return this.setItemSelected(textView, selected);
        }
    }

    /**
     * The selected state drives the background selector; the return value echoes the requested
     * state so callers can pass it on.
     */
    private boolean setItemSelected(TextView textView, boolean selected) {
        if (selected) {
            textView.setSelected(true);
            textView.setTextColor(this.getResources().getColor(R.color.white));
            return true;
        } else {
            textView.setSelected(false);
            textView.setTextColor(this.getResources().getColor(R.color.color_5F6366));
            return false;
        }
    }

    public void setOnSubmitClickListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Clicks landing on the condition panel are consumed in initView and never reach this
     * listener.
     */
    public void setCoverViewClickListener(View.OnClickListener listener) {
        coverView.setOnClickListener(listener);
    }

    private void onInitialized() {

    }

    public interface OnSubmitListener {
        void onSubmit(String sortCode, String transferCode, String buildAreaCode, String launchTimeCode, String bottomTitle);
    }
}
