/*
 * Shows one candidate's canvassing page from a PersonindexActivityBean, read as the serializable
 * intent extra "personindexActivityBean"; the page closes at once when the extra is absent.
 * initData fills in the title, cover, name, position, ranking and vote count. It removes the cover
 * and the count unless their flags equal 1, hides the vote button when there is no url, and hides
 * the share button when there is no share data. It then calls initListener, whose two handlers
 * read the same bean, so the bean must be set before any click arrives.
 */
package com.prilania.mobile.leju.finance.personage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.personage.bean.PersonIndexDataBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;

/**
 * 拉票页：展示活动中的候选人（头像、姓名、职位、排名、票数），可去投票或分享拉票。
 * 数据来自 lejufinance://activityshare 链接中的 share 参数。
 */
public class PersonIndexLapiaoActivity extends BaseActivity {

    /**
     * Set once in initData. Both click handlers dereference it, so initData finishes the page when
     * it is null.
     */
    private PersonIndexDataBean.PersonindexActivityBean activityBean;

    @Override
    protected View createDataView() {
        return View.inflate(context, R.layout.activity_person_index_lapiao, null);
    }

    @Override
    protected void initData() {
        activityBean = (PersonIndexDataBean.PersonindexActivityBean) getIntent().getSerializableExtra("personindexActivityBean");
        if (activityBean == null) {
            finish();
            return;
        }
        setTitleText(activityBean.title);
        ImageView coverView = findViewById(R.id.lapiao_cover);
        if (activityBean.is_show_pic == 1) {
            coverView.setVisibility(View.VISIBLE);
            Glide.with(this).load(activityBean.cover).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.lapiao_name)).setText(activityBean.name);
        ((TextView) findViewById(R.id.lapiao_position)).setText(activityBean.position);
        ((TextView) findViewById(R.id.lapiao_ranking)).setText(activityBean.ranking);
        TextView countView = findViewById(R.id.lapiao_count);
        if (activityBean.is_show_vote_num == 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(activityBean.count);
        } else {
            countView.setVisibility(View.GONE);
        }
        TextView voteView = findViewById(R.id.lapiao_vote);
        voteView.setText(activityBean.button);
        // An empty or null url hides the vote button, so onVoteClick can only be reached when
        // there is a url to redirect to.
        voteView.setVisibility(TextUtils.isEmpty(activityBean.url) ? View.GONE : View.VISIBLE);
        TextView shareView = findViewById(R.id.lapiao_share);
        shareView.setText(activityBean.button_share);
        // onShareClick reads share.title, desc and image without a null check, so the button is
        // hidden whenever share is null.
        shareView.setVisibility(activityBean.share == null ? View.GONE : View.VISIBLE);
        initListener();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.lapiao_vote).setOnClickListener(this::onVoteClick);
        findViewById(R.id.lapiao_share).setOnClickListener(this::onShareClick);
    }

    private void onVoteClick(View view) {
        IntentUtils.uriRedirectOperate(context, activityBean.url);
    }

    private void onShareClick(View view) {
        // The shared link is the bean's url, not a field of share. share.image is used both as the
        // picture and as the image handed to showShareGrid.
        Share share = new Share.Builder()
                .setTitle(activityBean.share.title)
                .setSummary(activityBean.share.desc)
                .setPicUrl(activityBean.share.image)
                .setUrl(activityBean.url)
                .build();
        new ShareUtils(this).showShareGrid(share, activityBean.share.image);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int code) {
    }
}
