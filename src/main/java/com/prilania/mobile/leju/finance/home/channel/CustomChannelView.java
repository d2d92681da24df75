/*
 * Lays out the channel editor inside a scroll view. An upper DragView shows the user's channels, a
 * lower DragView shows recommended ones, and an empty notice appears when no recommendations
 * remain. setData fills both lists and keeps the original user order in channels, which getBeans
 * later compares with the dragged order. Taps move items between the two views, and the edit
 * button toggles delete mode on the user list. Tapping a user channel marks it as default and
 * hands the result to the owning ChannelActivity, which must be set through setActivity before any
 * click.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页面的view
 *
 */
public class CustomChannelView extends ScrollView {
    /**
     * 用户频道
     */
    private DragView userView;
    /**
     * 其他频道
     */
    private DragView otherView;
    /**
     * 用户频道文字
     */
    private TextView userTipText;
    /**
     * 编辑按钮
     */
    private TextView editButton;
    /**
     * 其他频道文字
     */
    private TextView otherTipText;
    /**
     * 空view
     */
    private View emptyView;
    /**
     * 编辑状态
     */
    private boolean editing = false;

    /**
     * Items that setData builds for the user list; their count is the baseline size that getBeans
     * compares against.
     */
    private List<ChannelItem> userItems = new ArrayList<>();
    private List<ChannelItem> otherItems = new ArrayList<>();
    /**
     * The server's original order of user channels. getBeans compares instances against it, and
     * onUserItemClick falls back to it when nothing changed. setData appends to it without
     * clearing it.
     */
    private ArrayList<ChannelBean> channels = new ArrayList<>();
    /**
     * Index to highlight; any negative value, the default -1, makes setData use each channel's
     * app_default_channel flag instead.
     */
    private int selectedId = -1;
    private ChannelActivity activity;

