/*
 * Fills meeting rows with location, time, title and a status image. BaseListAdapter inflates
 * item_master_meeting_list through createViewHolder, then calls bindViewHolder once per item to
 * copy that item's fields into the row.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.sign.bean.MasterMeetingInfo;

import java.util.List;

public class MasterMeetingInfoListAdapter extends BaseListAdapter<MasterMeetingInfo.MeetingItemInfo> {

    public MasterMeetingInfoListAdapter(Context context, List<MasterMeetingInfo.MeetingItemInfo> list) {
        super(context, list);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its fields in its constructor, so the views are usable as soon as it is
        // returned.
        return new ViewHolder(inflater, R.layout.item_master_meeting_list, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, MasterMeetingInfo.MeetingItemInfo data, ViewGroup parent, int position, int viewType) {
        // The cast holds because createViewHolder here returns only this class's ViewHolder.
        ViewHolder chirldViewHolder = (ViewHolder) viewHolder;
        // Location, time and title are copied as they are, with no fallback for empty values.
        chirldViewHolder.location_text.setText(data.location);
        chirldViewHolder.show_time_text.setText(data.show_time);
        chirldViewHolder.meeting_title.setText(data.title);

        // Status "1", "2" and "3" each choose an image. Anything else, including null, falls back
        // to the status "2" image. Every branch sets the image, so a recycled row never shows the
        // previous item's status.
        if("1".equals(data.status)){//正在进行中
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_on_progress);
        }else if("2".equals(data.status)) {//未开始
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_no_begin);
        }else if("3".equals(data.status)){//已结束
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_end);
        }else {
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_no_begin);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.meeting_title)
        protected TextView meeting_title;
        @BindView(R.id.show_time_text)
        protected TextView show_time_text;
        @BindView(R.id.meeting_status)
        protected ImageView meeting_status;
        @BindView(R.id.location_text)
        protected TextView location_text;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }


}
