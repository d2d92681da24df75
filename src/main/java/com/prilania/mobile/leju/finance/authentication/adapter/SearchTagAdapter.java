/*
 * Shows tags found by a search in item_search_tag rows, each bound as a SpannableString.
 * setSearchKey sets the word to highlight, and each bind colours the first place it occurs in the
 * tag. A new key reaches only rows bound after it is set, so the caller must refresh the list
 * after changing it.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.SearchTagBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;

import java.util.List;

/**
 * Tags found by a search, the searched text highlighted in each.
 */
public class SearchTagAdapter extends BaseAdapter2<SearchTagBean.TagListBean> {

    private String searchKey;

    public SearchTagAdapter(Context context, List<SearchTagBean.TagListBean> list) {
        super(context, list);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_search_tag, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SearchTagBean.TagListBean item, ViewGroup parent,
            int pos, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null tag becomes empty text, so indexOf below never sees null.
        String tag = item.getTag() == null ? "" : item.getTag();
        SpannableString text = new SpannableString(tag);
        if (!TextUtils.isEmpty(searchKey)) {
            // Only the first match is coloured, and the match is case-sensitive; for example, key
            // "land" in "landlord land" gives start 0 and colours characters 0 to 4 only.
            int start = tag.indexOf(searchKey);
            // -1 means no match, and the tag is then shown uncoloured.
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#E12B1E")), start,
                        start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        viewHolder.tvTag.setText(text);
    }

    static class ViewHolder extends BaseViewHolder {
        TextView tvTag;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            tvTag = getView().findViewById(R.id.search_tag_tv);
        }
    }
}
