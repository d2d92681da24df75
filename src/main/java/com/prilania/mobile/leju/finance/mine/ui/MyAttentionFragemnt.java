/*
 * Shows a paged list of the user's follows, either accounts or topics depending on the index
 * argument, and lets the user select rows and cancel those follows. onCreateView inflates the
 * layout once, and initView wires up the pull-to-refresh list. onResume, refresh, load-more and
 * the error retry all go through loadAccounts or loadTopics, whose callbacks fill the shared
 * adapter and advance the page counter. In edit mode each checkbox change updates two maps keyed
 * by position and reports the selected count to the host's Handler. Confirming the cancel dialog
 * removes those rows locally, sends the cancel request and reloads from page one on success.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.helper.FollowApi;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.view.dialog.AlertDialogBuilder;
import com.prilania.mobile.leju.finance.mine.bean.AttentionItem;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.BadgeStringView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAttentionFragemnt extends BaseFragment {
    private Context context;

    /**
     * Next page number to request. onResume and refresh reset it to 1, and a load callback raises
     * it by one only when the returned list is non-empty. For example, a first load of page 1 that
     * returns rows leaves it at 2, so the next load-more asks for page 2.
     */
    private int page = 1;

    private RefreshLayout refreshLayout;
    private ListView listView;
    private LoadLayout loadLayout;
    private View emptyView;
    private AttentionAdapter adapter;
    private View rootView;
    /**
     * Tab index read from the arguments: 0 selects the account list and endpoint, 1 the topic
     * list; any other value loads nothing.
     */
    private int index;


    /**
     * Selected rows keyed by adapter position, each mapped to the row's followId; checkedTagTypes
     * holds the row's tagType under the same keys, and the checkbox listeners fill and empty both
     * maps together.
     */
    public Map<Integer, String> checkedFollowIds = new HashMap<>();
    public Map<Integer, String> checkedTagTypes = new HashMap<>();
    /**
     * Host handler that gets what=1 with the selected count as obj after each checkbox change, and
     * what=2 after a confirmed cancel; when it is null, nothing is sent.
     */
    private Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once and then reused when the fragment's view is
        // created again, so the adapter, list and page state carry over.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_refresh_layout, null);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initView() {
        if (rootView == null) {
            return;
        }

        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
        loadLayout.setErrorClickListener(this::onErrorClick);
        // Requires the fragment to have arguments holding this key; the same index is passed to
        // the adapter as its row type.
        index = getArguments().getInt("com.ralsanex.finance.ARG_ATTENTION_FRAGMENT_INDEX");
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new AttentionAdapter(context, index, new ArrayList<AttentionItem>());
        listView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The empty view is attached to the list only later, by the load callbacks, once a
        // response shows there is nothing to list.
        emptyView = rootView.findViewById(android.R.id.empty);
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.optional_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.m_empty_attention);
    }

    /**
     * Retries after a failed load with the current page but as a refresh, so a successful response
     * replaces the rows instead of appending to them.
     */
    private void onErrorClick(View view) {
        if (index == 0) {
            loadAccounts(page, true);
        } else if (index == 1) {
            loadTopics(page, true);
        }
    }

    /**
     * Starts again from page 1 and turns load-more back on, since a response without data switches
     * it off.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (index == 0) {
            loadAccounts(page, true);
            this.refreshLayout.setEnableLoadMore(true);
        } else if (index == 1) {
            loadTopics(page, true);
            this.refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Requests the current page without resetting it and with isRefresh false, so the new rows are
     * appended to those already shown.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (index == 0) {
            loadAccounts(page, false);
        } else if (index == 1) {
            loadTopics(page, false);
        }
    }

    /**
     * Drops any selection and reloads the first page each time the fragment resumes; this relies
     * on initView having set refreshLayout during onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        clearChecked();
        if (index == 0) {
            loadAccounts(page, true);
            refreshLayout.setEnableLoadMore(true);
        } else if (index == 1) {
            loadTopics(page, true);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Empties both selection maps; the checkboxes are not touched here and pick up the maps' state
     * on their next bind in edit mode.
     */
    public void clearChecked() {
        if (checkedFollowIds != null && checkedTagTypes != null) {
            checkedFollowIds.clear();
            checkedTagTypes.clear();
        }
    }

    /**
     * notifyDataSetChanged makes every visible row bind again, so the checkboxes appear or
     * disappear straight away.
     */
    public void setEditMode(boolean isEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getItemCount() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }

    /**
     * Needs initView to have run, since refreshLayout is only assigned there.
     */
    public void setRefreshAndLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
        refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Shows the dialog only when the list has rows; the positive button leads to onConfirmCancel.
     */
    public void showCancelFollowDialog() {
        if (adapter != null && adapter.getCount() != 0) {
            new AlertDialogBuilder(getActivity()).setMessage((CharSequence) getString(R.string.m_cancle_follow))
                    .setNegativeButton(getString(R.string.m_cancle), MyAttentionFragemnt::onCancelDismiss)
                    .setPositiveButton(getString(R.string.m_confirm), this::onConfirmCancel).create().show();
        }
    }

    private static void onCancelDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Does nothing unless at least one row is selected. Each selected position is looked up in the
     * adapter's current data, so the keys must still match the rows on screen.
     */
    private void onConfirmCancel(DialogInterface dialog, int which) {
        if (checkedFollowIds != null && checkedFollowIds.size() > 0) {
            List<AttentionItem> attentions = adapter.getData();
            List<AttentionItem> deletingAttentions = new ArrayList<>();

            StringBuilder followId = new StringBuilder();
            StringBuilder tagType = new StringBuilder();
            // Keys come from a HashMap, so ids are joined in its iteration order rather than list
            // order; both strings use the same order, which keeps each id paired with its type.
            // Example: ids 11 and 42 with types 3 and 1 give "11,42," and "3,1,".
            for (int position : checkedFollowIds.keySet()) {
                followId.append(attentions.get(position).followId).append(",");
                tagType.append(attentions.get(position).tagType).append(",");
                deletingAttentions.add(attentions.get(position));
            }

            String deletingFollowIds = followId.toString();
            String deletingTagTypes = tagType.toString();
            // Drops the trailing comma, so "11,42," becomes "11,42"; the size check above
            // guarantees the loop appended at least one comma.
            deletingFollowIds = deletingFollowIds.substring(0, deletingFollowIds.length() - 1);
            deletingTagTypes = deletingTagTypes.substring(0, deletingTagTypes.length() - 1);

            // TODO: 调用接口失败，本地列表依然删除数据
            adapter.setEditMode(false);
            // Rows leave the list and the selection is cleared before the request is sent, so the
            // screen updates without waiting for the server.
            adapter.removeData(deletingAttentions);
            deletingAttentions.clear();
            checkedFollowIds.clear();
            dialog.dismiss();

            // On success the list is reloaded from page 1 as a refresh, replacing the locally
            // trimmed rows with the server's; onFailure returns false and does no handling of its
            // own.
            INetUtil.cancelFollow(context, deletingFollowIds, deletingTagTypes, new HttpCallback() {
                @Override
                public void onSuccess(JSONObject jsonObj) {
                    page = 1;
                    // Reads the index again from the arguments rather than from the field; both
                    // come from the same key.
                    int index = getArguments().getInt("com.ralsanex.finance.ARG_ATTENTION_FRAGMENT_INDEX");
                    if (index == 0) {
                        loadAccounts(page, true);
                    } else if (index == 1) {
                        loadTopics(page, true);
                    }
                }

                @Override
                public void onComplete() {
                    // Checks that the host activity is still alive before touching any views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    loadLayout.hide(rootView);
                }

                @Override
                public boolean onFailure(String code, String msg) {
                    return false;
                }
            });
            // 通知宿主已删除选中项
            if (handler != null) {
                // Sent right after the request starts, not when it completes, so the host hears of
                // the deletion whatever the outcome.
                Message message = handler.obtainMessage(2);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Loads one page of followed accounts. With isRefresh true the current rows are cleared on
     * success before the new ones are added; with false the new rows are appended.
     */
    private void loadAccounts(int page, boolean isRefresh) {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                // Each callback first checks that the activity exists and is not finishing,
                // because the response can arrive after the user has left.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Rows are cleared only once a response arrives, so after a failure the previous
                // rows stay visible.
                if (isRefresh) {
                    adapter.clearData();
                }

                loadLayout.hide(rootView);

                // A null data field means the end of the list: load-more is switched off, and if
                // no rows remain the empty view is shown and the host activity is told to refresh
                // its selected fragment. The cast requires the host to be MyAttentionActivity.
                if (jsonObj.isNull("data")) {
                    refreshLayout.setEnableLoadMore(false);
                    if (adapter.getCount() == 0) {
                        listView.setEmptyView(emptyView);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((MyAttentionActivity) getActivity()).refreshSelectedFragment();
                        }
                    }
                    return;
                }

                JSONObject data = jsonObj.optJSONObject("data");
                // If data is not an object, the callback returns without attaching the empty view.
                if (data == null) {
                    return;
                }

                JSONArray array = data.optJSONArray("list");
                // The page advances only when parsing yields rows. An empty or missing list leaves
                // page unchanged and attaches the empty view, which ListView shows only while the
                // adapter has no rows.
                if (array != null && array.length() != 0) {
                    List<AttentionItem> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<AttentionItem>>() {
                    });
                    if (list != null && list.size() > 0) {
                        MyAttentionFragemnt.this.page++;
                    }
                    adapter.addData(list);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((MyAttentionActivity) getActivity()).refreshSelectedFragment();
                    }
                } else {
                    listView.setEmptyView(emptyView);
                }
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // finishRefresh is needed only for refresh loads, while finishLoadMore(true) runs
                // in both cases.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }

                // The error page appears only over an empty list; when rows are already shown, a
                // failure leaves them in place.
                if (adapter.isEmpty()) {
                    loadLayout.showError(msg);
                }
                return false;
            }
        });
        // The request sends the user's ucode and the page number as a string, so page 2 goes as
        // "2".
        request.addParam("ucode", UserBean.getInstance().ucode);
        request.addParam("page", String.valueOf(page));
        request.send("v2/follow/getLEJUFollow");
    }

    /**
     * Follows the same flow as loadAccounts against the topic endpoint, except that a data object
     * without a list also attaches the empty view.
     */
    private void loadTopics(int page, boolean isRefresh) {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (isRefresh) {
                    adapter.clearData();
                }

                loadLayout.hide(rootView);

                if (jsonObj.isNull("data")) {
                    refreshLayout.setEnableLoadMore(false);
                    if (adapter.getCount() == 0) {
                        listView.setEmptyView(emptyView);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((MyAttentionActivity) getActivity()).refreshSelectedFragment();
                        }
                    }
                    return;
                }

                JSONObject data = jsonObj.optJSONObject("data");
                if (data == null || data.isNull("list")) {
                    listView.setEmptyView(emptyView);
                    return;
                }

                JSONArray array = data.optJSONArray("list");
                if (array != null && array.length() != 0) {
                    List<AttentionItem> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<AttentionItem>>() {
                    });
                    if (list != null && list.size() > 0) {
                        MyAttentionFragemnt.this.page++;
                    }
                    adapter.addData(list);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((MyAttentionActivity) getActivity()).refreshSelectedFragment();
                    }
                } else {
                    listView.setEmptyView(emptyView);
                }
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }
                if (adapter.isEmpty()) {
                    loadLayout.showError(msg);
                }
                return false;
            }
        });
        request.addParam("ucode", UserBean.getInstance().ucode);
        request.addParam("page", String.valueOf(page));
        request.send("v2/follow/getFollow");
    }

    /**
     * Left empty: loading is driven by onResume, refresh, load-more and the error retry.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Holds rows of a single kind, chosen by type when the adapter is built: 0 builds account rows
     * with an unread badge, 1 builds topic rows. editMode decides whether a row shows a checkbox
     * that a click toggles, or opens the follow detail when clicked.
     */
    class AttentionAdapter extends BaseAdapter2<AttentionItem> {

        private int type;
        private boolean editMode;

        public AttentionAdapter(Context activity, int type, List<AttentionItem> list) {
            super(activity, list);
            this.type = type;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (type == 0) {
                return new AccountViewHolder(inflater, R.layout.item_mine_attention_account, parent);
            } else if (1 == type) {
                return new TopicViewHolder(inflater, R.layout.item_mine_attention_topics, parent);
            }

            return null;
        }

        @Override
        public void bindViewHolder(BaseViewHolder baseHolder, final AttentionItem data, ViewGroup parent, final int position, int viewType) {
            if (type == 0) {
                final AccountViewHolder holder = (AccountViewHolder) baseHolder;
                // The position is stored on the checkbox so the change listener can find the row's
                // key in checkedFollowIds, even after the view is reused for another row.
                holder.mCheckBox.setTag(position);

                //可能存在重复加载item，重置checkbox的状态
                if (editMode) {
                    holder.mCheckBox.setVisibility(View.VISIBLE);

                    // The checked state is restored from checkedFollowIds, which records by
                    // position which rows are selected.
                    if (checkedFollowIds.containsKey(position)) {
                        holder.mCheckBox.setChecked(true);
                    } else {
                        holder.mCheckBox.setChecked(false);
                    }

                    holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                            onAccountCheckedChanged(data, buttonView, isChecked));
                    // Clicking the row flips the checkbox, which fires the change listener set
                    // just above.
                    holder.getItemView().setOnClickListener(v -> toggleAccountCheck(holder, v));
                } else {
                    // Outside edit mode, a click opens the follow detail, and the checkbox is
                    // hidden and unchecked.
                    holder.getItemView().setOnClickListener(v -> onAccountItemClick(data, v));
                    holder.mCheckBox.setVisibility(View.GONE);
                    holder.mCheckBox.setChecked(false);
                }

                Logger.log("account type:" + data.tagType);
                int defResId = R.mipmap.m_attention_lj_def;
                // The placeholder image depends on tagType: the SUBSCRIBE constant gives the
                // subscribe image, "1" or "2" gives the user image, and anything else, null
                // included, keeps the default.
                if (CompanyInterfaceConstants.CommonTagType.SUBSCRIBE.value.equals(data.tagType)) {
                    defResId = R.mipmap.subscribe_default;
                } else if ("1".equals(data.tagType) || "2".equals(data.tagType)) {
                    defResId = R.mipmap.m_attention_user_def;
                }

                // Account icons are loaded with the circular options, while topic rows use
                // GlideUtil.getOptions.
                Glide.with(MyAttentionFragemnt.this).load(data.url).apply(GlideUtil.getCircleOptions(defResId)).into(holder.mUsrIcon);
                // An empty name leaves the title's current text unchanged, whereas the content is
                // set in every case, to "" when desc is empty.
                if (!TextUtils.isEmpty(data.userName)) {
                    holder.mTitle.setText(data.userName);
                }

                if (TextUtils.isEmpty(data.desc)) {
                    holder.mContent.setText("");
                } else {
                    holder.mContent.setText(data.desc);
                }

                // The badge shows for any non-empty count other than "0" or the literal string
                // "null"; INVISIBLE keeps its space in the row so the layout does not shift.
                if (!TextUtils.isEmpty(data.unReading) && !"0".equals(data.unReading) && !"null".equals(data.unReading)) {
                    holder.unRead.setVisibility(View.VISIBLE);
                    holder.unRead.setBadgeString(data.unReading);
                } else {
                    holder.unRead.setVisibility(View.INVISIBLE);
                }
            } else if (1 == type) {
                // Topic rows repeat the account binding without the unread badge.
                final TopicViewHolder holder = (TopicViewHolder) baseHolder;

                holder.mCheckBox.setTag(position);
                if (editMode) {
                    holder.mCheckBox.setVisibility(View.VISIBLE);

                    if (checkedFollowIds.containsKey(position)) {
                        holder.mCheckBox.setChecked(true);
                    } else {
                        holder.mCheckBox.setChecked(false);
                    }

                    holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                            onTopicCheckedChanged(data, buttonView, isChecked));
                    holder.getItemView().setOnClickListener(v -> toggleTopicCheck(holder, v));
                } else {
                    holder.getItemView().setOnClickListener(v -> onTopicItemClick(data, v));
                    holder.mCheckBox.setVisibility(View.GONE);
                    holder.mCheckBox.setChecked(false);
                }

                int defResId = R.mipmap.m_attention_lj_def;
                if (CompanyInterfaceConstants.CommonTagType.SUBSCRIBE.value.equals(data.tagType)) {
                    defResId = R.mipmap.subscribe_default;
                } else if ("1".equals(data.tagType) || "2".equals(data.tagType)) {
                    defResId = R.mipmap.m_attention_user_def;
                }
                Glide.with(MyAttentionFragemnt.this).load(data.url).apply(GlideUtil.getOptions(defResId)).into(holder.mUsrIcon);
                if (!TextUtils.isEmpty(data.userName)) {
                    holder.mTitle.setText(data.userName);
                }

                if (TextUtils.isEmpty(data.desc)) {
                    holder.mContent.setText("");
                } else {
                    holder.mContent.setText(data.desc);
                }
            }
        }

        private void onAccountCheckedChanged(AttentionItem attention, CompoundButton buttonView, boolean isChecked) {
            // Reads the position that bindViewHolder stored on the checkbox.
            int position = (int) buttonView.getTag();
            // Both maps are updated under the same key, which keeps them in step.
            if (isChecked) {
                checkedFollowIds.put(position, attention.followId);
                checkedTagTypes.put(position, attention.tagType);
            } else {
                checkedFollowIds.remove(position);
                checkedTagTypes.remove(position);
            }

            // 通知宿主选中数量
            if (handler != null) {
                // Sends the number of selected rows after this change; for example, checking a
                // third row sends 3.
                Message message = handler.obtainMessage(1);
                message.obj = checkedFollowIds.size();
                handler.sendMessage(message);
            }
        }

        /**
         * Changing the checkbox here fires onAccountCheckedChanged through its listener, so row
         * clicks also update the maps and the host's count.
         */
        private void toggleAccountCheck(AccountViewHolder viewHolder, View v) {
            if (viewHolder.mCheckBox.isChecked()) {
                viewHolder.mCheckBox.setChecked(false);
            } else {
                viewHolder.mCheckBox.setChecked(true);
            }
        }

        /**
         * Opens the detail screen for this follow from its tagType, followId and userName.
         */
        private void onAccountItemClick(AttentionItem attention, View v) {
            FollowApi.openFollowDetail(getActivity(), attention.tagType, attention.followId, attention.userName);
        }

        /**
         * Does the same bookkeeping as onAccountCheckedChanged for topic rows, using the same maps
         * and message.
         */
        private void onTopicCheckedChanged(AttentionItem subject, CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag();
            if (isChecked) {
                checkedFollowIds.put(position, subject.followId);
                checkedTagTypes.put(position, subject.tagType);
            } else {
                checkedFollowIds.remove(position);
                checkedTagTypes.remove(position);
            }

            // 通知宿主选中数量
            if (handler != null) {
                Message message = handler.obtainMessage(1);
                message.obj = checkedFollowIds.size();
                handler.sendMessage(message);
            }
        }

        private void toggleTopicCheck(TopicViewHolder viewHolder, View v) {
            if (viewHolder.mCheckBox.isChecked()) {
                viewHolder.mCheckBox.setChecked(false);
            } else {
                viewHolder.mCheckBox.setChecked(true);
            }
        }

        private void onTopicItemClick(AttentionItem subject, View v) {
            FollowApi.openFollowDetail(getActivity(), subject.tagType, subject.followId, subject.userName);
        }

        /**
         * These fields are public because the binding class assigns them; ButterKnife.bind fills
         * them from the item view once the super constructor has inflated it.
         */
        class AccountViewHolder extends BaseViewHolder {
            @BindView(R.id.cb_check)
            public CheckBox mCheckBox;
            @BindView(R.id.user_account_pic)
            public ImageView mUsrIcon;
            @BindView(R.id.unread)
            public BadgeStringView unRead;
            @BindView(R.id.tv_title)
            public TextView mTitle;
            @BindView(R.id.tv_content)
            public TextView mContent;

            public AccountViewHolder(LayoutInflater inflater, int resId, ViewGroup parent) {
                super(inflater, resId, parent);
                ButterKnife.bind(this, getItemView());
            }
        }

        /**
         * Holds the same views as the account row minus the badge, and is bound the same way.
         */
        class TopicViewHolder extends BaseViewHolder {
            @BindView(R.id.cb_check)
            public CheckBox mCheckBox;
            @BindView(R.id.user_account_pic)
            public ImageView mUsrIcon;
            @BindView(R.id.tv_title)
            public TextView mTitle;
            @BindView(R.id.tv_content)
            public TextView mContent;

            public TopicViewHolder(LayoutInflater inflater, int resId, ViewGroup parent) {
                super(inflater, resId, parent);
                ButterKnife.bind(this, getItemView());
            }
        }
    }
}
