/*
 * Lists ranking entries of two kinds in one list: items whose type is the string "1" become group
 * headers, and all others become plain content rows. getItemViewType picks the kind, and
 * createViewHolder inflates the matching layout and holder. bindViewHolder then casts the holder
 * back to that class before filling it, so all three must agree on 0 for headers and 1 for
 * content. Headers also pick one of four banner images from the item's index.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.ranking.bean.LejuFinanceRankingBean;

import java.util.List;

public class LejuFinanceRankingAdapter extends BaseListAdapter<LejuFinanceRankingBean.RankListItemInfo> {

    public LejuFinanceRankingAdapter(Context context, List<LejuFinanceRankingBean.RankListItemInfo> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        // Counts the two kinds that getItemViewType returns, 0 and 1; adding a kind means raising
        // this number too.
        return 2;
    }

    // Type "1" items are group headers (view type 0), all others are content rows (view type 1)
    @Override
    public int getItemViewType(int position) {
        // The literal comes first, so an item with a null type counts as a content row.
        if ("1".equals(items.get(position).type)) {
            return 0;
        }
        return 1;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new GroupHeaderHolder(inflater, R.layout.leju_finance_rank_item_header, parent);
            case 1:
                return new ContentHolder(inflater, R.layout.leju_finance_rank_item_content, parent);
        }
        return null;
    }

    @Override
    public void bindViewHolder(ViewHolder baseHolder, LejuFinanceRankingBean.RankListItemInfo item, ViewGroup parent, int position, int viewType) {
        switch (viewType) {
            case 0:
                // The cast holds because createViewHolder built a GroupHeaderHolder for view type
                // 0.
                GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) baseHolder;
                groupHeaderHolder.tvGroupTitle.setText(item.title);

                // Header images cycle through four variants
                int num = item.index % 4;
                Logger.info("num=========================" + String.valueOf(num));

                // For example, index 6 gives 6 % 4 = 2 and so the third image. Indexes 0 to 3 map
                // to the first through fourth images, and the cycle then repeats.
                switch (num) {
                    case 0:
                        groupHeaderHolder.image_view.setImageResource(R.mipmap.company_rank_item_header_first);
                        break;
                    case 1:
                        groupHeaderHolder.image_view.setImageResource(R.mipmap.company_rank_item_header_second);
                        break;
                    case 2:
                        groupHeaderHolder.image_view.setImageResource(R.mipmap.company_rank_item_header_third);
                        break;
                    case 3:
                        groupHeaderHolder.image_view.setImageResource(R.mipmap.company_rank_item_header_four);
                        break;
                }
                break;
            case 1:
                // Content rows show only the item's title.
                ContentHolder contentHolder = (ContentHolder) baseHolder;

                contentHolder.item_rank_name.setText(item.title);
                break;
        }
    }

    /**
     * Header row holder; ButterKnife.bind fills its fields from the leju_finance_rank_item_header
     * layout.
     */
    static class GroupHeaderHolder extends ViewHolder {
        @BindView(R.id.item_rank_header_title)
        TextView tvGroupTitle;

        @BindView(R.id.image_view)
        ImageView image_view;

        public GroupHeaderHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    static class ContentHolder extends ViewHolder {


        @BindView(R.id.item_rank_name)
        TextView item_rank_name;

        public ContentHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

}
