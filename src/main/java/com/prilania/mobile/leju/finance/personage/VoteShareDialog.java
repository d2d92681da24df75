/*
 * Shows a candidate's avatar, name and position. When its share button is tapped, it closes itself
 * and opens the share grid built from the candidate's share data. The constructor inflates the
 * layout and wires the share and close buttons, so setData must run before the share button can be
 * tapped, because onShareClick reads the cached bean.
 */
package com.prilania.mobile.leju.finance.personage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;

/**
 * 拉票弹框：展示候选人头像、姓名、职位，点击拉票后用候选人的分享数据打开分享面板。
 */
public class VoteShareDialog extends Dialog {

    private Activity activity;
    private PersonVoteShareBean data;
    private ImageView avatarView;
    private TextView nameView;
    private TextView positionView;

    public VoteShareDialog(Activity activity) {
        super(activity, R.style.tip_dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_vote_share);
        avatarView = findViewById(R.id.vote_share_avatar);
        nameView = findViewById(R.id.vote_share_name);
        positionView = findViewById(R.id.vote_share_position);
        findViewById(R.id.vote_share_btn).setOnClickListener(this::onShareClick);
        findViewById(R.id.vote_share_close).setOnClickListener(v -> dismiss());
    }

    public void setData(PersonVoteShareBean data) {
        this.data = data;
        nameView.setText(data.getPersonName());
        positionView.setText(data.getPersonPosition());
        Glide.with(activity).load(data.getAvatarImg())
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(avatarView);
    }

    private void onShareClick(View view) {
        // Dismissing first closes the dialog even when the candidate has no share data and the
        // method returns early.
        dismiss();
        Sharebean sharebean = data.getmSharebean();
        if (sharebean == null) {
            return;
        }
        Share share = new Share.Builder()
                .setTitle(sharebean.title)
                .setSummary(sharebean.desc)
                .setUrl(sharebean.share_url)
                .setPicUrl(sharebean.share_cover)
                .build();
        // share_cover is both the share picture and the image passed to showShareGrid.
        new ShareUtils(activity).showShareGrid(share, sharebean.share_cover);
    }
}
