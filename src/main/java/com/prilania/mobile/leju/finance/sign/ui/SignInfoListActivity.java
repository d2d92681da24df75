/*
 * Hosts a meeting's sign-in list as four segmented radio tabs linked to a ViewPager. Each page is
 * a SignInfoFragment whose tab index is sent as its key. initData reads the intent extras, binds
 * the views, and then builds the tabs, the listeners and the pager in that order. Radio ids equal
 * page positions, so each side can select the other. A QR area opens the camera scanner once
 * camera permission is granted.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.Permission;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class SignInfoListActivity extends BaseActivity {
    @BindView(R.id.qr_code_img_layout)
    protected LinearLayout qr_code_img_layout;
    @BindView(R.id.viewPage)
    protected ViewPager viewPage;
    @BindView(R.id.radioGroup)
    protected RadioGroup radioGroup;
    @BindView(R.id.meeting_title)
    protected TextView meeting_title;

    @BindView(R.id.iv_back)
    protected ImageView mIvBack;


    private Context appContext;
    private Activity activity;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Screen density, used to convert dp sizes to pixels for the tab widths and dividers.
     */
    float density;
    private TabPagerAdapter pagerAdapter;
    private String meetingTitle;
    private String meetingId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_signinfo_list;
    }

    @Override
    protected String getPageName() {
        return "用户签到列表";
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so any callback the base class makes during its
        // onCreate already sees them.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStatusChanged(int status) {
    }

    @Override
    protected void initListener() {
        // 初始化控件
        ButterKnife.bind(activity);
    }

    @Override
    protected void initData() {
        density = getResources().getDisplayMetrics().density;
        // List order fixes each tab's position, radio id and the column_key its fragment sends: 0
        // to 3 for these four tabs.
        tabTitles.add("全部");
        tabTitles.add("邀约列表");
        tabTitles.add("已签到");
        tabTitles.add("未签到");

        meetingTitle = getIntent().getStringExtra("meetingTitle");
        meetingId = getIntent().getStringExtra("id");
        // Views must be bound before meeting_title and the other fields are used below.
        initListener();

        if (TextUtils.isEmpty(meetingTitle)) {
            meeting_title.setVisibility(View.GONE);
        } else {
            meeting_title.setVisibility(View.VISIBLE);
            meeting_title.setText(meetingTitle);
        }

        initTabs();
        setListeners();
        initExtras();
        initViewPager(tabTitles);
    }

    private void initTabs() {
        if (tabTitles == null) {
            return;
        }

        int size = tabTitles.size();

        radioGroup.removeAllViews();

        // Each tab gets an equal share of the screen width minus a margin, less a density-based
        // allowance. For example, if the difference is 1048 px with 4 tabs and density 3: 1048 / 4
        // = 262, then 262 - (3*4 - 1) = 251.
        int tabWidth = (int) (LejuApplication.screenWidth - this.getResources().getDimension(R.dimen.common_margin_medium)) / size - (((int) (density + 0.5f)) * size - 1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Requires a non-empty list: the first and last buttons are taken from index 0 and from
        // size - 1.
        RadioButton firstButton = createTabButton(tabTitles.get(0));
        firstButton.setBackgroundResource(R.drawable.bg_rb_title_type_left);
        firstButton.setId(0);
        firstButton.setChecked(true);
        radioGroup.addView(firstButton, layoutParams);

        View divider = createDivider();
        // This colour replaces the list_divider_color that createDivider applied.
        divider.setBackgroundColor(this.getResources().getColor(R.color.color_ff4987f1));
        radioGroup.addView(divider);

        // Only the middle tabs are built here, each followed by a divider; with four titles,
        // indices 1 and 2.
        for (int i = 1; i < size - 1; i++) {
            RadioButton radioButton = createTabButton(tabTitles.get(i));
            radioButton.setBackgroundResource(R.drawable.bg_rb_title_type_center);
            radioButton.setId(i);
            radioGroup.addView(radioButton, layoutParams);

            divider = createDivider();
            divider.setBackgroundColor(this.getResources().getColor(R.color.color_ff4987f1));
            radioGroup.addView(divider);
        }

        RadioButton lastButton = createTabButton(tabTitles.get(size - 1));
        lastButton.setBackgroundResource(R.drawable.bg_rb_title_type_right);
        lastButton.setId(size - 1);
        // The last tab uses MATCH_PARENT width, so it takes whatever width is left after the
        // fixed-width tabs.
        radioGroup.addView(lastButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    private RadioButton createTabButton(String text) {
        RadioButton radioButton = (RadioButton) View.inflate(appContext, R.layout.radio_button, null);
        radioButton.setText(text);
        return radioButton;
    }

    private View createDivider() {
        // One dp, rounded to whole pixels: at density 2.625 this is (int) 3.125 = 3 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (1 * density + 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
        View view = new View(appContext);
        view.setLayoutParams(params);
        view.setBackgroundColor(this.getResources().getColor(R.color.list_divider_color));

        return view;
    }

    private void initExtras() {
    }

    private void initViewPager(List<String> tabTitles) {
        List<BaseFragment2> fragments = new ArrayList<>();
        Bundle data;

        for (int i = 0; i < tabTitles.size(); i++) {
            data = new Bundle();
            // The tab index becomes the fragment's key, which its request sends as "type".
            data.putString("column_key", String.valueOf(i));
            data.putString("column_value", tabTitles.get(i));
            data.putString("id", meetingId);

            BaseFragment2 signInfoFragment = new SignInfoFragment();
            signInfoFragment.setArguments(data);
            fragments.add(signInfoFragment);
        }

        pagerAdapter = new TabPagerAdapter(appContext, fragments, getSupportFragmentManager());
        viewPage.setAdapter(pagerAdapter);
        // All pages are kept alive, so switching tabs does not recreate the fragments.
        viewPage.setOffscreenPageLimit(tabTitles.size());
    }

    private void setListeners() {
        mIvBack.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id equals the page index, because initTabs gives each button its
                // position as its id.
                viewPage.setCurrentItem(checkedId);
            }
        });

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio selection in step when the user swipes between pages.
                radioGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        qr_code_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScanner();
            }
        });
    }

    private void openScanner() {
        // The grant callback checks camera permission again before opening the scanner.
        setHelper(new PermissionHelper(SignInfoListActivity.this, new PermissionGrantListener() {
            @Override
            public void onGranted(Permission permissionFlag) {
                if (getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(appContext, CaptureActivity.class);
                    startActivity(intent);
                }
            }
        }));

        // The scanner opens at once if permission is already held; otherwise it opens from the
        // grant callback.
        if (getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            Intent intent = new Intent(appContext, CaptureActivity.class);
            startActivity(intent);
        } else {
            getHelper().requestPermissionsForced(false, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Back is the only id this class handles; mIvBack routes its clicks here.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
