/*
 * Shows a list of CompanyDetailData.BulletinData.ListBean items, each row displaying the
 * bulletin's title, origin and date in the item_company_search_report layout. ViewHolder binds its
 * views through ButterKnife when it is created, and onBindViewHolder fills them for each row. A
 * tap on a row is forwarded to the OnBulletinClickListener set through setOnBulletinClickListener.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2.BaseViewHolder;

import java.util.List;

/**
 * 公告的适配器
 */
public class BulletinAdapter extends BaseAdapter2<CompanyDetailData.BulletinData.ListBean> {

    private OnBulletinClickListener listener;

    public BulletinAdapter(Context context, List<CompanyDetailData.BulletinData.ListBean> datas) {
        super(context, datas);
    }

    /**
     * 设置点击的监听
     *
     * @param listener 点击的监听
     */
    public void setOnBulletinClickListener(OnBulletinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_company_search_report, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, CompanyDetailData.BulletinData.ListBean bulletin, ViewGroup parent, int position, int viewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.reportTitle.setText(bulletin.title);
        holder.reportCompanyName.setText(bulletin.origin);
        holder.reportTime.setText(bulletin.date);
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks, and with no listener set the tap is ignored. The bulletin passed on is the one
        // bound to this row.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBulletinClick(bulletin);
                }
            }
        });
    }


    static class ViewHolder extends BaseAdapter2.BaseViewHolder {
        @BindView(R.id.report_title)
        TextView reportTitle;
        @BindView(R.id.report_company_name)
        TextView reportCompanyName;
        @BindView(R.id.report_time)
        TextView reportTime;
        @BindView(R.id.view)
        View view;

        public ViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            // Binding through the holder's root view fills the four @BindView fields before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * 点击公告的监听
     */
    public interface OnBulletinClickListener {
        void onBulletinClick(CompanyDetailData.BulletinData.ListBean bulletin);
    }
}
