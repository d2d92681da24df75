/*
 * Tab fragment that builds its view once and refreshes each time it returns to screen.
 * onCreateView binds the views, routes all twelve entries to onClick and registers for
 * unread-count events. onResume and onHiddenChanged both call initTitle, which redraws the header,
 * reapplies entry visibility and rereads the unread count. applyMenu reads the login state from
 * UserBean and the menu flags from MineMenuConfig, so calling it again after the menu loads
 * updates the entries. The event registration is removed in onDestroy.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralratra.chat.business.MessageObserver;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.MyProjectActivity;
import com.prilania.mobile.leju.finance.mine.bean.MineMenuBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.MineMenuConfig;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.roadshow.ui.MyRoadShowListActivity;
import com.prilania.mobile.leju.finance.sign.ui.MasterMeettingListActivity;
import com.prilania.mobile.leju.finance.ugc.ui.MyDraftsActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;

/**
 * 我的: the user header (login state), the unread-message badge and the entries to the user's own
 * pages. Projects, roadshows and meeting check-in follow the menu that MineMenuConfig loads; articles
 * and drafts are for VIP editors only. Every entry but messages and settings needs a login.
 */
public class MineFragment extends BaseFragment2 implements View.OnClickListener, AppEventHub.IndexListener {

    private ImageView userIcon;
    private TextView userName;
    private TextView userDesc;
    private TextView msgNum;
    private View articleLayout;
    private View draftsLayout;
    private View projectLayout;
    private View roadshowLayout;
    private View signLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        userIcon = v.findViewById(R.id.mine_user_icon);
        userName = v.findViewById(R.id.mine_user_name);
        userDesc = v.findViewById(R.id.mine_user_desc);
        msgNum = v.findViewById(R.id.mine_msg_num);
        articleLayout = v.findViewById(R.id.mine_article_layout);
        draftsLayout = v.findViewById(R.id.mine_drafts_layout);
        projectLayout = v.findViewById(R.id.mine_project_layout);
        roadshowLayout = v.findViewById(R.id.mine_roadshow_layout);
        signLayout = v.findViewById(R.id.mine_sign_layout);
        // Every tappable entry shares this fragment as its listener, and onClick tells the entries
        // apart by view id.
        int[] clickIds = {R.id.mine_user_layout, R.id.mine_msg_layout, R.id.mine_collection_layout,
                R.id.mine_history_layout, R.id.mine_comment_layout, R.id.mine_subscribe_layout,
                R.id.mine_article_layout, R.id.mine_drafts_layout, R.id.mine_project_layout,
                R.id.mine_roadshow_layout, R.id.mine_sign_layout, R.id.mine_settings_layout};
        for (int id : clickIds) {
            v.findViewById(id).setOnClickListener(this);
        }
        // initView only registers the unread listener; initData then shows the current count.
        initView();
        initData();
        return v;
    }

    @Override
    protected void initView() {
        initListener();
    }

    @Override
    protected void initListener() {
        // Paired with the removal in onDestroy.
        AppEventHub.getInstance().addIndexListener(this);
    }

    @Override
    protected void initData() {
        refreshUnread();
    }

    /**
     * Shows the user and the entries for the current login state, then asks for the menu again;
     * the loaded menu is applied as soon as it arrives.
     */
    @Override
    protected void initTitle() {
        // Returns early for calls that arrive before onCreateView has bound the views.
        if (userName == null) return;
        UserBean user = UserBean.getInstance();
        if (user.isLogin()) {
            // Falls back to the phone number when the nickname is empty.
            userName.setText(TextUtils.isEmpty(user.nickname) ? user.mobile : user.nickname);
            userDesc.setText(TextCodecUtil.maskPhone(user.mobile));
            Glide.with(this).load(user.picurl).apply(GlideUtil.getCircleOptions(R.mipmap.ic_launcher)).into(userIcon);
            // Logged-out users skip the reload, and applyMenu hides the menu-driven entries for
            // them whatever the cached menu holds.
            MineMenuConfig.loadMineMenu(this::applyMenu);
        } else {
            userName.setText("登录/注册");
            userDesc.setText("登录后查看更多内容");
            userIcon.setImageResource(R.mipmap.ic_launcher);
        }
        // Runs at once with the menu already cached in MineMenuConfig, so entries appear before
        // the reload returns; with no cached menu, the project and roadshow entries stay hidden.
        applyMenu();
        refreshUnread();
    }

    private void applyMenu() {
        if (userName == null) return;
        UserBean user = UserBean.getInstance();
        boolean login = user.isLogin();
        MineMenuBean menu = MineMenuConfig.mineMenu;
        articleLayout.setVisibility(login && user.isVipEditor() ? View.VISIBLE : View.GONE);
        draftsLayout.setVisibility(login && user.isVipEditor() ? View.VISIBLE : View.GONE);
        // Project and roadshow each need a login and the flag "1" in the loaded menu; for example,
        // qualified "1" with luyan_report "0" shows projects only.
        projectLayout.setVisibility(login && menu != null && "1".equals(menu.qualified) ? View.VISIBLE : View.GONE);
        roadshowLayout.setVisibility(login && menu != null && "1".equals(menu.luyan_report) ? View.VISIBLE : View.GONE);
        // The check-in entry depends on MineMenuConfig.isHexiaoUser, not on the menu bean.
        signLayout.setVisibility(login && MineMenuConfig.isHexiaoUser() ? View.VISIBLE : View.GONE);
    }

    private void refreshUnread() {
        // Any exception from the message observer is printed, and the badge keeps its previous
        // state.
        try {
            onIndexChanged(MessageObserver.getInstance().getUnReadPushNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIndexChanged(int count) {
        if (msgNum == null) return;
        // Example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        if (count > 0) {
            msgNum.setVisibility(View.VISIBLE);
            msgNum.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            msgNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the header and entries in step with login changes made on other screens.
        initTitle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding fragments does not call onResume, so showing the tab again refreshes
        // the view here.
        if (!hidden) {
            initTitle();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_msg_layout) {
            startActivity(new Intent(getActivity(), MyMsgActivity.class));
            return;
        }
        if (id == R.id.mine_settings_layout) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return;
        }
        // From this point on, a logged-out user is sent to the login screen instead.
        if (!UserBean.getInstance().isLogin()) {
            MainActivity.startLoginActivity(getActivity(), null);
            return;
        }
        Class<?> target = null;
        if (id == R.id.mine_collection_layout) {
            target = MyCollectionActivity.class;
        } else if (id == R.id.mine_history_layout) {
            target = MyHistoryActivity.class;
        } else if (id == R.id.mine_comment_layout) {
            target = MyCommentActivity.class;
        } else if (id == R.id.mine_subscribe_layout) {
            target = MySubscribeActivity.class;
        } else if (id == R.id.mine_article_layout) {
            target = MyArticleActivity.class;
        } else if (id == R.id.mine_drafts_layout) {
            target = MyDraftsActivity.class;
        } else if (id == R.id.mine_project_layout) {
            target = MyProjectActivity.class;
        } else if (id == R.id.mine_roadshow_layout) {
            target = MyRoadShowListActivity.class;
        } else if (id == R.id.mine_sign_layout) {
            target = MasterMeettingListActivity.class;
        }
        // The user header matches no branch: when logged out it opens login above, and when logged
        // in it opens nothing.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops unread-count callbacks to this fragment.
        AppEventHub.getInstance().removeIndexListener(this);
    }
}
