/*
 * Builds a multi-select chip grid: each addSection call appends a title, rows of up to four
 * TextView chips and a divider to the body container. Every chip keeps its ConditionItemData as
 * its tag and is recorded in itemViews. selectedValues and selectedNames grow or shrink in step as
 * chips are toggled. A chip whose transferValue is "all" acts as a reset rather than a selectable
 * value. Confirm serializes the chosen values to a JSON array string and passes it, with the names
 * list, to the MultiSubmitListener.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ConditionItemMoreSelectedView extends LinearLayout {
  private Context context;

  private View resetView;
  private View confirmView;
  private View coverView;
  private View conditionLayout;

  /**
   * dp converted to pixels; at density 3.0 these are 30 and 45 px.
   */
  private int smallSpacing = (int) (10 * LejuApplication.density);
  private int largeSpacing = (int) (15 * LejuApplication.density);
  private int itemWidth;

  private List<TextView> itemViews = new ArrayList<TextView>();
  private List<String> selectedValues = new ArrayList<String>();
  private List<String> selectedNames = new ArrayList<String>();

  private MultiSubmitListener submitListener;

  LinearLayout body;
  LandPublishItemFactory header;
  LinearLayout.LayoutParams footerParams;
  LinearLayout.LayoutParams sectionParams;
  LinearLayout.LayoutParams headerParams;

  private TextView allOptionView;

  public ConditionItemMoreSelectedView(Context context) {
    super(context);
    this.context = context;
    initView(context);
    setupListeners();
  }

  public ConditionItemMoreSelectedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
    setupListeners();
  }

  public void addSection(List<ConditionItemData> items, String sectionTitle) {
    body.addView(header.createHometypeTitleItem(sectionTitle, false), headerParams);
    addItemRows(items);
    // resetSelection walks every recorded chip, so adding a section also clears any choices made
    // in earlier sections.
    resetSelection();
    body.addView(header.createDividerView(), footerParams);
  }

  private void initView(Context context) {
    this.header = new LandPublishItemFactory(context);
    LayoutInflater.from(context).inflate(R.layout.layout_condition_hometype_view,
        this, true);
    this.resetView = findViewById(R.id.resetText);
    this.confirmView = findViewById(R.id.confirmText);
    this.body = (LinearLayout) findViewById(R.id.body);
    this.coverView = findViewById(R.id.cover_view);
    this.conditionLayout = findViewById(R.id.condition_layout);
    this.conditionLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
    lineParams.leftMargin = lineParams.rightMargin = largeSpacing;

    this.footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
    footerParams.leftMargin = footerParams.rightMargin = largeSpacing;
    footerParams.topMargin = smallSpacing;

    // Four chips fill a row: 54 dp is the row's 11 dp padding on each side plus 4 dp on each side
    // of four chips (22 + 32). Example: a 1080 px screen at density 3.0 gives (1080 - 162) / 4 =
    // 229 px per chip.
    this.itemWidth =
        (int) (((float) LejuApplication.screenWidth - 54 * LejuApplication.density) / 4);
    this.sectionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.sectionParams.topMargin = this.sectionParams.bottomMargin = largeSpacing;

    this.headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.headerParams.topMargin = largeSpacing;
    this.headerParams.bottomMargin = smallSpacing;

    this.resetView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        resetSelection();
      }
    });
    this.confirmView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // With nothing chosen the listener receives an empty string, otherwise something like
        // ["1","3"]. The names list passed is the live field, so later toggles or resets change
        // what the listener holds.
        String transferValue = "";
        if (selectedValues.size() > 0) {
          Gson gson = new Gson();
          transferValue = gson.toJson(selectedValues);
        }
        if (submitListener != null) {
          submitListener.onSubmit(transferValue, selectedNames);
        }
      }
    });
  }

  /**
   * Empties both lists and repaints every chip in itemViews, highlighting only "all" chips. So
   * "all" looks chosen even though it never enters selectedValues.
   */
  private void resetSelection() {
    selectedValues.clear();
    selectedNames.clear();
    for (TextView item : itemViews) {
      ConditionItemData itemData = (ConditionItemData) item.getTag();
      if (itemData != null && "all".equals(itemData.transferValue)) {
        setItemState(item, true);
      } else {
        setItemState(item, false);
      }
    }
  }

  public void addItemRows(List<? extends ConditionItemData> itemDatas) {
    // Splits the items into rows of four by recursion: 10 items give rows of 4, 4 and 2. An empty
    // list still adds one empty row.
    boolean hasNextRow = itemDatas.size() > 4;
    int columnSize = hasNextRow ? 4 : itemDatas.size();

    LinearLayout row_layout = new LinearLayout(context);
    row_layout.setPadding((int) (11 * LejuApplication.density), 0,
        (int) (11 * LejuApplication.density), 0);

    LinearLayout.LayoutParams paramscol =
        new LinearLayout.LayoutParams(itemWidth, (int) (30 * LejuApplication.density));
    paramscol.leftMargin = (int) (4 * LejuApplication.density);
    paramscol.rightMargin = paramscol.leftMargin;
    paramscol.topMargin = (int) (5 * LejuApplication.density);
    paramscol.bottomMargin = paramscol.topMargin;
    body.addView(row_layout);

    for (int i = 0; i < columnSize; i++) {
      ConditionItemData item = itemDatas.get(i);
      final TextView item_tv = new TextView(context);
      item_tv.setText(item.name);
      item_tv.setGravity(Gravity.CENTER);
      item_tv.setTextSize(13);
      item_tv.setBackgroundResource(R.drawable.selector_blue_radius_15);
      item_tv.setTag(item);

      if ("all".equals(item.transferValue)) {
        // Only the most recently built "all" chip is kept, across all sections, and that is the
        // one a later value tap unhighlights.
        allOptionView = item_tv;
        // With isClicked false, toggleItem registers the chip in itemViews and paints it from
        // selectedValues instead of toggling it.
        toggleItem(item_tv, false);
        item_tv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            resetSelection();
          }
        });
      } else {
        toggleItem(item_tv, false);
        item_tv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Picking a real value drops the "all" highlight. Passing false repaints that chip
            // from selectedValues, which "all" never enters.
            if (allOptionView != null) {
              toggleItem(allOptionView, false);
            }
            toggleItem(item_tv, true);
          }
        });
      }
      row_layout.addView(item_tv, paramscol);
    }
    if (hasNextRow) {
      addItemRows(itemDatas.subList(columnSize, itemDatas.size()));
    }
  }

  private void toggleItem(TextView item, boolean isClicked) {
    final ConditionItemData data = (ConditionItemData) item.getTag();
    // A tap flips the chip. Selecting appends its value and name; deselecting removes the first
    // matching entry from each list.
    if (isClicked) {
      if (item.isSelected()) {
        setItemState(item, false);
        selectedValues.remove(data.transferValue);
        selectedNames.remove(data.name);
      } else {
        setItemState(item, true);
        selectedValues.add(data.transferValue);
        selectedNames.add(data.name);
      }
    } else {
      itemViews.add(item);
      setItemState(item, selectedValues.contains(data.transferValue));
    }
  }

  /**
   * setSelected changes the view's selected state, which its background can follow, and the text
   * colour switches with it. The return value echoes isSelected.
   */
  private boolean setItemState(TextView item, boolean isSelected) {
    if (isSelected) {
      item.setSelected(true);
      item.setTextColor(getResources().getColor(R.color.white));
      return true;
    } else {
      item.setSelected(false);
      item.setTextColor(getResources().getColor(R.color.color_5F6366));
      return false;
    }
  }

  public interface MultiSubmitListener {
    void onSubmit(String value, List<String> names);
  }

  public void setOnSubmitClickListener(MultiSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  public void setCoverViewClickListener(final OnClickListener onBgClickListener) {
    this.coverView.setOnClickListener(onBgClickListener);
  }

  private void setupListeners() {}
}
