/*
 * Shows a one-to-one chat with one peer: a list of messages, an input box and a send button, kept
 * current by observing MessageObserver. createDataView inflates the layout once and calls
 * initListener, which reads the peer from the intent, sets up the list and its loading header,
 * loads the first history page and registers as observer until onDestroy. Sending puts the message
 * in the list, the local store and pendingMessages, and send results reaching update are matched
 * by msgId to change the row's status. Scrolling to the top loads older messages, from the local
 * store first and otherwise from the server.
 */
package com.prilania.mobile.leju.finance.message.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralratra.chat.EIMManager;
import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.MsgSendResultEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.business.OnResponseListener;
import com.ralratra.chat.utils.ChatUtil;
import com.ralratra.chat.utils.EIMMsgStatus;
import com.ralratra.chat.utils.EIMSPData;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.adapter.StringArrayAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.view.SingleChoiceDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements AbsListView.OnScrollListener, Observer {
    private static final Object LOCK = new Object();
    /**
     * View type ids for the adapter. They must stay within 0 to getViewTypeCount() - 1, which here
     * means 0 and 1.
     */
    private int sendViewType = 0;
    private int receiveViewType = 1;
    private Context activityContext;
    private View rootView;
    private String myUid = "";
    private String peerId = "";
    private String peerIcon = "";
    private String myIcon = "";
    private String peerNick = "";
    private String unusedText = "";
    private ListView listView;
    private MessageAdapter adapter;
    private List<MessageEntity> messages = new ArrayList<>();
    /**
     * Keyed by msgId. Entries are added on send and removed in markSent or when the message is
     * deleted, so a message whose result is sendFail stays here. A later result for the same msgId
     * can then still find it.
     */
    private Map<String,MessageEntity> pendingMessages = Collections.synchronizedMap(new HashMap<>());
    /**
     * loadingHistory is true only while a server history request is outstanding, and it blocks
     * another scroll-triggered load. noMoreHistory stops further loads once the server returns a
     * short page or fails.
     */
    private boolean loadingHistory;
    private boolean noMoreHistory;
    @BindView(R.id.send_edt)
    public EditText etSend;
    private static String defaultText = "";
    @BindView(R.id.send_btn)
    public TextView tvSend;
    private View historyLoadingView;
    /**
     * Holds the createTime of the first list item after the latest prepend and is passed as the
     * cursor for the next history page. It starts at 0 for the first load.
     */
    private volatile long oldestTime = 0L;
    private int maxCount = Integer.MAX_VALUE;
    class MessageAdapter extends BaseListAdapter<MessageEntity>
    {
        public MessageAdapter(Context _context, List<MessageEntity> items)
        {
            super(_context,items);
        }

        @Override
        public int getItemViewType(int position) {
            // A row counts as received when it goes from the peer to this user, and as sent when
            // it goes the other way. Ids are compared without case, so fromId "Ab" matches peerId
            // "ab". Rows matching neither direction fall through to the base class type.
            MessageEntity msg = this.items.get(position);
            if(msg.getFromId() != null && msg.getFromId().equalsIgnoreCase(peerId) && msg.getToId().equalsIgnoreCase(myUid))
                return receiveViewType;

            if(msg.getFromId()!=null && msg.getFromId().equalsIgnoreCase(myUid) && msg.getToId().equalsIgnoreCase(peerId))
                return sendViewType;

            return super.getItemViewType(position);
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType)
        {
            // Received rows use chat_msg_left and sent rows use chat_msg_right. Any other type
            // yields no holder.
            if(receiveViewType == viewType)
                return new ReceiveMessageHolder(inflater, R.layout.chat_msg_left, parent);
            else if(sendViewType == viewType)
                return new SendMessageHolder(inflater, R.layout.chat_msg_right, parent);

            return null;
        }

        @Override
        public void bindViewHolder(ViewHolder tempHolder, final MessageEntity item, ViewGroup parent, int position, int viewType)
        {
            // In both branches the timestamp (createTime, in seconds) is filled first. isShowMsgTime
            // then decides whether to show it, comparing against the previous row's createTime
            // with 66 as its parameter. The first row always shows its time.
            String defaultStampFormat = "yyyy/MM/dd HH:mm";
            if(sendViewType == viewType)
            {
                SendMessageHolder holder = (SendMessageHolder)tempHolder;
                // Status 2 shows the progress bar, 1 hides both indicators and 3 shows the failure
                // icon. Any other value changes neither view.
                if (item.getStatus() == 2) {
                    //显示发送进度
                    holder.mSending.setVisibility(View.VISIBLE);
                    holder.mSendFail.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    //发送成功
                    holder.mSending.setVisibility(View.GONE);
                    holder.mSendFail.setVisibility(View.GONE);
                }else if(item.getStatus() == 3)
                {
                    holder.mSendFail.setVisibility(View.VISIBLE);
                    holder.mSending.setVisibility(View.GONE);
                }
                // Tapping the failure icon resends this same entity, so its msgId stays the key in
                // pendingMessages.
                holder.mSendFail.setOnClickListener(v -> resendMessage(item, v));
                Glide.with(ChatActivity.this).load(myIcon).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(holder.mAvatar);
                holder.mContent.setText(item.getBody());
                // createTime is in seconds, and multiplying by 1000 gives the milliseconds
                // parseTimestamp takes: 1,000,000 becomes 1,000,000,000.
                holder.mTimeStamp.setText(TimeUtils.parseTimestamp(item.getCreateTime() * 1000, defaultStampFormat, Locale.getDefault()));
                if(position > 0)
                {
                    long preTime = getItem(position - 1).createTime;
                    long curTime = item.createTime;
                    ChatUtil.isShowMsgTime(holder.mTimeStamp, preTime, curTime, 66);
                }else {
                    holder.mTimeStamp.setVisibility(View.VISIBLE);
                }
                // position is captured at bind time and later passed to removeItemAt if the row is
                // deleted.
                holder.mLLContent.setOnLongClickListener(v -> onSentLongClick(item, position, v));
            }else if(receiveViewType == viewType)
            {
                ReceiveMessageHolder holder = (ReceiveMessageHolder)tempHolder;
                Glide.with(ChatActivity.this).load(peerIcon).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(holder.mAvatar);
                holder.mTimeStamp.setText(TimeUtils.parseTimestamp(item.getCreateTime() * 1000, defaultStampFormat, Locale.getDefault()));
                holder.mContent.setText(item.getBody());
                if(position > 0)
                {
                    long preTime = getItem(position - 1).createTime;
                    long curTime = item.createTime;
                    ChatUtil.isShowMsgTime(holder.mTimeStamp, preTime, curTime, 66);
                }else {
                    holder.mTimeStamp.setVisibility(View.VISIBLE);
                }
                holder.mLLContent.setOnLongClickListener(v -> onReceivedLongClick(item, position, v));
            }
        }

        private void resendMessage(MessageEntity msg, View v)
        {
            // The message is sent again before its status goes back to 2, and the refresh redraws
            // the row with the progress bar instead of the failure icon. The later result is
            // matched through pendingMessages, where a failed message is still held.
            EIMManager.INST.send(msg);
            msg.setStatus(2);
            ChatActivity.MessageAdapter.this.notifyDataSetChanged();
        }

        class SendMessageHolder extends BaseListAdapter.ViewHolder
        {
            @BindView(R.id.msg_time)
            public TextView mTimeStamp;

            @BindView(R.id.msg_usericon)
            public ImageView mAvatar;

            @BindView(R.id.msg_content)
            public TextView mContent;

            @BindView(R.id.iv_send_fail)
            public ImageView mSendFail;

            @BindView(R.id.sending_state)
            public ProgressBar mSending;

            @BindView(R.id.chat_ll_content)
            public LinearLayout mLLContent;

            public SendMessageHolder(LayoutInflater inflater, int resId, ViewGroup parent)
            {
                super(inflater, resId, parent);
                // Binding here fills the annotated fields from the row view, so the row layout
                // must contain every annotated id.
                ButterKnife.bind(this, this.getItemView());
            }
        }

        class ReceiveMessageHolder extends BaseListAdapter.ViewHolder
        {
            @BindView(R.id.msg_time)
            public TextView mTimeStamp;

            @BindView(R.id.msg_usericon)
            public ImageView mAvatar;

            @BindView(R.id.msg_content)
            public TextView mContent;

            @BindView(R.id.chat_ll_content)
            public LinearLayout mLLContent;

            public ReceiveMessageHolder(LayoutInflater inflater, int resId, ViewGroup parent)
            {
                super(inflater, resId, parent);
                ButterKnife.bind(this, this.getItemView());
            }
        }


        /**
         * Both long-click handlers open the same delete dialog and return true, so the long press
         * counts as handled.
         */
        private boolean onSentLongClick(MessageEntity msg, int position, View v) {
            confirmDelete(msg, position);
            return true;
        }

        private boolean onReceivedLongClick(MessageEntity msg, int position, View v) {
            confirmDelete(msg, position);
            return true;
        }

        @Override
        public int getViewTypeCount() {
            // Two types, matching sendViewType 0 and receiveViewType 1.
            return 2;
        }
    }

    private void confirmDelete(MessageEntity msg, int position) {
        // The dialog lists a single entry, and choosing it deletes the message at the position
        // captured when the row was bound.
        new SingleChoiceDialog.Builder(activityContext)
                .setAdapter(new StringArrayAdapter(activityContext, new String[]{"删除"}), (dialog, which) -> deleteMessage(msg, position, dialog, which))
                .create()
                .show();
    }

    /**
     * The message is deleted from the store first, keyed by msgId and current status, and dropped
     * from pendingMessages so a late send result finds nothing. The list item is then removed by
     * position, and the dialog is closed last.
     */
    private void deleteMessage(MessageEntity msg, int position, DialogInterface dialog, int which) {
        MessageObserver.getInstance().delMsg(msg.msgId, msg.getStatus());
        pendingMessages.remove(msg.msgId);
        this.adapter.removeItemAt(position);
        dialog.dismiss();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createDataView() {
        // The root view is inflated once and cached. initListener runs only on that first
        // inflation, because it binds views, adds the list header and registers the observer, and
        // none of these should repeat.
        if(rootView == null)
        {
            activityContext = this;
            rootView = LayoutInflater.from(activityContext).inflate(R.layout.activity_chat,null);
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the peer's messages read on leaving and unregisters, so the observable stops
        // calling update on a destroyed activity.
        MessageObserver.getInstance().reportMsgRead(peerId);
        MessageObserver.getInstance().removeObservers(this);
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener()
    {
        // initListener needs rootView, which createDataView sets. It binds etSend and tvSend first
        // because later steps use them.
        if(rootView == null)
            return;
        ButterKnife.bind(this, rootView);
        myUid = EIMSPData.getUid();
        Intent intent = getIntent();
        if(intent.hasExtra("from_id")) {
            peerId = intent.getStringExtra("from_id");
        }

        if(intent.hasExtra("from_nick")) {
            peerNick = intent.getStringExtra("from_nick");
        }

        if(intent.hasExtra("from_icon"))
        {
            peerIcon = intent.getStringExtra("from_icon");
        }
        // With no nickname in the intent, the title falls back to the peer id.
        if(TextUtils.isEmpty(peerNick))
            peerNick = peerId;
        setTitleText(peerNick);
        myIcon = UserBean.getInstance().picurl;
        View loadingLayout = LayoutInflater.from(activityContext).inflate(R.layout.layout_loading_from_start, null);
        historyLoadingView = loadingLayout.findViewById(R.id.layout_loading_from_stat);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        // The loading header is added before the adapter is set and cannot be selected. It takes
        // list position 0, which onScrollStateChanged checks to trigger paging.
        listView.addHeaderView(loadingLayout,null,false);
        listView.setOnScrollListener(this);
        adapter = new MessageAdapter(activityContext,messages);
        listView.setAdapter(adapter);
        // The first page starts from oldestTime 0.
        loadHistory(oldestTime);
        tvSend.setOnClickListener(this::onClick);
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input disables the send button. onClick trims again, so a blank
                // message is never sent even if the button is enabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });
        MessageObserver.getInstance().addObservers(this);
        MessageObserver.getInstance().reportMsgRead(peerId);
        // Jumps to the last row so the newest loaded message is visible.
        this.listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if(v.getId() == R.id.send_btn)
        {
            try {
                // Only the trimmed text is sent, so surrounding spaces are dropped.
                String inputMsg = etSend.getText().toString().trim();
                if(TextUtils.isEmpty(inputMsg))
                {
                    return;
                }
                // The extension data is a JSON object with visit set to "6", sent as a string
                // along with the message.
                JSONObject jo = new JSONObject();
                jo.put("visit", "6");
                String extendsInfo = jo.toString();
                MessageEntity newMessage = ChatUtil.buildMessage(EIMProtobuf.BodyType.text, peerId, inputMsg,
                        extendsInfo, EIMProtobuf.ChatType.p2p);//发送到服务器前需要先保存到本地
                assert newMessage != null;
                newMessage.setStatus(EIMMsgStatus.send.ordinal());
                pendingMessages.put(newMessage.msgId, newMessage); //加入待发送队列，服务器返回后回调
                // The local store and pendingMessages both get the message before send is called,
                // so a result that arrives at once can already find it.
                MessageObserver.getInstance().insertMsg(newMessage);
                EIMManager.INST.send(newMessage);
                etSend.setText("");
                adapter.addItem(newMessage);
                // Scrolling is posted 100 ms later so the list has laid out the new row before the
                // last position is selected.
                listView.postDelayed(() -> scrollToBottom(), 100);
            } catch (Exception e) {
                // Any failure, including one from building the JSON, is only printed. If it
                // happens before setText, the typed text stays in the box.
                e.printStackTrace();
            }
        }
    }

    private void scrollToBottom()
    {
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll hides the keyboard. The list's window token is used, since no view may
        // have focus.
        if(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)
        {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }
        // When scrolling stops with the header at position 0 visible, the next older page is
        // requested. It is skipped while a server request is running or once history has run out.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            if(view.getFirstVisiblePosition() == 0 && !loadingHistory && !noMoreHistory){
                loadHistory(this.oldestTime);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void update(Observable o, Object arg)
    {
        // The observable passes either an incoming message or a send result.
        if(arg instanceof MessageEntity)
        {
            MessageEntity incomingMsg = (MessageEntity) arg;
            // Only messages from this chat's peer are shown. Each is marked Read in the store and
            // the read state is reported before it is appended and the list jumps to the end.
            if (incomingMsg.fromId.equals(peerId)) {
                MessageObserver.getInstance().updateMessageStatus(incomingMsg.msgId, EIMMsgStatus.Read);
                MessageObserver.getInstance().reportMsgRead(peerId);
                adapter.addItem(incomingMsg);
                listView.setSelection(adapter.getCount() - 1);
            }
        }else if(arg instanceof MsgSendResultEntity)
        {
            MsgSendResultEntity sendResult = (MsgSendResultEntity) arg;
            // Results are applied on the UI thread because they change adapter data.
            if(sendResult.eimMsgStatus == EIMMsgStatus.sendFail.ordinal()){
                runOnUiThread(() -> markSendFailed(sendResult));
            }else{
                runOnUiThread(() -> markSent(sendResult));
            }
        }
    }

    private void markSendFailed(MsgSendResultEntity ret)
    {
        // Failed messages stay in pendingMessages so a retry can be matched. A deleted message is
        // dropped from pendingMessages, so every entry found here is still in the adapter.
        MessageEntity failedMsg = this.pendingMessages.get(ret.msgId);
        if(failedMsg != null)
        {
            // Removing and reinserting at the same index keeps the row in place. With the status
            // now 3, the refresh shows the failure icon.
            int index = adapter.getItems().indexOf(failedMsg);
            failedMsg.setStatus(3);
            adapter.getItems().remove(index);
            adapter.getItems().add(index,failedMsg);
            adapter.notifyDataSetChanged();
        }
    }

    private void markSent(MsgSendResultEntity ret)
    {
        // Status 1 hides both indicators on redraw. The msgId is removed from pendingMessages even
        // when no entry was found, so each id is settled once after success.
        MessageEntity sendedMsg = this.pendingMessages.get(ret.msgId);
        if(sendedMsg != null)
        {
            int index = adapter.getItems().indexOf(sendedMsg);
            sendedMsg.setStatus(1);
            adapter.getItems().remove(index);
            adapter.getItems().add(index,sendedMsg);
            adapter.notifyDataSetChanged();
        }
        this.pendingMessages.remove(ret.msgId);
    }

    /**
     * A page of 10 is first read from the local store, older than t. Only when that returns
     * nothing is the server asked. Either way the returned list is reversed before it is
     * prepended, and oldestTime becomes the createTime of the new first list item.
     */
    private void loadHistory(long t)
    {
        historyLoadingView.setVisibility(View.VISIBLE);
        List<MessageEntity> items = MessageObserver.getInstance().getLimitMessage(MessageEntity.class,String.valueOf(t),10,peerId);
        if(DataUtils.isNotEmpty(items)){
            //更新oldestTime
            ActivityUtil.postDelayed(() -> hideLoadingView(), 300L);
            Collections.reverse(items);
            adapter.prependItems(items);
            oldestTime = adapter.getItems().get(0).getCreateTime();
        }else {
            // This is set before the request so scrolling cannot start a second server load. A
            // page arriving clears it, but a failure leaves it set, and noMoreHistory then also
            // stops paging.
            loadingHistory = true;
            OnResponseListener listener = new OnResponseListener() {
                @Override
                public void success(Object ret) {
                    // success applies the cast and the paging flags on the calling thread and
                    // posts only the list change to the UI thread.
                    onHistoryLoaded((List<MessageEntity>) ret);
                }

                @Override
                public void failure(int error_code, String reason) {
                    runOnUiThread(() -> onHistoryFailed());
                }

                private void prependHistory(List<MessageEntity> items)
                {
                    Collections.reverse(items);
                    adapter.prependItems(items);
                    historyLoadingView.setVisibility(View.INVISIBLE);
                    // oldestTime moves only when the list has items, so an empty server page with
                    // an empty list keeps the previous cursor.
                    if (!adapter.getItems().isEmpty()) {
                        oldestTime = adapter.getItems().get(0).getCreateTime();
                    }
                }

                public void onHistoryLoaded(List<MessageEntity> history)
                {
                    int msgSize = history.size();
                    // A server page of fewer than 6 messages ends paging: 5 items set
                    // noMoreHistory, while 6 or more allow another request.
                    noMoreHistory = msgSize < 6;
                    loadingHistory = false;
                    runOnUiThread(() -> prependHistory(history));
                }

                private void onHistoryFailed() {
                    noMoreHistory = true;
                    historyLoadingView.setVisibility(View.INVISIBLE);
                }

            };
            EIMManager.INST.getHistoryMsg(String.valueOf(t), EIMProtobuf.ChatType.p2p, peerId, listener);
        }
    }

    private void hideLoadingView() {
        historyLoadingView.setVisibility(View.INVISIBLE);
    }

}
