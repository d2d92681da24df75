/*
 * Search screen for the company library: its non-search content is a ComRecommentFragment, it uses
 * search type 1, and it sets a fixed title and the company search hint.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.SearchActivity;

/**
 * 公司库界面
 */
public class CompanyLibActivity extends SearchActivity {

    @Override
    public BaseFragment2 createHistoryFragment() {
        return new ComRecommentFragment();
    }

    @Override
    public int getSearchType() {
        return 1;
    }

    @Override
    protected void initListener() {
        setTitleText2( "公司库");
        setSearchHint(getResources().getString(R.string.company_lib_search_tip));
    }
}
