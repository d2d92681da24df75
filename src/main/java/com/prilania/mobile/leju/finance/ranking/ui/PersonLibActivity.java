/*
 * A search screen of search type 2 whose content before a search is a PersonRecommentFragment.
 * initListener sets the title and search hint from string resources.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.SearchActivity;

public class PersonLibActivity extends SearchActivity {
    private PersonRecommentFragment personFragment;

    @Override
    protected void initListener() {
        setTitleText2(getResources().getString(R.string.person_lib));
        setSearchHint(getResources().getString(R.string.user_lib_search_tip));

    }

    @Override
    public BaseFragment2 createHistoryFragment() {
        personFragment = new PersonRecommentFragment();
        return personFragment;
    }

    @Override
    public int getSearchType() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        // The fragment exists only after createHistoryFragment has run, so it is checked for null
        // before its request is cancelled.
        if (personFragment != null) {
            personFragment.cancelRequest();
        }
        super.onDestroy();
    }

}
