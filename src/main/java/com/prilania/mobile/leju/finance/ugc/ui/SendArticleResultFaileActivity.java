/*
 * Shows why publishing an article failed and offers a way back. initData reads the
 * SendArticleResultBean, the article key and the status from the intent; then initListener fills
 * the message texts and initPresenter sets up the main button. For status "3" that button reopens
 * WriteArticleActivity on the article and finishes with RESULT_OK; for any other status it just
 * closes the screen.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.bean.SendArticleResultBean;

/**
 * 功能：文章发布结果
 */

public class SendArticleResultFaileActivity extends BaseActivity {

    @BindView(2131296403)
    public ImageView mBack;
    @BindView(R.id.msg_text)
    TextView msg_text;
    @BindView(R.id.publish_msg_text)
    TextView publish_msg_text;
    @BindView(R.id.back_btn)
    TextView back_btn;
    /**
     * Result details from the "data" extra; when null, the message views keep their layout text.
     */
    SendArticleResultBean resultBean;
    public String status;
    /**
     * Article key from "parameter_key", handed to the editor as "articleid".
     */
    public String parameterKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_article_faile_layout;
    }

    @Override
    protected void initData() {
        resultBean = (SendArticleResultBean) getIntent().getSerializableExtra("data");
        parameterKey = getIntent().getStringExtra("parameter_key");
        status = getIntent().getStringExtra("status");
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        if (resultBean != null) {
            msg_text.setText(resultBean.message);
            // The secondary message is hidden when empty so no blank line shows.
            if (TextUtils.isEmpty(resultBean.publish_message)) {
                publish_msg_text.setVisibility(View.GONE);
            } else {
                publish_msg_text.setVisibility(View.VISIBLE);
                publish_msg_text.setText(resultBean.publish_message);
            }

        }
    }

    @Override
    protected void initPresenter() {
        if ("3".equals(status)) {
            back_btn.setText("返回修改");
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an article key the editor is not opened, but the screen still
                    // finishes with RESULT_OK. The tip extra carries publish_message, or null when
                    // there is no result bean.
                    if (!TextUtils.isEmpty(parameterKey)) {
                        Intent intent = new Intent(context, WriteArticleActivity.class);
                        intent.putExtra("articleid", parameterKey);
                        intent.putExtra("articleid_result_tip", resultBean != null ? resultBean.publish_message : null);
                        intent.putExtra("source", "2");
                        context.startActivity(intent);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Any other status, including a missing one, just closes this screen.
            back_btn.setText("返回重试");
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The header back icon is handled by onClick below.
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id back closes the screen; other clicks routed here do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

}
