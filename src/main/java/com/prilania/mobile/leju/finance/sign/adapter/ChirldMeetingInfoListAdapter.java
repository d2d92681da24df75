/*
 * Fills each meeting row with the total attendee count, signed and unsigned counts, time, title
 * and a status image. BaseListAdapter calls createViewHolder to inflate item_chirld_meeting_list
 * and bind its views, then calls bindViewHolder for each item. The status code picks both the
 * image and the colors of the two counts. Counts that are empty fall back to 0.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.sign.bean.ChirldMeetingInfo;

import java.util.List;

public class ChirldMeetingInfoListAdapter extends BaseListAdapter<ChirldMeetingInfo.MeetingListItemInfo> {

    public ChirldMeetingInfoListAdapter(Context context, List<ChirldMeetingInfo.MeetingListItemInfo> list) {
        super(context, list);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // inflater is inherited from BaseListAdapter. The holder binds its fields in its own
        // constructor, so they are ready before bindViewHolder runs.
        return new ViewHolder(inflater, R.layout.item_chirld_meeting_list, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, ChirldMeetingInfo.MeetingListItemInfo data, ViewGroup parent, int position, int viewType) {
        // The cast holds because createViewHolder here returns only this class's ViewHolder.
        ViewHolder chirldViewHolder = (ViewHolder) viewHolder;
        // A null or empty number shows a count of 0. For example, number "12" yields "共12人参加".
        if(TextUtils.isEmpty(data.number)){
            chirldViewHolder.person_total_count.setText("共0人参加");
        }else{
            chirldViewHolder.person_total_count.setText("共" + data.number + "人参加");
        }
        // The signed and unsigned counts show "0" when their field is null or empty, and show the
        // raw string otherwise.
        if(TextUtils.isEmpty(data.sign_num)){
            chirldViewHolder.person_checked_count.setText("0");
        }else{
            chirldViewHolder.person_checked_count.setText(data.sign_num);
        }
        if(TextUtils.isEmpty(data.nosign_num)){
            chirldViewHolder.person_un_checked_count.setText("0");
        }else{
            chirldViewHolder.person_un_checked_count.setText(data.nosign_num);
        }
        // Time and title are set as given, with no fallback for empty values.
        chirldViewHolder.show_time_text.setText(data.show_time);
        chirldViewHolder.meeting_title.setText(data.title);

        // Status "1" gives the signed and unsigned counts two distinct colors. Every other status
        // uses one shared color for both. Each branch sets the image and both colors, so a
        // recycled row never keeps the previous item's look.
        if("1".equals(data.status)) {//正在进行中
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_on_progress);
            chirldViewHolder.person_checked_count.setTextColor(Color.parseColor("#4987F2"));
            chirldViewHolder.person_un_checked_count.setTextColor(Color.parseColor("#F73D39"));
        }else if("2".equals(data.status)) {//未开始
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_no_begin);
            chirldViewHolder.person_checked_count.setTextColor(Color.parseColor("#606366"));
            chirldViewHolder.person_un_checked_count.setTextColor(Color.parseColor("#606366"));
        }else if("3".equals(data.status)) {//已结束
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_end);
            chirldViewHolder.person_checked_count.setTextColor(Color.parseColor("#606366"));
            chirldViewHolder.person_un_checked_count.setTextColor(Color.parseColor("#606366"));
        }else {
            chirldViewHolder.meeting_status.setImageResource(R.mipmap.meeting_no_begin);
            chirldViewHolder.person_checked_count.setTextColor(Color.parseColor("#606366"));
            chirldViewHolder.person_un_checked_count.setTextColor(Color.parseColor("#606366"));
        }


    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.person_total_count)
        protected TextView person_total_count;
        @BindView(R.id.person_checked_count)
        protected TextView person_checked_count;
        @BindView(R.id.person_un_checked_count)
        protected TextView person_un_checked_count;
        @BindView(R.id.meeting_title)
        protected TextView meeting_title;
        @BindView(R.id.show_time_text)
        protected TextView show_time_text;
        @BindView(R.id.meeting_status)
        protected ImageView meeting_status;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // Runs after super, so it binds against the row returned by getItemView().
            ButterKnife.bind(this, getItemView());
        }
    }
}
