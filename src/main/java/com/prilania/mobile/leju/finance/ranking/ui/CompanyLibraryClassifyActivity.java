/*
 * Search screen for one company category, whose title and typeset_id come from the launching
 * intent. Its non-search content is a CompanyEstateClassifyListFragment built from that
 * typeset_id. Launch it through newIntent, or supply the same extras, so the list loads the right
 * category.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.SearchActivity;

/**
 * 公司库分类列表界面
 */
public class CompanyLibraryClassifyActivity extends SearchActivity {

    /**
     * 分类列表界面
     */
    private CompanyEstateClassifyListFragment listFragment;

    @Override
    public BaseFragment2 createHistoryFragment() {
        // A missing "typeset_id" extra yields null, which the fragment then passes to its
        // presenter on every load.
        listFragment = CompanyEstateClassifyListFragment.newInstance(getIntent().getStringExtra("typeset_id"));
        return listFragment;
    }

    @Override
    public int getSearchType() {
        return 1;
    }

    @Override
    protected void initListener() {
        setTitleText2(getIntent().getStringExtra("title"));
        setSearchHint(getResources().getString(R.string.company_lib_search_tip));
    }

    /**
     * 生成 intent
     */
    public static Intent newIntent(Context context, String title, String typeset_id) {

        // These keys must match the ones read in createHistoryFragment and initListener.
        Intent intent = new Intent(context, CompanyLibraryClassifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeset_id", typeset_id);
        return intent;

    }

}
