/*
 * Shows DataFocusBean.DataBean.FocusListBean items as rows of time and title, using BaseAdapter2's
 * create-then-bind cycle. onCreateViewHolder inflates item_data_focus and binds its views, and
 * onBindViewHolder copies show_time and title into them. Rows have no click handling here.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2.BaseViewHolder;
import com.prilania.mobile.leju.finance.ranking.bean.DataFocusBean;

import java.util.List;

public class DataFocusAdapter extends BaseAdapter2<DataFocusBean.DataBean.FocusListBean> {
    public DataFocusAdapter(Context context, List<DataFocusBean.DataBean.FocusListBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, and viewType is ignored.
        return new DataFocusHolder(context, R.layout.item_data_focus, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, DataFocusBean.DataBean.FocusListBean focusListBean, ViewGroup parent, int position, int viewType) {
        DataFocusHolder dataFocusHolder = (DataFocusHolder) viewHolder;
        // Both texts are set on each bind, overwriting whatever a recycled row showed before.
        dataFocusHolder.dataTime.setText(focusListBean.show_time);
        dataFocusHolder.dataTitle.setText(focusListBean.title);
    }

    /**
     * Fields are package-visible so that ButterKnife.bind in the constructor can fill them.
     */
    static class DataFocusHolder extends BaseViewHolder {
        @BindView(R.id.data_time)
        TextView dataTime;
        @BindView(R.id.data_title)
        TextView dataTitle;

        public DataFocusHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            ButterKnife.bind(this, getRootView());
        }
    }
}
