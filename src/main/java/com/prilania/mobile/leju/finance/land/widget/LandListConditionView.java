/*
 * Renders a land-list filter bar with four tabs (district, usage, state, more) and a subscribe
 * button, each tab opening its picker in one shared popup area. Views are found once at
 * construction, then listeners are wired; those listeners read the found fields, so that order
 * must hold. The popup root's visibility marks whether a panel is open, and its tag records which
 * id opened it, so tapping the same tab again closes it. A picker submit updates its tab title
 * text and colour, forwards the choice to the caller's listener and closes the popup.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandConditionBean;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;

import java.util.List;

public class LandListConditionView extends LinearLayout {

    /**
     * Application context taken from the constructor's context; the layout inflation and every
     * string and colour lookup in this class go through it.
     */
    private Context appContext;

    private RadioGroup radioGroup;
    private TextView districtText;//地区标题
    private TextView buildAreaText;//用途标题
    private TextView stateText;//状态
    private TextView moreText;//更多

    private LinearLayout districtLayout;
    private LinearLayout buildAreaLayout;
    private LinearLayout stateLayout;
    private LinearLayout moreLayout;//更多布局
    /**
     * Holds the four picker views; showPanel makes the requested child visible and sets every
     * other child to GONE.
     */
    private LinearLayout contentLayout;//popwindow内容

    private LinearLayout subscribeBtnLayout;//订阅

    private View locationView;//location view


    /**
     * Visible means a panel is open; its tag holds the id passed to showPanel, which each tab
     * click handler compares with its own id to decide between closing and switching.
     */
    private FrameLayout listRootLayout;//popwindow 父布局

    private ConditionAreaSelectedView districtSelectView;//地区选择
    private ConditionItemMoreSelectedView buildAreaSelectView;//用途
    private ConditionItemMoreSelectedView stateSelectView;//状态
    private ConditionMoreSelectView moreSelectView;//更多


    private DistrictListener districtListener;
    private ItemSelectListener buildAreaListener;
    private ItemSelectListener stateListener;
    private MoreSelectListener moreListener;
    /**
     * Shares the ItemSelectListener type but is called with null for both arguments.
     */
    private ItemSelectListener subscribeListener;

    public void setOnSubscribeListener(ItemSelectListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }



    public LandListConditionView(Context context) {
        super(context);
        init(context, null);
    }

    public LandListConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LandListConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LandListConditionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * All four constructors end here; attrs is not read. findViews must run before initListeners,
     * which sets listeners on the fields it fills.
     */
    private void init(Context context, AttributeSet attrs) {
        appContext = context.getApplicationContext();

        findViews();
        initListeners();

        afterInit();
    }

    private void afterInit() {
    }


    private void findViews() {
        // Inflated with a null root, so the XML root's layout params are not applied; addView
        // supplies MATCH_PARENT for both dimensions instead.
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_land_condition, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        radioGroup = (RadioGroup) WindowUtils.findView(this, R.id.condition_view_rl);

        districtText = (TextView) WindowUtils.findView(this, R.id.condition_view_area);
        buildAreaText = (TextView) WindowUtils.findView(this, R.id.condition_view_build_area);
        stateText = (TextView) WindowUtils.findView(this, R.id.condition_view_state_type);
        moreText = (TextView) WindowUtils.findView(this, R.id.condition_view_more);

        districtLayout = (LinearLayout) WindowUtils.findView(this, R.id.condition_view_area_layout);
        buildAreaLayout = (LinearLayout) WindowUtils.findView(this, R.id.condition_view_build_area_layout);
        stateLayout = (LinearLayout) WindowUtils.findView(this, R.id.condition_view_state_type_layout);
        moreLayout = (LinearLayout) WindowUtils.findView(this, R.id.condition_view_more_layout);

        subscribeBtnLayout = (LinearLayout) WindowUtils.findView(this, R.id.subscribeBtnLayout);

        locationView = WindowUtils.findView(this, R.id.location_view);

        contentLayout = (LinearLayout) WindowUtils.findView(this, R.id.mContentLayout);
        listRootLayout = (FrameLayout) WindowUtils.findView(this, R.id.mListRootLayout);

        districtSelectView = (ConditionAreaSelectedView) WindowUtils.findView(this, R.id.layout_condition_district);
        // Gives the district picker the same default label that the district tab shows when no
        // district is chosen.
        districtSelectView.setDefalultName(appContext.getResources().getString(R.string.condition_district));

        buildAreaSelectView = (ConditionItemMoreSelectedView) WindowUtils.findView(this, R.id
                .layout_condition_build_area);

        stateSelectView = (ConditionItemMoreSelectedView) WindowUtils.findView(this, R.id.layout_condition_state);
        moreSelectView = (ConditionMoreSelectView) WindowUtils.findView(this, R.id.layout_condition_more);
    }

    /**
     * Changes the existing layout params of the tap-to-close view in place and sets them back so
     * the new height takes effect on the next layout.
     */
    public void setLocationViewHeight(int height) {
        ViewGroup.LayoutParams params = locationView.getLayoutParams();
        params.height = height;
        locationView.setLayoutParams(params);
    }

    /**
     * A null bean is ignored and leaves the pickers as they were; otherwise the four lists for the
     * "more" picker are bound together in one call.
     */
    public void setConditionData(LandConditionBean bean) {
        if (bean != null) {
            districtSelectView.setGroupItems(bean.province);
            buildAreaSelectView.addSection(bean.home_type, "用途选择");
            stateSelectView.addSection(bean.state, "状态选择");
            moreSelectView.bindConditions(bean.sort, bean.transfer_mode, bean.building_area, bean.launch_time);
        }
    }

    /**
     * Only hides the subscribe button with GONE, so it also gives up its space in the bar.
     */
    public void setSubscribeBtnLayout() {
        if (subscribeBtnLayout != null) {
            subscribeBtnLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        // One shared listener: tapping any picker's cover area closes the open panel, the same as
        // tapping locationView.
        View.OnClickListener coverViewClickListener =  new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        };

        locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });

        districtSelectView.setCoverViewClickListener(coverViewClickListener);
        stateSelectView.setCoverViewClickListener(coverViewClickListener);
        buildAreaSelectView.setCoverViewClickListener(coverViewClickListener);
        moreSelectView.setCoverViewClickListener(coverViewClickListener);

        subscribeBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscribeListener != null) {
                    subscribeListener.onItemSelected(null, null);
                }
            }
        });

        //地区选择
        districtLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when the panel is visible and the tag equals this tab's id; the null
                // check comes before the int cast so an untagged root cannot fail to unbox.
                // Example: tap district, district, state gives open, close, then open with the
                // state picker and tag set to the state tab's id.
                if (listRootLayout.getTag() != null && listRootLayout.getVisibility() == View.VISIBLE && (int)
                        listRootLayout.getTag() == v.getId()) {
                    hidePanel();
                } else {
                    showPanel(districtSelectView, v.getId());
                }

            }
        });

        //更多条件选择
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listRootLayout.getTag() != null && listRootLayout.getVisibility() == View.VISIBLE && (int)
                        listRootLayout.getTag() == v.getId()) {
                    hidePanel();
                } else {
                    showPanel(moreSelectView, v.getId());
                }
            }
        });

        //用途选择
        buildAreaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listRootLayout.getTag() != null && listRootLayout.getVisibility() == View.VISIBLE && (int)
                        listRootLayout.getTag() == v.getId()) {
                    hidePanel();
                } else {
                    showPanel(buildAreaSelectView, v.getId());
                }
            }
        });

        //状态选择
        stateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listRootLayout.getTag() != null && listRootLayout.getVisibility() == View.VISIBLE && (int)
                        listRootLayout.getTag() == v.getId()) {
                    hidePanel();
                } else {
                    showPanel(stateSelectView, v.getId());
                }
            }
        });

        // Every child is invalidated on each check change, so both the newly checked and the
        // previously checked tab redraw.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).invalidate();
                }
            }
        });


        districtSelectView.setOnSubmitClickListener(new ConditionAreaSelectedView.AreaSubmitListener() {
            @Override
            public void onSubmit(String provinceCode, String cityCode, String districtCode, String districtName) {
                // The panel closes first. The title changes only when a district listener is set:
                // an empty name restores the default label and colour, otherwise the name is shown
                // in the highlight colour.
                hidePanel();

                if (districtListener != null) {
                    if (TextUtils.isEmpty(districtName)) {
                        districtText.setText(appContext.getResources().getString(R.string.condition_district));
                        districtText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    } else {
                        districtText.setText(districtName);
                        districtText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                    }

                    districtListener.onDistrictSelected(provinceCode, cityCode, districtCode, districtName);
                }
            }
        });

        buildAreaSelectView.setOnSubmitClickListener(new ConditionItemMoreSelectedView.MultiSubmitListener() {
            @Override
            public void onSubmit(String title, List<String> selectedNames) {

                // Title follows the count: one name shows that name, e.g. three names show the
                // usage label plus "(3)", and null or empty restores the default label and colour.
                // Nothing changes on the tab when no listener is set.
                if (buildAreaListener != null) {
                    buildAreaListener.onItemSelected(title, selectedNames);

                    if (selectedNames != null && selectedNames.size() > 0) {
                        if (selectedNames.size() == 1) {
                            buildAreaText.setText(selectedNames.get(0));
                            buildAreaText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        } else {
                            buildAreaText.setText(appContext.getResources().getString(R.string
                                    .condition_build_area) + "(" + selectedNames.size() + ")");
                            buildAreaText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        }
                    } else {
                        buildAreaText.setText(appContext.getResources().getString(R.string.condition_build_area));
                        buildAreaText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    }
                }

                // Runs whether or not a listener is set, so a submit always closes the panel.
                hidePanel();
            }
        });

        stateSelectView.setOnSubmitClickListener(new ConditionItemMoreSelectedView.MultiSubmitListener() {
            @Override
            public void onSubmit(String title, List<String> selectedNames) {
                if (stateListener != null) {
                    stateListener.onItemSelected(title, selectedNames);
                    if (selectedNames != null && selectedNames.size() > 0) {
                        if (selectedNames.size() == 1) {
                            stateText.setText(selectedNames.get(0));
                            stateText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        } else {
                            // Same rule as the usage tab, with the condition_type label: two
                            // states give that label plus "(2)".
                            stateText.setText(appContext.getResources().getString(R.string.condition_type) + "(" +
                                    selectedNames.size() + ")");
                            stateText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                        }
                    } else {
                        stateText.setText(appContext.getResources().getString(R.string.condition_type));
                        stateText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                    }
                }

                hidePanel();
            }
        });

        moreSelectView.setOnSubmitClickListener(new ConditionMoreSelectView.OnSubmitListener() {
            @Override
            public void onSubmit(String sort, String transfer, String buildArea, String launchTime, String showText) {
                // Unlike the other tabs, the title here is updated even when no more-listener is
                // set; the listener then receives the same showText as its summary.
                if (TextUtils.isEmpty(showText)) {
                    moreText.setText(appContext.getResources().getString(R.string.condition_more));
                    moreText.setTextColor(appContext.getResources().getColor(R.color.color_323538));
                } else {
                    moreText.setText(showText);
                    moreText.setTextColor(appContext.getResources().getColor(R.color.color_ff4987f1));
                }

                if (moreListener != null) {
                    moreListener.onMoreSelected(sort, transfer, buildArea, launchTime, showText);
                }

                hidePanel();
            }
        });
    }

    public void setOnBuildAreaListener(ItemSelectListener buildAreaListener) {
        this.buildAreaListener = buildAreaListener;
    }

    public void setOnStateChangeListener(ItemSelectListener stateListener){
        this.stateListener = stateListener;
    }

    public void setOnMoreChangeListener(MoreSelectListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * No-op when the root is null or already hidden. clearCheck unchecks every tab, which fires
     * the check-change listener above and redraws the tabs.
     */
    public void hidePanel() {
        if (listRootLayout != null && listRootLayout.getVisibility() == View.VISIBLE) {
            listRootLayout.setVisibility(View.GONE);
            radioGroup.clearCheck();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            hidePanel();
        }
    }

    /**
     * The tag is set before the root is shown so the toggle check in the tab handlers sees the new
     * id. If showview is not a child of contentLayout, every child is hidden while the root stays
     * visible. No tab radio button is checked here.
     */
    public void showPanel(View showview, int id) {
        listRootLayout.setTag(id);
        listRootLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i).equals(showview)) {
                showview.setVisibility(View.VISIBLE);
            } else {
                contentLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Positions 1 to 4 map to district, usage, state and more; any other value does nothing. The
     * tag stored is the title TextView's id, not the tab layout's id.
     */
    public void showPanelAt(int position) {
        switch (position) {
            case 1:
                showPanel(districtSelectView, districtText.getId());
                break;
            case 2:
                showPanel(buildAreaSelectView, buildAreaText.getId());
                break;
            case 3:
                showPanel(stateSelectView, stateText.getId());
                break;
            case 4:
                showPanel(moreSelectView, moreText.getId());
                break;
        }
    }

    /**
     * Sets only the title text and leaves its colour unchanged; null or empty input keeps the
     * current title. setDistrict and setState below follow the same rule.
     */
    public void setHomeType(String type) {
        if (!TextUtils.isEmpty(type)) {
            buildAreaText.setText(type);
        }
    }

    public void setDistrict(String district) {
        if (!TextUtils.isEmpty(district)) {
            districtText.setText(district);
        }
    }

    public void setState(String state) {
        if (!TextUtils.isEmpty(state)) {
            stateText.setText(state);
        }
    }

    public void setOnDistrictClickListener(DistrictListener districtListener) {
        this.districtListener = districtListener;
    }

    /**
     * The usage and state pickers pass their submitted title and selected names; the subscribe
     * button passes null for both.
     */
    public interface ItemSelectListener {
        void onItemSelected(String type, List<String> values);
    }

    public interface DistrictListener {
        void onDistrictSelected(String provinceCode, String cityCode, String districtCode, String districtName);
    }

    public interface MoreSelectListener {
        /**
         * summary receives the showText that is also shown as the more tab's title.
         */
        void onMoreSelected(String sort, String transfer, String buildArea, String lunchTime, String summary);
    }
}
