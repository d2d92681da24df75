/*
 * Shows pushed system messages as rows with a bracketed title, the content and a formatted time,
 * and shows a single empty-state row after the list is cleared. emptyFlag ties the parts together:
 * clearItems sets it to 1 and setItems resets it to 0. It is added to the item count, decides the
 * view type and offsets positions when binding. Tapping a message that has a jump URL hands the
 * parsed URI to IntentUtils, together with the hosting activity.
 */
package com.prilania.mobile.leju.finance.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeAdapterCallback;
import com.prilania.mobile.leju.finance.home.adapter.SimpleViewHolder;
import com.prilania.mobile.leju.finance.mine.bean.MyMsgBean;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;

import java.util.List;
import java.util.Locale;

public class MyMsgNewsPushAdapter extends BaseListAdapter<MyMsgBean.MsgBean> implements HomeAdapterCallback {
    protected Activity activity;
    private RequestManager glideManager;
    private Context context;

    public MyMsgNewsPushAdapter(RequestManager lazyImageLoader, Context context) {
        super(context);
        this.context = context;
        glideManager = lazyImageLoader;
        // A context that is not an Activity throws ClassCastException here; it is caught and
        // activity is left null.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setHelper(this);
    }

    /**
     * 1 while the list shows its empty view, 0 otherwise; it also counts as one extra row.
     */
    private int emptyFlag = 0;

    @Override
    public void clearItems() {
        emptyFlag = 1;
        super.clearItems();
    }

    @Override
    public void setItems(List<MyMsgBean.MsgBean> newsList) {
        emptyFlag = 0;
        super.setItems(newsList);
    }

    private int getEmptyFlag() {
        return emptyFlag;
    }

    @Override
    public int getItemCount() {
        // After clearItems this gives 0 + 1 = 1, the single empty row; after setItems it is just
        // the number of messages.
        return items.size() + getEmptyFlag();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 is a message row and type 1 the empty view; the flag decides, not the position,
        // so every row gets the same type.
        int itemViewType = 3;
        if (emptyFlag == 1)
            itemViewType = 1;
        return itemViewType;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View systemMessageView = inflater.inflate(R.layout.mymsg_news_push_item, parent, false);
            return new SystemMessageHolder(systemMessageView);
        }
        View emptyView = inflater.inflate(R.layout.view_newsflash_content_empty_layout, parent, false);
        return new EmptyStateHolder(emptyView);
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder holder, int position) {
        if (holder instanceof SystemMessageHolder) {
            // Positions are shifted by emptyFlag so that a leading empty row is not read as a
            // message; null entries are skipped.
            if (position < getEmptyFlag()) return;
            MyMsgBean.MsgBean msgBean = items.get(position - getEmptyFlag());
            if (msgBean == null) return;
            ((SystemMessageHolder) holder).bindMessage(msgBean);
        }
    }

    private class EmptyStateHolder extends SimpleViewHolder {
        private EmptyStateHolder(View itemView) {
            super(itemView);
        }
    }

    class SystemMessageHolder extends SimpleViewHolder {
        private SystemMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_time)
        public TextView mTime;
        @BindView(R.id.tv_content)
        public TextView mContet;
        @BindView(R.id.parent_layout)
        public LinearLayout parent_layout;

        private void bindMessage(final MyMsgBean.MsgBean msg) {
            try {
                String title = "";
                // A title is wrapped in 【】 ahead of the content, so title "A" and content "B" give
                // "【A】B"; an empty title adds nothing.
                if (!TextUtils.isEmpty(msg.title))
                    title = "【" + msg.title + "】";
                mContet.setText(title + msg.content);
                // create_time holds seconds and is scaled to milliseconds, e.g. "1600000000"
                // becomes 1600000000000. A non-numeric value throws, the catch below swallows it,
                // and the time and click listener are then not set.
                long createTime = Long.valueOf(msg.create_time) * 1000;
                String time = TimeUtils.parseTimestamp(createTime, "yyyy-MM-dd HH:mm", Locale.getDefault());
                mTime.setText(time);
                parent_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String url = msg.jump_url;
                                // Rows without a jump_url do nothing when tapped.
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.parse(url);
                                    IntentUtils.uriRedirectOperate(activity, uri);
                                }
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
