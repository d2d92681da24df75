/*
 * Drives a sectioned list of ranked personages in which each item carries its own row kind:
 * section header, personage row or section footer. getItemViewType maps that kind to its enum
 * ordinal, createViewHolder inflates the matching layout, and bindViewHolder fills it. Personage
 * rows show name, intro, avatar and follow state, and route follow, unfollow and row clicks to the
 * listener. The footer's divider depends on a constructor flag and on being the last row.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.PersonageRankingHomeData;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

public class PersonageRankingHomeAdapter extends BaseListAdapter<PersonageRankingHomeData> {
    /**
     * When true, a footer that sits at the very end of the list shows its divider; footers
     * elsewhere never do.
     */
    private boolean showFooterDivider;
    private PersonageActionListener listener;
    private RequestManager requestManager;
    // 平台人物图标
    private Drawable rankingPlatformIcon = ContextCompat.getDrawable(context, R.mipmap.ic_ranking_platform_num);

    public PersonageRankingHomeAdapter(Context context, RequestManager requestManager, List<PersonageRankingHomeData> items,
                                       PersonageActionListener listener, boolean showFooterDivider) {
        super(context, items);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // once to its intrinsic size here. The field initializer runs after super(context, items),
        // so it reads the inherited context.
        this.rankingPlatformIcon.setBounds(0, 0, this.rankingPlatformIcon.getIntrinsicWidth(),
                this.rankingPlatformIcon.getIntrinsicHeight());
        this.listener = listener;
        this.showFooterDivider = showFooterDivider;
        this.requestManager = requestManager;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only group headers are disabled: personage rows of any user type and footer rows return
        // true.
        return isPersonageClickable(position) || getItemViewType(position) != PersonageRankingType.GROUP_HEADER.ordinal();
    }

    //人物区分是否可点击标识
    private boolean isPersonageClickable(int position) {
        // True only for personage rows whose user_type differs from the UNSUPPORTED value; a null
        // user_type counts as clickable, since equals is called on the constant.
        return getItemViewType(position) == PersonageRankingType.PERSONAGE.ordinal()
                && !CompanyInterfaceConstants.RankingUserType.UNSUPPORTED.value.equals(
                getItem(position).user_type);
    }

    @Override
    public int getViewTypeCount() {
        return PersonageRankingType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have rankingType set, or this throws. The item list itself decides where
        // headers and footers appear; the adapter inserts none.
        return items.get(position).rankingType.ordinal();
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        PersonageRankingType type = PersonageRankingType.values()[viewType];
        switch (type) {
            case PERSONAGE:
                return new PersonageHolder(inflater, type.layoutRes, parent);
            case GROUP_HEADER:
                return new GroupHeaderHolder(inflater, type.layoutRes, parent);
            case GROUP_FOOTER:
                return new GroupFooterHolder(inflater, type.layoutRes, parent);
        }
        return null;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, final PersonageRankingHomeData item, ViewGroup parent,
                               int position, int viewType) {
        PersonageRankingType type = PersonageRankingType.values()[getItemViewType(position)];
        switch (type) {
            case PERSONAGE:
                final PersonageHolder holder = (PersonageHolder) viewHolder;
                // The platform icon is appended to the right of the name only when is_mvp_flag
                // matches the PLATFORM_PERSONAGE value. Passing null otherwise clears an icon left
                // over from a recycled row.
                holder.tvPersonageName.setCompoundDrawables(null, null,
                        CompanyInterfaceConstants.RankingUserType.PLATFORM_PERSONAGE.value.equals(item.is_mvp_flag)
                                ? rankingPlatformIcon : null, null); // 平台人物名称后追加图标
                // Exactly one follow label is visible: is_follow of "1" shows the followed label,
                // and any other value, null included, shows the follow label.
                holder.tvDetailHasFollowed.setVisibility("1".equals(item.is_follow) ? View.VISIBLE : View.GONE);//判断改人物是否关注
                holder.tvDetailNotFollow.setVisibility("1".equals(item.is_follow) ? View.GONE : View.VISIBLE);//判断改人物是否关注
                holder.tvPersonageName.setText(item.title);
                holder.tvPersonageIntro.setText(item.desc);
                // Glide loads the avatar into the recycled image view, with the default user image
                // handed to GlideUtil.getOptions.
                requestManager.load(item.avatar)
                        .apply(GlideUtil.getOptions(R.mipmap.m_attention_user_def))
                        .into(holder.ivPersonageIcon);

                // Listeners are reassigned on every bind so that a recycled row reports the item
                // it now shows. The listener is checked at click time, so a null listener makes
                // clicks do nothing. Follow actions also receive the row's loading panel.
                holder.tvDetailHasFollowed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onUnfollowClick(item, holder.llProgressLoading);
                        }
                    }
                });
                holder.tvDetailNotFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onFollowClick(item, holder.llProgressLoading);
                        }
                    }
                });
                holder.viewLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onItemClick(item);
                        }
                    }
                });

                break;
            case GROUP_HEADER:
                GroupHeaderHolder headerHolder = (GroupHeaderHolder) viewHolder;
                headerHolder.tvGroupTitle.setText(item.catname);
                break;
            case GROUP_FOOTER:
                GroupFooterHolder footerHolder = (GroupFooterHolder) viewHolder;
                // With 7 items and the flag set, a footer at position 6 shows the divider and one
                // at position 3 does not; with the flag off, no footer shows it.
                footerHolder.footerDivider.setVisibility((showFooterDivider && position == getCount() - 1)
                        ? View.VISIBLE : View.GONE);
                break;
        }

    }

    static class PersonageHolder extends ViewHolder {
        @BindView(R.id.iv_personage_icon)
        ImageView ivPersonageIcon;
        @BindView(R.id.tv_detail_not_follow)
        TextView tvDetailNotFollow;
        @BindView(R.id.tv_detail_has_followed)
        TextView tvDetailHasFollowed;
        @BindView(R.id.tv_personage_name)
        TextView tvPersonageName;
        @BindView(R.id.tv_personage_intro)
        TextView tvPersonageIntro;
        @BindView(R.id.ll_progress_loading)
        LinearLayout llProgressLoading;
        @BindView(R.id.view_ll)
        LinearLayout viewLl;

        public PersonageHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    static class GroupHeaderHolder extends ViewHolder {
        @BindView(R.id.tv_group_title)
        TextView tvGroupTitle;

        public GroupHeaderHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    static class GroupFooterHolder extends ViewHolder {
        @BindView(R.id.ll_more_layout)
        LinearLayout llMoreLayout;
        @BindView(R.id.footer_divider)
        View footerDivider;

        public GroupFooterHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Row kinds of the list. Each kind carries the layout it inflates, and its ordinal is the view
     * type. values()[viewType] in createViewHolder therefore recovers the same constant, and
     * getViewTypeCount equals the number of constants.
     */
    public enum PersonageRankingType {
        PERSONAGE(R.layout.item_personage_ranking),
        GROUP_HEADER(R.layout.item_personage_ranking_group_header),
        GROUP_FOOTER(R.layout.item_common_footer_view_more);

        int layoutRes;

        PersonageRankingType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    public interface PersonageActionListener {
        void onFollowClick(PersonageRankingHomeData data, LinearLayout llProgressLoading);

        void onUnfollowClick(PersonageRankingHomeData data, LinearLayout llProgressLoading);

        void onItemClick(PersonageRankingHomeData data);
    }
}