    public CustomChannelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.custom_channel, null);
        addView(view);

        setScrollBarSize(0);
        setVerticalScrollBarEnabled(false);

        userView = view.findViewById(R.id.user_view);
        otherView = view.findViewById(R.id.other_view);
        userTipText = view.findViewById(R.id.user_tip_text);
        editButton = view.findViewById(R.id.edit);
        otherTipText = view.findViewById(R.id.other_tip_text);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setVisibility(GONE);
        view.findViewById(R.id.empty_iv).setVisibility(GONE);
        view.findViewById(R.id.empty_desc).setVisibility(GONE);
        // The padding is 30 and 15 density-independent units converted to pixels; a density of 3.0
        // gives 90 pixels above and 45 below.
        emptyView.setPadding(0, (int) (LejuApplication.density * 30.0F), 0,
                (int) (LejuApplication.density * 15.0F));
        TextView empty_title = view.findViewById(R.id.empty_title);
        TextView empty_bt = view.findViewById(R.id.empty_bt);
        empty_title.setText("已全部添加到我的频道");
        empty_bt.setText("立即前往");
        // The notice's button saves through activity, so setActivity must have been called first.
        view.findViewById(R.id.empty_ll).setOnClickListener(this::onEmptyClick);


        // 用户频道点击回调
        userView.setOnItemClickListener(this::onUserItemClick);
        // 其他频道点击回调
        otherView.setOnItemClickListener(this::onOtherItemClick);
        // 编辑按钮
        editButton.setOnClickListener(this::onEditClick);
        editButton.setTextColor(getResources().getColor(R.color.color_ff4987f1));
        userTipText.setText("点击进入频道");
        // The user list starts without click-delete and with long-press on; it gets click-delete
        // only in edit mode, while the other list has it from the start.
        userView.setClickDelete(false);
        userView.setLongClickMode(true);
        otherTipText.setText("点击添加频道");
        otherView.setClickDelete(true);
    }

    /**
     * 立即前往
     *
     * @param view 立即前往布局
     */
    private void onEmptyClick(View view) {
        activity.saveChannels();
    }

    /**
     * 回调用户频道回调
     *
     * @param item     item
     * @param isDelete 是否移除
     */
    private void onUserItemClick(ChannelItem item, boolean isDelete) {
        // In delete mode the tapped item is added to the other list, so the "all added" notice is
        // hidden because that list now has an entry.
        if (isDelete) {
            otherView.addItem(item);
            if (emptyView.getVisibility() == VISIBLE) {
                emptyView.setVisibility(GONE);
            }
        } else {
            // Otherwise the tap opens a channel. The code starts from the reordered list, or from
            // the original channels when getBeans reports no change.
            ArrayList<ChannelBean> beans = getBeans();
            boolean changed = true;
            if (beans == null) {
                changed = false;
                beans = channels;
            }

            for (ChannelBean bean : beans) {
                // Uses reference equality, so only the tapped channel's bean is flagged "1" and
                // every other bean "0".
                if (bean == item.channelBean) {
                    bean.app_default_channel = "1";
                } else {
                    bean.app_default_channel = "0";
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("parameter_key", beans);
            activity.setResult(Activity.RESULT_OK, intent);
            // Only a changed order is sent to the server; an unchanged one just closes the screen
            // with the result already set.
            if (changed) {
                String[] ids = new String[beans.size()];
                for (int i = 0; i < beans.size(); i++) {
                    ids[i] = beans.get(i).id;
                }
                activity.submitChannels(ids);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 回调其他频道回调
     *
     * @param item     item
     * @param isDelete 是否移除
     */
    private void onOtherItemClick(ChannelItem item, boolean isDelete) {
        // Any tap on a recommended channel adds it to the user list. The notice appears once the
        // other list's getBeans returns null or an empty array.
        userView.addItem(item);

        ChannelItem[] beans = otherView.getBeans();
        if (beans == null || beans.length == 0) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 编辑按钮
     *
     * @param view 编辑按钮
     */
    private void onEditClick(View view) {
        editing = !editing;
        // Delete-on-click for the user list follows the edit state, so taps remove channels only
        // while editing.
        userView.setClickDelete(editing);

        if (editing) {
            editButton.setText("完成");
            userTipText.setText("拖拽可以排序");
            editButton.setTextColor(getResources().getColor(R.color.color_f63c39));
        } else {
            editButton.setText("编辑");
            userTipText.setText("点击进入频道");
            editButton.setTextColor(getResources().getColor(R.color.color_ff4987f1));
        }
    }

    /**
     * 设置数据
     *
     * @param bean ChannelResultBean
     */
    public void setData(ChannelResultBean bean) {
        if (bean != null) {
            if (bean.channel != null && bean.channel.size() != 0) {
                // The original order is kept here before the items are built, so getBeans can
                // detect reordering later.
                channels.addAll(bean.channel);

                userItems.clear();
                for (int i = 0; i < bean.channel.size(); i++) {
                    ChannelBean channelBean = bean.channel.get(i);
                    ChannelItem item = new ChannelItem(channelBean);
                    // The first channel is never editable. Later ones are editable unless is_fix
                    // is "0" or "3"; for example, is_fix "1" is editable.
                    if (i < 1) {
                        item.editable = false;
                    } else {
                        item.editable = !TextUtils.equals(channelBean.is_fix, "0")
                                && !TextUtils.equals(channelBean.is_fix, "3");
                    }
                    // With selectedId 2 the third item is highlighted whatever its flag; with -1
                    // the item whose app_default_channel is "1" is highlighted.
                    if (selectedId >= 0) {
                        item.highlighted = (selectedId == i);
                    } else {
                        item.highlighted = TextUtils.equals(channelBean.app_default_channel, "1");
                    }
                    userItems.add(item);
                }
                userView.setItems(userItems);
            }

            if (bean.recommend_channel != null && bean.recommend_channel.size() != 0) {
                otherItems.clear();
                for (int i = 0; i < bean.recommend_channel.size(); i++) {
                    ChannelBean channelBean = bean.recommend_channel.get(i);
                    ChannelItem item = new ChannelItem(channelBean);
                    otherItems.add(item);
                }
                otherView.setItems(otherItems);
            }
        }

        // This check runs even when bean is null, so the notice shows whenever no recommendations
        // have been loaded.
        if (otherItems.size() == 0) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }

    }

    /**
     * 获取排过序的频道
     *
     * @return ChannelBean
     */
    public ArrayList<ChannelBean> getBeans() {
        // Returns null when the user list reports no change or when the dragged list has the same
        // length and the same instances as channels at every position; otherwise it returns the
        // new list. For example, channels [A,B,C] dragged to [A,C,B] differ at index 1 and are
        // returned, while dragging back to [A,B,C] yields null.
        if (userView.isChanged()) {
            ChannelItem[] items = userView.getBeans();
            if (items == null) {
                return null;
            }
            ArrayList<ChannelBean> list = new ArrayList<>();
            for (ChannelItem item : items) {
                list.add(item.channelBean);
            }
            // A different count means channels were added or removed, so the list is returned
            // without comparing positions.
            if (list.size() != userItems.size()) {
                return list;
            }

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != channels.get(i)) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Stores the index from the launching intent; it affects highlighting only if it is set before
     * setData runs.
     */
    public void setSelected(int intExtra) {
        this.selectedId = intExtra;
    }

    public void setActivity(ChannelActivity activity) {
        this.activity = activity;
    }
}
