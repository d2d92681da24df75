/*
 * Confirms that an article was submitted and links to the user's article list or to a new draft.
 * initData reads the result bean and the status from the intent before initListener shows the
 * message and initPresenter wires the buttons. For status "1" (still publishing) the list button
 * opens MyArticleActivity with the publishing entry's title as parameter_key; any other status
 * opens it without that extra. Each navigation button starts the next screen and then finishes
 * this one.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.ui.MyArticleActivity;
import com.prilania.mobile.leju.finance.ugc.bean.SendArticleResultBean;

/**
 * 功能：文章发布结果
 */

public class SendArticleResultSucessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(2131296403)
    public ImageView mBack;
    @BindView(R.id.msg_text)
    TextView msg_text;
    @BindView(R.id.to_send_list_btn)
    TextView to_send_list_btn;
    @BindView(R.id.to_write_btn)
    TextView to_write_btn;
    /**
     * Result from the "data" extra; when null, the message keeps its layout text.
     */
    SendArticleResultBean resultBean;
    public String status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_article_sucess_layout;
    }

    @Override
    protected void initData() {
        resultBean = (SendArticleResultBean) getIntent().getSerializableExtra("data");
        status = getIntent().getStringExtra("status");
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        if (resultBean != null) {
            msg_text.setText(resultBean.message);
        }
    }

    @Override
    protected void initPresenter() {
        // Back and write-new are dispatched through onClick below; the list button gets its own
        // listener because its target depends on status.
        mBack.setOnClickListener(this);
        to_write_btn.setOnClickListener(this);

        if ("1".equals(status)) {
            //发布中
            to_send_list_btn.setText("查看发布中");
            to_send_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyArticleActivity.class);
                    intent.putExtra("parameter_key", MyArticleActivity.Index.PUBLISHING.title);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            //已发布
            to_send_list_btn.setText("查看已发布");
            to_send_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyArticleActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.to_write_btn:
                // Opens an empty editor, with no article id, and closes the result page.
                startActivity(new Intent(context, WriteArticleActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

}
