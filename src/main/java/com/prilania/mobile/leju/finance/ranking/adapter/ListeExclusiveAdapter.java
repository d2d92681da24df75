/*
 * Shows exclusive-list entries as single title rows and opens HonorRankActivity when a title is
 * tapped. bindViewHolder sets the text and attaches a fresh click listener on every bind, so a
 * recycled row always opens the item it currently shows. openHonorRank then chooses the last start
 * argument from the item's type.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.ExclusiveListBean;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.view.TextViewDrawable;

import java.util.List;

public class ListeExclusiveAdapter extends BaseListAdapter<ExclusiveListBean.DataBean> {

    public ListeExclusiveAdapter(Context context, List<ExclusiveListBean.DataBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated through the holder's Context-based constructor, with a null
        // parent.
        return new ExclusiveHolder(context, R.layout.layout_exclusive_item,null);
    }

    @Override
    public void bindViewHolder(ViewHolder baseHolder, ExclusiveListBean.DataBean item, ViewGroup parent, int position, int viewType) {

        ExclusiveHolder exclusiveHolder= (ExclusiveHolder) baseHolder;
        exclusiveHolder.title.setText(item.title);
        exclusiveHolder.title.setOnClickListener(view -> {
            openHonorRank(item,view);
        });
    }

    private void openHonorRank(ExclusiveListBean.DataBean item,View view){
        // Type "1" starts the activity with 1 as the last argument, and any other type, including
        // null, with 2. The id is passed as is, and the third argument is always -1.
        if("1".equals(item.type)){
            HonorRankActivity.start(context,item.id,-1,1);
        }else {
            HonorRankActivity.start(context,item.id,-1,2);
        }
    }

    static class ExclusiveHolder extends ViewHolder{

        @BindView(R.id.title)
        TextViewDrawable title;

        public ExclusiveHolder(Context context, int layoutRes, ViewGroup parent) {
            super(context, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }

    }
}
