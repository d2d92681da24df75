/*
 * Hosts a land search screen built on a two-page pager: page 0 is a LandMapSearchFragment and page
 * 1 a SearchResultFragment for text results. ButterKnife binds the views after the layout is set.
 * initView then builds the pages, and bindListeners connects the search box. Typing switches to
 * the results page and searches, and the clear button empties the box and returns to page 0. The
 * land_map_Layout row opens ZhaoPaiGuaActivity.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.ranking.ui.SearchResultFragment;
import com.prilania.mobile.leju.finance.view.NoScrollAnimViewPager;

import java.util.ArrayList;
import java.util.List;

public class LandMapSearchActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.land_map_Layout)
    LinearLayout land_map_Layout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.viewPager)
    NoScrollAnimViewPager viewPager;
    private boolean statusBarLight;
    /**
     * Pager pages in order: index 0 is mapFragment and index 1 is rankingFragment. The
     * setCurrentItem calls depend on that order.
     */
    private List<BaseFragment2> fragments;
    private BaseFragment2 mapFragment;
    /**
     * Typed as SearchResultFragment because the listeners call search and clearResults on it.
     */
    private SearchResultFragment rankingFragment;
    private TabPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))) {
            statusBarLight = WindowUtils.setStatusBarDarkMode(this, true);
            if (!statusBarLight) {
                WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_blue));
            }
        }
        setContentView(R.layout.activity_land_map_layout);
        // Must follow setContentView, since binding looks views up in the inflated layout. It must
        // also come before initView, which uses the bound pager and search views.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    protected void initView() {
        context = this;
        fragments = new ArrayList<>();
        initData();
        mapFragment = new LandMapSearchFragment();
        rankingFragment = new SearchResultFragment();
        // The search type is set on the fragment before it is handed to the adapter.
        rankingFragment.setSearchType(4);
        fragments.add(mapFragment);
        fragments.add(rankingFragment);
        pagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        bindListeners();
    }

    public void initData() {
    }

    protected void bindListeners() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit jumps to the results page and searches the trimmed text, so
                // typing "ab" searches "a" and then "ab". Emptying the box only hides the clear
                // button and leaves the pager on its current page.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                    rankingFragment.search(s.toString().trim());
                } else {
                    searchClear.setVisibility(View.GONE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty below fires afterTextChanged, which hides the clear
                // button. After that the results are cleared and page 0 is shown.
                cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(searchEt);
                searchEt.setText("");
                rankingFragment.clearResults();
                viewPager.setCurrentItem(0);
            }
        });
        land_map_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZhaoPaiGuaActivity.class);
                startActivity(intent);
            }
        });
    }
}
