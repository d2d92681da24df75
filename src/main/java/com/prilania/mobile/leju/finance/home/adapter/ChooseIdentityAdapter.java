/*
 * Single-choice list of VoteBean.IdentityBean entries: each row shows the entry's name and a
 * selectable image, and at most one row is selected at a time. The adapter keeps the chosen
 * position and id. Tapping the image records or clears them and redraws every row, and
 * onBindViewHolder marks a row selected only when its position matches. getSelectedId lets the
 * caller read the chosen id, which is "-1" when nothing is chosen.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2.BaseViewHolder;
import com.prilania.mobile.leju.finance.personage.bean.VoteBean;

import java.util.List;

/**
 * 选择身份的适配器
 */

public class ChooseIdentityAdapter extends BaseAdapter2<VoteBean.IdentityBean> {

    private List<VoteBean.IdentityBean> questionList;
    /**
     * -1 means no row is selected; this value is compared with each row's position at bind time.
     */
    private int selectedPosition = -1;//记录点击的位置
    private String selectedId = "-1";//记录选项的id

    public ChooseIdentityAdapter(Context context, List<VoteBean.IdentityBean> questionList) {
        super(context, questionList);
        this.questionList = questionList;
    }

    //获取选项id
    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(inflater, R.layout.item_choose_identity_list, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, VoteBean.IdentityBean bean, ViewGroup parent, final int position, int viewType) {

        ItemHolder holder = (ItemHolder) viewHolder;
        holder.name.setText(bean.name);


        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected image clears the choice to -1 and "-1"; tapping any other
                // image stores its position and id. notifyDataSetChanged then rebinds all rows, so
                // after choosing row 2 and then row 4, the rebind of row 2 finds 4 != 2 and
                // unselects it.
                if (holder.selectImg.isSelected()) {
                    holder.selectImg.setSelected(false);
                    selectedPosition = -1;
                    selectedId = "-1";
                    notifyDataSetChanged();
                } else {
                    holder.selectImg.setSelected(true);
                    selectedPosition = position;
                    selectedId = bean.id;
                    notifyDataSetChanged();
                }
            }
        });
        // The selected state is set from selectedPosition on every bind, replacing whatever state
        // a recycled view carried.
        if (selectedPosition == position) {
            holder.selectImg.setSelected(true);
        } else {
            holder.selectImg.setSelected(false);
        }

    }

    class ItemHolder extends BaseViewHolder {

        @BindView(R.id.selectImg)
        public ImageView selectImg;
        @BindView(R.id.name)
        public TextView name;

        public ItemHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

}
