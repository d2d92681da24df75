/*
 * A filter bar with three tabs, district, land type and cooperation mode, each opening its own
 * selection panel inside one shared drop-down container. Construction inflates the layout, looks
 * up the views and then wires the listeners; bindData later fills the panels from a
 * LandProjectListConditionBean. A tab click shows its panel, or hides the container when that same
 * tab opened it, which is tracked through the container's tag. A panel submit closes the
 * container, updates that tab's text and colour, and forwards the choice to the listener set for
 * the tab.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandProjectListConditionBean;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;

import java.util.List;

public class LandProjectListConditionView extends LinearLayout {


    /**
     * init casts the constructor's context to Activity, so building this view with any other
     * Context throws ClassCastException.
     */
    private Activity activity;
    private Context appContext;

    private RadioGroup conditionRadioGroup;//Radio组
    private TextView districtText;//行政区
    private TextView landTypeText;//土地类型
    private TextView cooperationModeText;//合作方式

    private LinearLayout mDistrictLayout;
    private LinearLayout mLandTypeLayout;
    private LinearLayout mCooperationModeLayout;

    /**
     * Holds every panel; its tag stores the id of the tab that last opened it, and its visibility
     * is what the tab clicks and hideConditionList test.
     */
    private FrameLayout listRootLayout;//填充布局
    /*************************** conditionViews **************************/
    private ConditionAreaSelectedView districtView;
    private ConditionItemMoreSelectedView landTypeView;
    private ConditionItemSingleSelectedView cooperationModeView;
    private LinearLayout contentLayout;//包裹所有填充布局容器

    /*************************** Listener **************************/

    private LandListConditionView.DistrictListener districtListener;//地区回调
    private CooperationModeListener cooperationModeListener;//合作方式监听回调
    private LandListConditionView.ItemSelectListener landTypeListener;//其他类型回调

    public LandProjectListConditionView(Context context) {
        super(context);
        init(context, null);
    }

    public LandProjectListConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LandProjectListConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LandProjectListConditionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        activity = (Activity) context;
        appContext = context.getApplicationContext();
        initViews();
        // Listeners are wired after initViews because they dereference the views found there; the
        // reverse order would throw NullPointerException.
        initListeners();
        initHook();
    }

    private void initViews() {
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_land_project_list_condition, null);
        // The inflated layout fills this view in both directions, and the lookups below search
        // this view's tree for that layout's ids.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        /*************************** Condition **************************/
        conditionRadioGroup = WindowUtils.findView(LandProjectListConditionView.this, R.id.condition_view_rl);
        districtText = WindowUtils.findView(LandProjectListConditionView.this, R.id.condition_district);
        landTypeText = WindowUtils.findView(LandProjectListConditionView.this, R.id.condition_land_type);
        cooperationModeText = WindowUtils.findView(LandProjectListConditionView.this, R.id.cooperation_mode);

        mDistrictLayout = WindowUtils.findView(LandProjectListConditionView.this, R.id.mDistrictLayout);
        mLandTypeLayout = WindowUtils.findView(LandProjectListConditionView.this, R.id.mLandTypeLayout);
        mCooperationModeLayout = WindowUtils.findView(LandProjectListConditionView.this, R.id.mCooperationModeLayout);

        /*************************** ConditionView **************************/
        districtView = WindowUtils.findView(LandProjectListConditionView.this, R.id.layout_condition_district);//地区条件
        districtView.setDefalultName(appContext.getResources().getString(R.string.land_project_district));

        landTypeView = WindowUtils.findView(LandProjectListConditionView.this, R.id.layout_condition_land_type);//土地类型条件
        cooperationModeView = WindowUtils.findView(LandProjectListConditionView.this, R.id.layout_condition_type);//合作方式条件

        contentLayout = WindowUtils.findView(LandProjectListConditionView.this, R.id.mContentLayout);//填充布局
        listRootLayout = WindowUtils.findView(LandProjectListConditionView.this, R.id.mListRootLayout);
    }

    /**
     * 初始化数据
     */
    public void bindData(LandProjectListConditionBean bean) {
        // A null bean is ignored; the land-type and cooperation panels each get a section through
        // addSection with a fixed heading.
        if (bean != null) {
            // 地区
            districtView.setGroupItems(bean.city);
            // 土地类型
            landTypeView.addSection(bean.home_type, "土地类型");
            // 合作方式
            cooperationModeView.addSection(bean.cooperation_mode, "合作方式");
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // One shared listener, so a tap on the cover view of any panel closes the whole container.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideConditionList();
            }
        };
        districtView.setCoverViewClickListener(onClickListener);
        landTypeView.setCoverViewClickListener(onClickListener);
        cooperationModeView.setCoverViewClickListener(onClickListener);

        // 地域
        mDistrictLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only when the container has a tag, is visible and was opened by this same
                // tab; otherwise open this tab's panel, which also switches straight over from
                // another tab's panel. The tag is cast to int, so it relies on showConditionList
                // having stored an Integer.
                if ((listRootLayout.getTag() != null)
                        && (listRootLayout.getVisibility() == View.VISIBLE)
                        && ((int) listRootLayout.getTag() == view.getId())) {
                    hideConditionList();
                } else {
                    showConditionList(districtView, view.getId());
                }
            }
        });

        //其他（土地类型）
        mLandTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle rule as the district tab, for the land-type panel.
                if ((listRootLayout.getTag() != null)
                        && (listRootLayout.getVisibility() == View.VISIBLE)
                        && ((int) listRootLayout.getTag() == view.getId())) {
                    hideConditionList();
                } else {
                    showConditionList(landTypeView, view.getId());
                }
            }
        });

        //合作方式
        mCooperationModeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle rule, for the cooperation-mode panel.
                if ((listRootLayout.getTag() != null)
                        && (listRootLayout.getVisibility() == View.VISIBLE)
                        && ((int) listRootLayout.getTag() == view.getId())) {
                    hideConditionList();
                } else {
                    showConditionList(cooperationModeView, view.getId());
                }
            }
        });

        /*************************** set RadioGroup ClickListener **************************/
        conditionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every child of the group is invalidated on each change, so all buttons redraw,
                // including the one that lost its check.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).invalidate();
                }
            }
        });

        /*************************** set ConditionView SubmitClickListener **************************/
        // 地区
        districtView.setOnSubmitClickListener(new ConditionAreaSelectedView.AreaSubmitListener() {
            @Override
            public void onSubmit(String parentId, String districtId, String plateId, String item) {
                // The container closes even with no listener set, but the label and colour change
                // only when districtListener is non-null. A null or empty item restores the
                // default district label and colour; otherwise the item becomes the label in the
                // highlight colour.
                hideConditionList();
                if (districtListener != null) {
                    if (TextUtils.isEmpty(item)) {
                        districtText.setText(appContext.getResources().getString(R.string.land_project_district));
                        districtText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    } else {
                        districtText.setText(item);
                        districtText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                    }
                    districtListener.onDistrictSelected(parentId, districtId, plateId, item);
                }
            }
        });

        //其他（土地类型）
        landTypeView.setOnSubmitClickListener(new ConditionItemMoreSelectedView.MultiSubmitListener() {
            @Override
            public void onSubmit(String id, List<String> conditions) {
                // The listener is told before the label changes, and with no listener neither
                // happens. One condition shows that condition; several show the default label plus
                // the count, e.g. three give the label followed by "(3)"; null or empty restores
                // the default label and colour.
                if (landTypeListener != null) {
                    landTypeListener.onItemSelected(id, conditions);
                    if (conditions != null && conditions.size() > 0) {
                        if (conditions.size() == 1) {
                            landTypeText.setText(conditions.get(0));
                            landTypeText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        } else {
                            landTypeText.setText(appContext.getResources().getString(R.string.land_project_build_area) + "(" + conditions.size() + ")");
                            landTypeText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        }
                    } else {
                        landTypeText.setText(appContext.getResources().getString(R.string.land_project_build_area));
                        landTypeText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    }
                }
                // Closes the container whether or not a listener is set.
                hideConditionList();
            }
        });

        //合作方式
        cooperationModeView.setOnSubmitClickListener(new ConditionItemSingleSelectedView.SingleSubmitListener() {
            @Override
            public void onSubmit(String id, String condition) {
                if (cooperationModeListener != null) {
                    cooperationModeListener.onCooperationModeChanged(id, condition);
                    // Only null restores the default label; an empty string is shown as an empty
                    // label in the highlight colour.
                    if (condition == null) {
                        cooperationModeText.setText(appContext.getResources().getString(R.string.land_project_thans_mode));
                        cooperationModeText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    } else {
                        cooperationModeText.setText(condition);
                        cooperationModeText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                    }
                }
                hideConditionList();
            }
        });
    }

    public void setOnDistrictClickListener(LandListConditionView.DistrictListener districtClickListener) {
        this.districtListener = districtClickListener;
    }

    public void setOnCooperationModeChangeListener(CooperationModeListener cooperationModeChangeListener) {
        this.cooperationModeListener = cooperationModeChangeListener;
    }

    public void setOnLandTypeChangeListener(LandListConditionView.ItemSelectListener landTypeChangeListener) {
        this.landTypeListener = landTypeChangeListener;
    }

    /*************************** Other **************************/

    /**
     * 隐藏上级容器
     */
    public void hideConditionList() {
        // Acts only while the container is visible, so a second call does nothing; clearing the
        // group unchecks whichever tab was checked.
        if (listRootLayout != null && listRootLayout.getVisibility() == View.VISIBLE) {
            listRootLayout.setVisibility(View.GONE);
            conditionRadioGroup.clearCheck();
        }
    }

    /**
     * 展示对应内容
     */
    private void showConditionList(View showView, int tag) {
        // The tag records which tab opened the container so a second tap on that tab closes it.
        // Panels are matched with equals, so exactly the given one stays visible; a view that is
        // not a child of contentLayout leaves all panels hidden.
        listRootLayout.setTag(tag);
        listRootLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View childView = contentLayout.getChildAt(i);
            if (childView.equals(showView)) {
                childView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }
    }

    private void initHook() {

    }

    /*************************** Listener **************************/

    public interface CooperationModeListener {
        void onCooperationModeChanged(String id, String condition);
    }

    /**
     * 土地类型
     */
    public void setHomeType(String string) {
        // Null or empty text is ignored, and only the text changes, not its colour, unlike a
        // submit from the panel.
        if (!TextUtils.isEmpty(string)) {
            landTypeText.setText(string);
        }
    }

    /**
     * 行政区
     */
    public void setDistrict(String string) {
        // Same rule as setHomeType, for the district label.
        if (!TextUtils.isEmpty(string)) {
            districtText.setText(string);
        }
    }

    /**
     * 合作方式
     */
    public void setCooperationMode(String string) {
        // Same rule as setHomeType, for the cooperation-mode label.
        if (!TextUtils.isEmpty(string)) {
            cooperationModeText.setText(string);
        }
    }
}
