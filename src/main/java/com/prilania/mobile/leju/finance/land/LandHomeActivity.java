/*
 * Sets up the search screen for land trading: it sets the title and hint texts, reports search
 * type 4, and supplies a LandFragment as its history view, keeping a reference so onDestroy can
 * call release on it.
 */
package com.prilania.mobile.leju.finance.land;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.SearchActivity;

public class LandHomeActivity extends SearchActivity {

    private LandFragment fragment;

    @Override
    protected void initListener() {
        setTitleText2("土地交易");
        setSearchHint("请输入感兴趣的土地");
    }

    @Override
    public BaseFragment2 createHistoryFragment() {
        fragment = new LandFragment();
        return fragment;
    }

    @Override
    public int getSearchType() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(fragment != null){
            fragment.release();
        }
    }
}
