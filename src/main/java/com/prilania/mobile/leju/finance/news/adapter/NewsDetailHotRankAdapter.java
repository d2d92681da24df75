/*
 * List adapter for a ranked list of articles that uses a single row layout. Each row shows a rank
 * number, the title, an optional read count and an optional hot tag. The rank is the position plus
 * one; the first three ranks get their own colors and the rest share one. Rank numbers use a font
 * loaded from assets once per adapter.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailHotRankAdapter extends BaseListAdapter<ArticleBean> {
    private List<ArticleBean> items3;
    private Typeface typeface;

    public NewsDetailHotRankAdapter(Context context, List<ArticleBean> items) {
        super(context, items);
        items3 = items;
        // A null list is replaced by an empty one for this field only; the list given to the
        // superclass is passed through unchanged.
        if (items3 == null) {
            items3 = new ArrayList<>();
        }

        // The font is loaded once here and reused on every bind, rather than being read from
        // assets for each row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Alternate_Bold.ttf");


    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        return new NewsHolder(inflater, R.layout.news_detail_hot_item_layout, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, ArticleBean item, ViewGroup parent, int position, int itemType) {
        NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.title_text.setText(item.title);
        // Ranks are 1-based. For example, position 0 shows "1" in color_f14844, position 2 shows
        // "3" in color_fb9243, and position 3 or later uses color_949799.
        int no = position + 1;
        if (no == 1) {
            newsHolder.num_text.setTextColor(context.getResources().getColor(R.color.color_f14844));
        } else if (no == 2) {
            newsHolder.num_text.setTextColor(context.getResources().getColor(R.color.color_fb7143));
        } else if (no == 3) {
            newsHolder.num_text.setTextColor(context.getResources().getColor(R.color.color_fb9243));
        } else {
            newsHolder.num_text.setTextColor(context.getResources().getColor(R.color.color_949799));
        }

        newsHolder.num_text.setTypeface(typeface, Typeface.BOLD);
        newsHolder.num_text.setText(String.valueOf(no));

        // Both branches set visibility, so a reused row never keeps the read count shown for an
        // earlier article.
        if (!TextUtils.isEmpty(item.click_count_detail)) {
            newsHolder.read_text.setVisibility(View.VISIBLE);
            newsHolder.read_text.setText(item.click_count_detail);
        } else
            newsHolder.read_text.setVisibility(View.GONE);

        // The hot tag shows only when is_hot is exactly "1". Null or any other value hides it.
        if ("1".equals(item.is_hot)) {
            newsHolder.hot.setVisibility(View.VISIBLE);

        } else
            newsHolder.hot.setVisibility(View.GONE);
    }


    /**
     * Holder for a ranking row. The ButterKnife.bind call in its constructor fills these fields
     * through the generated binding class.
     */
    class NewsHolder extends ViewHolder {
        @BindView(R.id.num_text)
        public TextView num_text;
        @BindView(R.id.title_text)
        public TextView title_text;
        @BindView(R.id.read_text)
        public TextView read_text;
        @BindView(R.id.hot)
        public TextView hot;


        public NewsHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
