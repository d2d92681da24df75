/*
 * Shows location conditions as up to three side-by-side lists: group, condition and sub-condition.
 * setConditions fills the group list and clears the two deeper levels. Each click fills the next
 * list from the clicked item's next_list, or reports the item to the listener when it has nowhere
 * deeper to go. The constructors must run initViews before bindListeners, since the click handlers
 * use the lists and adapters that initViews creates. setSubConditionVisible changes the group
 * list's weight each time the third list is shown or hidden.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.adapter.ConditionItemAdapter;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;

import java.util.List;

public class ConditionNormalView extends LinearLayout {

    private ListView groupListView;
    private ListView conditionListView;
    private ListView subConditionListView;
    private View coverView;
    /**
     * Called without a null check from every click handler, so it must be set before the user can
     * tap a leaf item.
     */
    private OnConditionChangedListener listener;

    private ConditionItemAdapter<ConditionItemData> groupAdapter;
    private ConditionItemAdapter<ConditionItemData> conditionAdapter;
    /**
     * Declared protected, unlike the other two adapters, so a subclass can reach the third-level
     * data.
     */
    protected ConditionItemAdapter<ConditionItemData> subConditionAdapter;

    public interface OnConditionChangedListener {
        void onConditionSelected(ConditionItemData conditionItemData);
    }

    public ConditionNormalView(Context context) {
        super(context);
        initViews(context);
        bindListeners();
    }

    public ConditionNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindListeners();
    }

    public void setCoverViewClickListener(OnClickListener listener) {
        coverView.setOnClickListener(listener);
    }

    public void setOnConditionChangedListener(OnConditionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replacing the top level makes any deeper choice stale, so both deeper lists are hidden and
     * emptied here.
     */
    public void setConditions(List<ConditionItemData> conditions) {
        groupAdapter.setData(conditions);
        conditionListView.setVisibility(View.GONE);
        conditionAdapter.setData(null);
        setSubConditionVisible(View.GONE);
        subConditionAdapter.setData(null);
    }

    private void bindListeners() {
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forces the clicked list's rows to be rebuilt before the lower levels change.
                groupAdapter.notifyDataSetInvalidated();
                ConditionItemData itemData = (ConditionItemData) parent.getItemAtPosition(position);
                List<ConditionItemData> subList = itemData.next_list;
                // An item counts as a branch only if it has children and its city_code is not
                // "all"; for example an "all" item with three children is still treated as a final
                // choice.
                boolean hasSubCondition = CollectionUtil.isNotEmpty(subList) && !"all".equals(itemData.city_code);
                conditionListView.setVisibility(hasSubCondition ? View.VISIBLE : View.GONE);
                conditionListView.clearChoices();
                // Queued through ActivityUtil with zero delay rather than run inline, so the
                // second list is scrolled back to its first row around the time its data is
                // swapped.
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditionListView.clearFocus();
                        conditionListView.setSelectionAfterHeaderView();
                    }
                }, 0L);
                // Passing null empties the second list when the group item is a leaf.
                conditionAdapter.setData(hasSubCondition ? subList : null);

                // A third level left over from an earlier second-level pick no longer belongs to
                // the new group, so it is hidden and emptied, but only when it has rows.
                if (subConditionListView.getAdapter().getCount() != 0) {
                    setSubConditionVisible(View.GONE);
                    subConditionListView.clearChoices();
                    subConditionAdapter.setData(null);
                }

                if (!hasSubCondition) {
                    // Leaf group items are tagged with this type before they are reported, so the
                    // listener can tell which level was picked.
                    itemData.chirdrenType = "province";

                    listener.onConditionSelected(itemData);

                }

            }
        });
        conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the group handler one level down; the group list is untouched, so
                // earlier choices stay visible.
                conditionAdapter.notifyDataSetInvalidated();
                ConditionItemData itemData = (ConditionItemData) parent.getItemAtPosition(position);
                List<ConditionItemData> subList = itemData.next_list;
                boolean hasSubCondition = CollectionUtil.isNotEmpty(subList) && !"all".equals(itemData.city_code);
                // Showing or hiding the third list also resizes the group list through
                // setSubConditionVisible.
                setSubConditionVisible(hasSubCondition ? View.VISIBLE : View.GONE);
                subConditionListView.clearChoices();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subConditionListView.clearFocus();
                        subConditionListView.setSelectionAfterHeaderView();
                    }
                }, 0L);
                // When the item is a leaf, the third list is emptied and the item itself is
                // reported below.
                subConditionAdapter.setData(hasSubCondition ? subList : null);

                if (!hasSubCondition) {
                    listener.onConditionSelected(itemData);
                }

            }
        });
        subConditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subConditionAdapter.notifyDataSetInvalidated();
                // The last level has no deeper list, so every click here is a final selection.
                ConditionItemData itemData = subConditionAdapter.getItem(position);
                listener.onConditionSelected(itemData);
            }
        });
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_condition_normal_view, this, true);
        groupListView = (ListView) findViewById(R.id.lv_group_condition);
        conditionListView = (ListView) findViewById(R.id.lv_condition);
        // Both deeper lists start hidden until a group item with children is clicked.
        conditionListView.setVisibility(View.GONE);
        subConditionListView = (ListView) findViewById(R.id.lv_sub_condition);
        setSubConditionVisible(View.GONE);
        coverView = findViewById(R.id.cover_view);

        // All three adapters start with null data and are filled later through setData.
        groupAdapter = new ConditionItemAdapter<>(context, null);
        conditionAdapter = new ConditionItemAdapter<>(context, null);
        subConditionAdapter = new ConditionItemAdapter<>(context, null);

        groupListView.setAdapter(groupAdapter);
        conditionListView.setAdapter(conditionAdapter);
        subConditionListView.setAdapter(subConditionAdapter);
    }

    // The group list takes a wider share of the row while the sub-condition list is shown.
    private void setSubConditionVisible(int visibility) {
        // Changing the weight only takes effect once the params are set again below. For example,
        // hiding the third list sets the weight to 0.15 and showing it sets 0.3.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupListView.getLayoutParams();
        subConditionListView.setVisibility(visibility);
        layoutParams.weight = visibility == View.GONE ? 0.15f : 0.3f;
        groupListView.setLayoutParams(layoutParams);
    }

}
