/*
 * Lists recommended people with an avatar, name, optional position, description, a flag image and
 * a follow control. bindViewHolder fills a CompanyViewHolder from each item and hooks the follow
 * control, so that a change of follow state is written back into the item itself. A later bind of
 * the same item, such as after scrolling, then shows the updated state.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.RecommentPersonBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.link.FollowView;

import java.util.List;

public class PersonLibAdapter extends BaseListAdapter<RecommentPersonBean.PersonListBean.ListBean> {


    /**
     * Supplied by the caller; every avatar load goes through it with a circle crop.
     */
    private RequestManager requestManager;
    public PersonLibAdapter(Context context,RequestManager requestManager,List items) {
        super(context,items);
        this.requestManager = requestManager;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(context, R.layout.layout_person_lib_item,null);
    }

    @Override
    public void bindViewHolder(ViewHolder baseHolder, RecommentPersonBean.PersonListBean.ListBean item, ViewGroup parent, int position, int viewType) {
        CompanyViewHolder companyViewHolder= (CompanyViewHolder) baseHolder;
        requestManager.load(item.avatar).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(companyViewHolder.userAvatar);
        companyViewHolder.userName.setText(item.title);
        // Without a position line the description may use two lines
        if (TextUtils.isEmpty(item.position)) {
            companyViewHolder.userPosition.setVisibility(View.GONE);
            companyViewHolder.userInfo.setMaxLines(2);
        } else {
            companyViewHolder.userPosition.setVisibility(View.VISIBLE);
            companyViewHolder.userInfo.setMaxLines(1);
        }
        companyViewHolder.userInfo.setEllipsize(TextUtils.TruncateAt.END);
        // Set even when the view is hidden, so a recycled row never keeps an earlier person's
        // position text.
        companyViewHolder.userPosition.setText(item.position);
        // An empty flag hides the image. Otherwise the value must parse as an int, and only a
        // positive number shows it, so "0" hides the image and "3" shows it.
        companyViewHolder.userLeju.setVisibility(TextUtils.isEmpty(item.is_mvp_flag) ? View.GONE : Integer.parseInt(item.is_mvp_flag) > 0 ? View.VISIBLE : View.GONE);

        companyViewHolder.userInfo.setText(item.desc);
        // The item's current is_follow and id set the control's starting state, and the string "2"
        // is passed as the third argument.
        companyViewHolder.userFollow.setData(item.is_follow, item.id, "2");
        companyViewHolder.userFollow.setOnStateChangeListener((isFollow, followId) -> {
            updateFollowState(item,isFollow,followId);
        });
    }


    private static void updateFollowState(RecommentPersonBean.PersonListBean.ListBean item,int newIsFollowed, String followId) {
        // The id check ignores callbacks carrying another id, so only the matching item takes the
        // new value. The value is stored in its string form, for example 1 becomes "1".
        if (TextUtils.equals(item.id, followId)) {
            item.is_follow = String.valueOf(newIsFollowed);
        }
    }

    static class CompanyViewHolder extends ViewHolder {

        @BindView(R.id.user_icon)
        ImageView userAvatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_leju)
        ImageView userLeju;
        @BindView(R.id.user_position)
        TextView userPosition;
        @BindView(R.id.user_info)
        TextView userInfo;
        @BindView(R.id.user_follow)
        FollowView userFollow;

        public CompanyViewHolder(Context context, int layoutRes, ViewGroup parent) {
            super(context, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
