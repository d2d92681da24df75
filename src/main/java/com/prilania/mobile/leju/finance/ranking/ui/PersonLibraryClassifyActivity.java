/*
 * A search screen of search type 2 that shows a PersonLibraryClassifyListFragment for one
 * typeset_id, with the title taken from the launching Intent.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.SearchActivity;

public class PersonLibraryClassifyActivity extends SearchActivity {

    private PersonLibraryClassifyListFragment classifyFragment;

    @Override
    protected void initListener() {
        setTitleText2(getIntent().getStringExtra("title"));
        setSearchHint(getResources().getString(R.string.user_lib_search_tip));
    }

    @Override
    public int getSearchType() {
        return 2;
    }

    @Override
    public BaseFragment2 createHistoryFragment() {
        classifyFragment = PersonLibraryClassifyListFragment.newInstance(
                getIntent().getStringExtra("typeset_id"));
        return classifyFragment;
    }

    /**
     * Builds the launching Intent. Its "title" and "typeset_id" extras are the keys read back by
     * initListener and createHistoryFragment, so both places must change together.
     */
    public static Intent createIntent(Context context, String title, String typeset_id){
        Intent intent = new Intent(context, PersonLibraryClassifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeset_id", typeset_id);
        return intent;
    }
}
