/*
 * Fills item_fans_list rows from fan entries. A bind loads the avatar through the shared
 * RequestManager, sets the name and follow label, and hides the row's progress bar. A tap on the
 * follow button calls onUnfollow or onFollow on the FollowListener, chosen by the state read at
 * bind time, and passes the item and the progress bar. The adapter itself sends no request and
 * does not change the label.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.FansHomeData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;

import java.util.List;

/**
 * 粉丝列表: avatar, name and a follow-back button; the button hands the row to the listener,
 * which sends the request and shows the row's progress bar while it runs.
 */
public class FansListAdapter extends BaseAdapter2<FansHomeData.FansListData> {

    /**
     * Supplied by the host; every avatar load goes through it.
     */
    private RequestManager requestManager;
    private FollowListener followListener;

    public FansListAdapter(Context context, RequestManager requestManager, List<FansHomeData.FansListData> list,
            FollowListener followListener) {
        super(context, list);
        this.requestManager = requestManager;
        this.followListener = followListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_fans_list, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final FansHomeData.FansListData item, ViewGroup parent,
            int pos, int viewType) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        requestManager.load(item.headurl)
                .placeholder(R.drawable.ic_default_small_color)
                .into(viewHolder.ivHead);
        viewHolder.tvName.setText(item.username);
        // Hidden on each bind because rows are reused, and a recycled row may still show a bar the
        // listener made visible for another fan.
        viewHolder.layProgressBar.setVisibility(View.GONE);
        // thisUserGZ "1": the current user already follows this fan back.
        final boolean followed = TextUtils.equals("1", item.thisUserGZ);
        // Any value other than "1", null included, counts as not followed.
        viewHolder.tvFollow.setText(followed ? "已关注" : "+ 关注");
        // The selected state mirrors the same flag, so the button can be styled by state.
        viewHolder.tvFollow.setSelected(followed);
        // A new listener is set on every bind, so a reused row never acts for the fan it showed
        // before.
        viewHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (followListener == null) {
                    return;
                }
                // Uses the flag captured at bind time; after thisUserGZ changes, the row must be
                // bound again before a tap takes the other branch.
                if (followed) {
                    followListener.onUnfollow(item, viewHolder.layProgressBar);
                } else {
                    followListener.onFollow(item, viewHolder.layProgressBar);
                }
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView tvName, tvFollow;
        LinearLayout layProgressBar;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ivHead = getView().findViewById(R.id.iv_head);
            tvName = getView().findViewById(R.id.tv_name);
            tvFollow = getView().findViewById(R.id.tv_follow);
            layProgressBar = getView().findViewById(R.id.lay_progress_bar);
        }
    }

    /**
     * The progress bar is passed along so the implementer can show it while its request runs; the
     * adapter only hides it on bind.
     */
    public interface FollowListener {
        void onFollow(FansHomeData.FansListData data, LinearLayout layProgressBar);

        void onUnfollow(FansHomeData.FansListData data, LinearLayout layProgressBar);
    }
}
