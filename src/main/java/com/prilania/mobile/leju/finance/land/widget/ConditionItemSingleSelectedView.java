/*
 * Builds a single-choice chip grid with the same section layout as the multi-select panel: titles,
 * rows of up to four TextView chips and dividers appended to the body container. At most one chip
 * is highlighted at a time. selectItem updates selectedView, selectedValue and selectedName
 * together to track it. Tapping the highlighted chip clears it, tapping another moves the
 * highlight, and confirm passes the current value and name to the SingleSubmitListener.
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

import java.util.List;

public class ConditionItemSingleSelectedView extends LinearLayout {
  private Context context;

  LinearLayout body;
  LandPublishItemFactory header;
  LinearLayout.LayoutParams footerParams;
  LinearLayout.LayoutParams sectionParams;
  LinearLayout.LayoutParams headerParams;
  private View resetView;
  private View confirmView;
  private View coverView;
  private View conditionLayout;

  private TextView selectedView;
  private String selectedValue;
  private String selectedName;
  private int smallSpacing = (int) (10 * LejuApplication.density);
  private int largeSpacing = (int) (15 * LejuApplication.density);
  private int itemWidth;

  private SingleSubmitListener submitListener;

  public ConditionItemSingleSelectedView(Context context) {
    super(context);
    this.context = context;
    initView(context);
    setupListeners();
  }

  public ConditionItemSingleSelectedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
    setupListeners();
  }

  public void addSection(List<ConditionItemData> items, String sectionTitle) {
    body.addView(header.createHometypeTitleItem(sectionTitle, false), headerParams);
    addItemRows(items);
    // Clearing after each section drops any earlier pick whenever a section is added, so confirm
    // sends nulls until the user taps again.
    clearSelection();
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
        clearSelection();
      }
    });
    this.confirmView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Value and name are null after reset or addSection, and empty strings after the
        // highlighted chip was tapped off.
        if (submitListener != null) {
          submitListener.onSubmit(selectedValue, selectedName);
        }
      }
    });
  }

  /**
   * Unhighlights the tracked chip, if any, and nulls both values.
   */
  private void clearSelection() {
    this.selectedValue = null;
    this.selectedName = null;
    if (selectedView != null) {
      setSingleItemState(selectedView, false);
      selectedView = null;
    }
  }

  /**
   * Rows are split as in the multi-select view: four items per row, with the rest recursing into a
   * new row.
   */
  public void addItemRows(List<? extends ConditionItemData> itemDatas) {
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

      item_tv.setTag(item);
      // Build-time call that paints the new chip and re-syncs the selection fields against it.
      selectItem(item_tv, false);
      item_tv.setOnClickListener(v -> onItemClicked(item_tv, v));
      row_layout.addView(item_tv, paramscol);
    }
    if (hasNextRow) {
      addItemRows(itemDatas.subList(columnSize, itemDatas.size()));
    }
  }

  private void onItemClicked(TextView selectedItemView, View view) {
    selectItem(selectedItemView, true);
  }

  private void selectItem(TextView item, boolean isClicked) {
    final ConditionItemData data = (ConditionItemData) item.getTag();
    
    // During a build, a chip whose value matches the stored selectedValue becomes the tracked
    // view, so it is repainted as selected. TextUtils.equals treats two nulls as equal.
    if (!isClicked && TextUtils.equals(data.transferValue, selectedValue)) {
      selectedView = item;
    }

    // The fields follow whatever updateSelection reports. A build pass over a chip that is not the
    // tracked one yields false, which sets the fields to empty strings and drops the tracked view.
    if (updateSelection(selectedView, item, isClicked)) {
      selectedValue = data.transferValue;
      selectedName = data.name;
      selectedView = item;
    } else {
      selectedValue = "";
      selectedName = "";
      selectedView = null;
    }
  }

  /**
   * The selectedView parameter shadows the field. On a click: with nothing selected, the clicked
   * chip is highlighted and true returned. If the clicked chip was already selected, it is cleared
   * and false returned. If another chip was selected, that one is cleared, the clicked one
   * highlighted, and true returned. Without a click, the chip is highlighted only when it is the
   * tracked view.
   */
  private boolean updateSelection(TextView selectedView, TextView clickedView,
      boolean isClicked) {
    if (isClicked) {
      if (selectedView == null) {
        return setSingleItemState(clickedView, true);
      }
      setSingleItemState(selectedView, false);
      if (selectedView == clickedView) {
        return false;
      }
      return setSingleItemState(clickedView, true);
    } else {
      return setSingleItemState(clickedView, selectedView == clickedView);
    }
  }
  
  /**
   * Same painting rule as the multi-select view; returns the state it applied.
   */
  private boolean setSingleItemState(TextView item, boolean isSelected) {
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

  public interface SingleSubmitListener {
    void onSubmit(String selectedValue, String name);
  }

  public void setOnSubmitClickListener(SingleSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  public void setCoverViewClickListener(final OnClickListener onBgClickListener) {
    this.coverView.setOnClickListener(onBgClickListener);
  }

  private void setupListeners() {}
}
