/*
 * Drives a three-column drill-down picker. Tapping a group fills the middle list from that item's
 * next_list. Tapping a middle entry fills a third list, and that list's adapter reports
 * multi-selections back through its own listener. Each tap overwrites the shared selected* fields,
 * so they reflect the last level touched. The confirm button passes those fields to the
 * AreaSubmitListener after turning an "all" group or condition code into null. Reset and
 * setGroupItems both simulate a tap on the first group, which clears the deeper columns. initView
 * must run before setupListeners, because the listeners attach to list views that initView looks
 * up.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.adapter.ConditionAdapter;
import com.prilania.mobile.leju.finance.land.adapter.ConditionAdapter2;
import com.prilania.mobile.leju.finance.land.adapter.SubConditionAdapter;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.google.gson.Gson;

import java.util.List;

public class ConditionAreaSelectedView extends LinearLayout {
  private ConditionAdapter2<ConditionItemData> groupAdapter;
  private ConditionAdapter<ConditionItemData> conditionAdapter;
  protected SubConditionAdapter<ConditionItemData> subConditionAdapter;
  private ListView groupListView;
  private ListView conditionListView;
  private ListView subConditionListView;

  private View conditionLayout;
  private View resetView;
  private View confirmView;
  private View coverView;

  /**
   * Current picks, rewritten by every tap handler; the confirm handler may also set the group and
   * condition values to null in place.
   */
  private String selectedGroupValue = null;
  private String selectedConditionValue = null;
  private String selectedSubConditionValue = null;
  private String selectedName = null;

  private AreaConditionChangedListener conditionChangedListener;
  private AreaSubmitListener submitListener;

  private String defaultName = null;

  public ConditionAreaSelectedView(Context context) {
    super(context);
    initView(context);
    setupListeners();
  }

  public ConditionAreaSelectedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
    setupListeners();
  }

  public void setCoverViewClickListener(final OnClickListener onBgClickListener) {
    this.coverView.setOnClickListener(onBgClickListener);
  }

  public void setDefalultName(String defaultName) {
    this.defaultName = defaultName;
  }

  public void setOnConditionChangedListener(
      AreaConditionChangedListener conditionChangedListener) {
    this.conditionChangedListener = conditionChangedListener;
  }

  /**
   * New groups first hide and empty both deeper columns. Then the first group, if there is one, is
   * tapped so its children load and the selection fields are rebuilt from it. With an empty list
   * the old selection fields stay as they were.
   */
  public void setGroupItems(List<ConditionItemData> groupItems) {
    groupAdapter.replaceItems(groupItems);
    conditionListView.setVisibility(View.GONE);
    this.conditionAdapter.replaceItems(null);
    setSubConditionVisible(View.GONE);
    this.subConditionAdapter.replaceItems((List<ConditionItemData>) null);
    if (groupListView.getAdapter().getCount() > 0) {
      // performItemClick runs the group listener below just as a user tap would.
      groupListView.performItemClick(groupListView.getAdapter().getView(0, null, groupListView), 0,
          groupListView.getAdapter().getItemId(0));
    }
  }

  private void setupListeners() {
    groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        groupAdapter.notifyDataSetInvalidated();
        ConditionItemData item = (ConditionItemData) parent.getItemAtPosition(position);
        List<ConditionItemData> list = item.next_list;
        // A group with an empty next_list, or whose city_code is "all", gets no middle column: the
        // column is hidden and its adapter receives null.
        boolean hasNext = DataUtils.isNotEmpty(list) && !"all".equals(item.city_code);
        conditionListView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        conditionListView.clearChoices();
        // Clearing focus and scrolling back to the first row are queued through
        // WindowUtils.postDelayed2 rather than run inline, while the adapter swap below happens
        // right away.
        WindowUtils.postDelayed2(new Runnable() {
          @Override
          public void run() {
            conditionListView.clearFocus();
            conditionListView.setSelectionAfterHeaderView();
          }
        }, 0);
        conditionAdapter.notifyDataSetInvalidated();
        conditionAdapter.replaceItems(hasNext ? list : null);

        // The third column is only torn down when it currently holds rows.
        if (subConditionListView.getAdapter().getCount() != 0) {
          setSubConditionVisible(View.GONE);
          subConditionListView.clearChoices();
          subConditionAdapter.replaceItems((List<ConditionItemData>) null);
        }
        // A group tap resets both deeper values to empty strings, and picking the "all" group also
        // blanks the display name.
        selectedGroupValue = item.transferValue;
        selectedConditionValue = "";
        selectedSubConditionValue = "";
        if ("all".equals(item.transferValue)) {
          selectedName = "";
        } else {
          selectedName = item.name;
        }
      }
    });
    conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        conditionAdapter.notifyDataSetInvalidated();
        ConditionItemData item = (ConditionItemData) parent.getItemAtPosition(position);
        List<ConditionItemData> list = item.next_list;
        // Same rule as the group column: no children, or an "all" city_code, keeps the third
        // column hidden and empty.
        boolean hasNext = DataUtils.isNotEmpty(list) && !"all".equals(item.city_code);
        setSubConditionVisible(hasNext ? View.VISIBLE : View.GONE);
        subConditionListView.clearChoices();
        WindowUtils.postDelayed2(new Runnable() {
          @Override
          public void run() {
            subConditionListView.clearFocus();
            subConditionListView.setSelectionAfterHeaderView();
          }
        }, 0);
        subConditionAdapter.replaceItems(hasNext ? list : null);

        selectedSubConditionValue = "";
        // A condition row carries its parent group code in firstIndex, which replaces the group
        // value. The "all" row shows its defaultShowName instead of its name.
        selectedGroupValue = item.firstIndex;
        selectedConditionValue = item.transferValue;
        if ("all".equals(item.transferValue)) {
          selectedName = item.defaultShowName;
        } else {
          selectedName = item.name;
        }
      }
    });
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_condition_normal_view,
        this, true);
    groupListView = (ListView) findViewById(R.id.lv_group_condition);
    conditionListView = (ListView) findViewById(R.id.lv_condition);
    conditionListView.setVisibility(View.GONE);
    subConditionListView = (ListView) findViewById(R.id.lv_sub_condition);
    this.resetView = findViewById(R.id.resetText);
    this.confirmView = findViewById(R.id.confirmText);
    this.conditionLayout = findViewById(R.id.condition_layout);
    // An empty listener makes the panel clickable, so taps on it are consumed rather than passed
    // to views behind it.
    this.conditionLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    this.resetView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset only acts while the group column is shown and non-empty. It re-taps the first
        // group, and that tap is what clears every deeper column and value.
        if (groupListView.getVisibility() == View.VISIBLE && groupListView.getAdapter().getCount() > 0) {
          groupListView.performItemClick(groupListView.getAdapter().getView(0, null, groupListView), 0,
              groupListView.getAdapter().getItemId(0));
        }
      }
    });
    this.confirmView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != submitListener) {
          // Example: after tapping an "all" group the fields are ("all", "", "", ""), and the
          // listener receives (null, "", "", ""). The fields stay null afterwards.
          if (!TextUtils.isEmpty(selectedGroupValue) && "all".equals(selectedGroupValue)) {
              selectedGroupValue = null;
          }
          if (!TextUtils.isEmpty(selectedConditionValue) && "all".equals(selectedConditionValue)) {
              selectedConditionValue = null;
          }
          submitListener.onSubmit(selectedGroupValue, selectedConditionValue, selectedSubConditionValue, selectedName);
        }
      }
    });

    // Must come after groupListView and subConditionListView are looked up, since
    // setSubConditionVisible reads both.
    setSubConditionVisible(View.GONE);
    this.coverView = findViewById(R.id.cover_view);
    this.groupAdapter = new ConditionAdapter2<ConditionItemData>(context, null);
    this.conditionAdapter = new ConditionAdapter<ConditionItemData>(context, null);
    this.subConditionAdapter =
        new SubConditionAdapter<ConditionItemData>(context, null);
    this.subConditionAdapter.setListener(new SubConditionAdapter.OnSelectListener() {
      @Override
      public void onSelected(String oneLevelCode, String twoLevelCode, List<String> subTransferValues, List<String> subNames) {
        // The sub adapter reports both parent codes with each change, so they overwrite whatever
        // the earlier taps stored.
        selectedGroupValue = oneLevelCode;
        selectedConditionValue = twoLevelCode;
        // Chosen sub values go out as a JSON array string such as ["a","b"], and a null or empty
        // list gives "". If serialization throws, the previous value is kept.
        if (subTransferValues != null && subTransferValues.size() > 0) {
          try {
            Gson gson = new Gson();
            String transferValueStr = gson.toJson(subTransferValues);
            selectedSubConditionValue = transferValueStr;
          }catch (Exception e){
            e.printStackTrace();
          }
        } else {
          selectedSubConditionValue = "";
        }
        // With no names, selectedName keeps the value set by the condition tap. Two or more names
        // collapse to defaultName plus the count, e.g. "X(3)", so setDefalultName needs to be
        // called first or the text begins with "null".
        if (subNames != null && subNames.size() > 0) {
          if (subNames.size() == 1) {
            selectedName = subNames.get(0);
          } else {
            selectedName = defaultName + "(" + subNames.size() + ")";
          }
        }
      }
    });
    groupListView.setAdapter(groupAdapter);
    conditionListView.setAdapter(conditionAdapter);
    subConditionListView.setAdapter(subConditionAdapter);
  }

  /**
   * Shows or hides the third column and rebalances the group column's weight: 0.3 while the third
   * column is visible, 0.15 while it is gone. The cast requires the group list to sit in a
   * LinearLayout.
   */
  private void setSubConditionVisible(int visibility) {
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) groupListView.getLayoutParams();
    subConditionListView.setVisibility(visibility);
    params.weight = visibility == View.GONE ? 0.15f : 0.3f;
    groupListView.setLayoutParams(params);
  }

  public void setOnSubmitClickListener(AreaSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  public interface AreaConditionChangedListener {
  }

  public interface AreaSubmitListener {
    void onSubmit(String selectedGroupValue,
        String selectedConditionValue, String selectedSubConditionValue, String selectedName);
  }
}
