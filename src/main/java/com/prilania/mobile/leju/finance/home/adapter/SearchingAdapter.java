/*
 * Shows search history entries in a list, one row per SearchBean, and colours the first place
 * where the current keyword occurs in each entry's words. Rows are inflated from the
 * search_history_item layout and bound by Butter Knife in the holder's constructor.
 * onBindViewHolder sets the delete icon's visibility from showDelete and then hands the text to
 * bindHistoryItem. The keyword is set from outside through setKeyword and is read only at bind
 * time, so a new keyword shows on rows bound after it is set.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;

public class SearchingAdapter extends BaseHistoryAdapter<SearchBean> implements AdapterDelegate {

    /**
     * Starts false, so the delete icon is GONE, taking no space in the row, until this is set
     * true.
     */
    private boolean showDelete = false;
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchingAdapter(Context context) {
        super(context);
        setDelegate(this);
    }

    @Override
    public BaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_history_item, parent, false);
        SearchHistoryViewHolder searchHistoryViewHolder = new SearchHistoryViewHolder(view);
        return searchHistoryViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHistoryViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only makes SearchHistoryViewHolder
        // instances.
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) holder;

        SearchBean historyItem = mData.get(position);

        Log.d("SearchHistoryAdapter", "position:" + position);

        if (showDelete) {
            viewHolder.searchHistoryItemDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.searchHistoryItemDelete.setVisibility(View.GONE);
        }

        bindHistoryItem(viewHolder, historyItem);
    }

    // Highlights the current keyword inside the item text
    private void bindHistoryItem(SearchHistoryViewHolder viewHolder, SearchBean historyItem) {
        // A null bean or empty words skips all setText calls, so the text view is left as it was.
        if (null != historyItem) {
            if (!TextUtils.isEmpty(historyItem.words)) {

                // An empty keyword, or one not found in the words, takes the else branch and shows
                // the words as plain text.
                if (!TextUtils.isEmpty(keyword) && historyItem.words.contains(keyword)) {

                    // indexOf finds only the first match, so with words "news and more news" and
                    // keyword "news" this gives begin 0 and end 4, and the second "news" is not
                    // coloured.
                    int beginIndex = historyItem.words.indexOf(keyword);
                    int endIndex = beginIndex + keyword.length();

                    SpannableString spannableString = new SpannableString(historyItem.words);

                    int keywordColor = mContext.getResources().getColor(R.color.common_color_07);

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the match.
                    spannableString.setSpan(new ForegroundColorSpan(keywordColor), beginIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.searchHistoryItemTv.setText(spannableString);
                } else {
                    viewHolder.searchHistoryItemTv.setText(historyItem.words);
                }
            }
        }
    }

    /**
     * Butter Knife fills the two annotated fields when the constructor calls bind, so they are set
     * before any bind call reads them.
     */
    class SearchHistoryViewHolder extends BaseHistoryViewHolder {

        @BindView(R.id.search_history_item_delete)
        ImageView searchHistoryItemDelete;
        @BindView(R.id.search_history_item_tv)
        TextView searchHistoryItemTv;

        public SearchHistoryViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
