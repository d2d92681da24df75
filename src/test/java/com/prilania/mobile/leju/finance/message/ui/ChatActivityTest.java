package com.prilania.mobile.leju.finance.message.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.EIMMsgStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with one account, opened from a chat_detail link: sending, and messages arriving. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static MessageEntity message(String id, String from, String to, String body, long time) {
        MessageEntity m = new MessageEntity();
        m.msgId = id;
        m.fromId = from;
        m.toId = to;
        m.body = body;
        m.bodyType = "text";
        m.createTime = time;
        return m;
    }

    /** The broadcast the IM client sends for a chat message from the server (delivered unordered here). */
    private static void receive(MessageEntity m) {
        m.msgType = EIMProtobuf.MsgType.chat.getNumber();
        Intent intent = new Intent("com.ralratra.chat.ACTION_RECEIVE_MESSAGE").putExtra("data", m)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent, Constant.permission);
    }

    @Test
    public void sendsAndReceivesInTheConversationOpenedFromALink() {
        SharedPrefenceUtil.putString(Constant.UID, "me1");
        MessageObserver store = MessageObserver.getInstance();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(caller, Uri.parse("lejufinance://chat_detail?imid=peer7"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View root = layout(chat.getWindow().getDecorView());
        assertTrue(shows(root, "peer7"));

        // Sending: stored for the peer, shown at once, and marked when the send fails.
        assertFalse(chat.tvSend.isEnabled());
        chat.etSend.setText("   ");
        assertFalse(chat.tvSend.isEnabled());
        chat.etSend.setText("  明天方便通话吗  ");
        assertTrue(chat.tvSend.isEnabled());
        chat.tvSend.performClick();
        assertEquals("", chat.etSend.getText().toString());
        List<MessageEntity> stored = store.getLimitMessage(MessageEntity.class, "9999999999", 1, "peer7");
        assertEquals("明天方便通话吗", stored.get(0).body);
        assertEquals("peer7", stored.get(0).toId);
        ApiStandIn.await(() -> shows(layout(root), "明天方便通话吗"));
        store.updateMessageStatus(stored.get(0).msgId, EIMMsgStatus.sendFail);
        ApiStandIn.await(() -> true);
        View row = (View) find(layout(root), "明天方便通话吗").getParent().getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_send_fail).getVisibility());

        // A message arriving from this peer is shown and read; one from another account is not.
        receive(message("a3", "peer7", "me1", "可以的", 1800000000L));
        receive(message("b2", "other", "me1", "不相干", 1800000001L));
        ApiStandIn.await(() -> shows(layout(root), "可以的"));
        assertFalse(shows(root, "不相干"));
        assertEquals(EIMMsgStatus.Read.ordinal(), store.getLimitMessage(MessageEntity.class, "1800000001", 1, "peer7").get(0).status);
    }

    @Test
    public void theStoredConversationShowsWhenTheChatOpens() {
        SharedPrefenceUtil.putString(Constant.UID, "me1");
        MessageObserver.getInstance().insertMsg(message("h1", "peer8", "me1", "上周的材料收到了", 1700000000L));
        MessageObserver.getInstance().insertMsg(message("h2", "me1", "peer8", "好的谢谢", 1700000100L));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(caller, Uri.parse("lejufinance://chat_detail?imid=peer8"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = chat.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "上周的材料收到了") && shows(root, "好的谢谢"));
    }
}
