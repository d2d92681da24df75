/*
 * Robolectric tests that drive ChatActivity as a chat_detail link opens it, and check both the
 * screen and the MessageObserver store. Most tests first set the current user id through
 * SharedPrefenceUtil and share the MessageObserver singleton, so each test uses its own peer id
 * (peer5 to peer9) to keep conversations apart. Incoming messages are simulated with the IM
 * client's receive broadcast. The last test instead logs in against a local ImServer stub and
 * reopens the chat to see what was persisted. ApiStandIn.await is given a condition to wait for,
 * or true just to let pending work run before an assertion.
 */
package com.prilania.mobile.leju.finance.message.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.ralratra.chat.EIMManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import imstub.ImServer;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.openLink;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with one account, opened from a chat_detail link: sending, and messages arriving. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Builds a text message from the given ids, body and creation time; msgType and status keep
     * their defaults, and receive sets msgType before broadcasting.
     */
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
        // Every message passed in is marked with the chat type before it is sent, overwriting any
        // msgType it already had.
        m.msgType = EIMProtobuf.MsgType.chat.getNumber();
        // setPackage keeps the broadcast inside this application, and the permission argument to
        // sendBroadcast limits delivery to receivers holding Constant.permission.
        Intent intent = new Intent("com.ralratra.chat.ACTION_RECEIVE_MESSAGE").putExtra("data", m)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent, Constant.permission);
    }

    @Test
    public void sendsAndReceivesInTheConversationOpenedFromALink() {
        // The stored UID makes me1 the local account, which is the address of the incoming
        // messages below.
        SharedPrefenceUtil.putString(Constant.UID, "me1");
        MessageObserver store = MessageObserver.getInstance();
        ChatActivity chat = openLink("lejufinance://chat_detail?imid=peer7", ChatActivity.class);
        View root = layout(chat.getWindow().getDecorView());
        assertTrue(shows(root, "peer7"));

        // Sending: stored for the peer, shown at once, and marked when the send fails.
        assertFalse(chat.tvSend.isEnabled());
        // Text made only of spaces must leave the send button disabled, so emptiness is judged on
        // trimmed text.
        chat.etSend.setText("   ");
        assertFalse(chat.tvSend.isEnabled());
        // The surrounding spaces still enable sending, and they are expected to be stripped from
        // the stored body checked below.
        chat.etSend.setText("  明天方便通话吗  ");
        assertTrue(chat.tvSend.isEnabled());
        chat.tvSend.performClick();
        assertEquals("", chat.etSend.getText().toString());
        // The peer7 conversation holds only this message, so asking for one stored message with
        // the ten-digit argument 9999999999 returns the one just sent.
        List<MessageEntity> stored = store.getLimitMessage(MessageEntity.class, "9999999999", 1, "peer7");
        assertEquals("明天方便通话吗", stored.get(0).body);
        assertEquals("peer7", stored.get(0).toId);
        // The sent message must be on screen before its status changes, so the failure below has
        // to update a row that already exists.
        ApiStandIn.await(() -> shows(layout(root), "明天方便通话吗"));
        // Only the stored status changes here and nothing new is sent, yet the visible row must
        // pick up the failure.
        store.updateMessageStatus(stored.get(0).msgId, EIMMsgStatus.sendFail);
        ApiStandIn.await(() -> true);
        // Two getParent steps climb from the message text to the row view that also holds the
        // iv_send_fail icon.
        View row = (View) find(layout(root), "明天方便通话吗").getParent().getParent();
        ImageView retry = row.findViewById(R.id.iv_send_fail);
        assertTrue(retry.getVisibility() == View.VISIBLE && retry.getDrawable() != null);

        // A message arriving from this peer is shown and read; one from another account is not.
        receive(message("a3", "peer7", "me1", "可以的", 1800000000L));
        receive(message("b2", "other", "me1", "不相干", 1800000001L));
        ApiStandIn.await(() -> shows(layout(root), "可以的"));
        // b2 was broadcast right after a3, so checking only after a3 appears gives b2's handling a
        // chance to have run.
        assertFalse(shows(root, "不相干"));
        // A message shown in the open conversation is stored as Read; this lookup for peer7 with
        // 1800000001 is expected to return a3.
        assertEquals(EIMMsgStatus.Read.ordinal(), store.getLimitMessage(MessageEntity.class, "1800000001", 1, "peer7").get(0).status);
    }

    /**
     * A message is sent, deleted through its long-press menu, and then given a Read status as if
     * the server's result came back; the list must not bring it back.
     */
    @Test
    public void aMessageDeletedWhileSendingStaysGoneWhenItsResultArrives() {
        SharedPrefenceUtil.putString(Constant.UID, "me1");
        ChatActivity chat = openLink("lejufinance://chat_detail?imid=peer6", ChatActivity.class);
        View root = layout(chat.getWindow().getDecorView());
        chat.etSend.setText("发错了");
        chat.tvSend.performClick();
        ApiStandIn.await(() -> shows(layout(root), "发错了"));
        // The stored id is read before deleting, because the later status update has to name the
        // deleted message.
        String id = MessageObserver.getInstance().getLimitMessage(MessageEntity.class, "9999999999", 1, "peer6").get(0).msgId;
        ((View) find(root, "发错了").getParent()).performLongClick();
        // The long click on the text's parent, the bubble, opened the options dialog; its decor is
        // laid out so that row 0, the delete option, exists to be clicked.
        ListView options = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.list);
        options.performItemClick(options.getChildAt(0), 0, 0);
        // This status update arrives for an id that is no longer in the list.
        MessageObserver.getInstance().updateMessageStatus(id, EIMMsgStatus.Read);
        ApiStandIn.await(() -> true);
        assertFalse(shows(layout(root), "发错了"));
    }

    /** The keyboard service as on a device where the chat's input field has been used. */
    @Implements(InputMethodManager.class)
    public static class ActiveKeyboard extends ShadowInputMethodManager {
        /**
         * isActive always returns true, so any code that checks InputMethodManager.isActive() sees
         * an active keyboard in a test using this shadow.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * With the keyboard reported active and no view focused, a touch scroll must not finish the
     * activity; the scroll callback is called directly instead of dragging the list.
     */
    @Test
    @Config(shadows = ActiveKeyboard.class)
    public void aTouchScrollWithNothingFocusedKeepsTheChatOpen() {
        ChatActivity chat = openLink("lejufinance://chat_detail?imid=peer5", ChatActivity.class);
        ListView list = layout(chat.getWindow().getDecorView()).findViewById(android.R.id.list);
        chat.getWindow().getDecorView().clearFocus();
        chat.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void theStoredConversationShowsWhenTheChatOpens() {
        SharedPrefenceUtil.putString(Constant.UID, "me1");
        // Messages in both directions are stored before the activity exists, so the screen can
        // only get them from the store as it opens.
        MessageObserver.getInstance().insertMsg(message("h1", "peer8", "me1", "上周的材料收到了", 1700000000L));
        MessageObserver.getInstance().insertMsg(message("h2", "me1", "peer8", "好的谢谢", 1700000100L));
        ChatActivity chat = openLink("lejufinance://chat_detail?imid=peer8", ChatActivity.class);
        View root = chat.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "上周的材料收到了") && shows(root, "好的谢谢"));
    }

    @Test
    public void aSentAndAPushedMessageShowTheirTimesInOrderOnReopening() throws Exception {
        // A stub IM server starts in a fresh temporary directory, and the two system properties
        // give the client its HTTP base and socket address.
        ImServer im = ImServer.start(Files.createTempDirectory("im").toFile());
        System.setProperty("eim.url", im.httpBase());
        System.setProperty("eim.socket", im.socketAddress());
        try {
            // The application bound the IM service as it was created (HostedApplication); log in.
            shadowOf(Looper.getMainLooper()).idle();
            EIMManager.INST.login("me2");
            // Waits until the client reports it is logged in before any message is sent.
            ApiStandIn.await(() -> EIMManager.INST.getLoginState());

            // A plain activity acts as the caller, so the chat intent is the one
            // IntentUtils.uriRedirectOperate builds for the link, read back from the shadow and
            // reused for both chat instances.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            IntentUtils.uriRedirectOperate(caller, Uri.parse("lejufinance://chat_detail?imid=peer9"));
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            // before and after bracket the send in milliseconds, since the test cannot know the
            // sent message's exact time.
            long before = System.currentTimeMillis();
            first.get().etSend.setText("我先说");
            first.get().tvSend.performClick();
            long after = System.currentTimeMillis();
            // The reply time is in seconds, two minutes after the send: an after of 1700000000123
            // ms gives 1700000000 + 120 = 1700000120.
            long reply = after / 1000 + 120;
            // The stub delivers a chat from peer9 to me2 stamped with that time; 1 is the result
            // it is expected to report.
            assertEquals(1, im.chat("peer9", "me2", "两分钟后回复", reply));
            View firstRoot = first.get().getWindow().getDecorView();
            ApiStandIn.await(() -> shows(layout(firstRoot), "两分钟后回复"));
            // Destroying the first instance means the second one can only show the messages as
            // they were stored.
            first.pause().stop().destroy();

            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            View root = chat.getWindow().getDecorView();
            ApiStandIn.await(() -> shows(layout(root), "我先说") && shows(root, "两分钟后回复"));
            ListView list = root.findViewById(android.R.id.list);
            // Positions 1 and 2 must hold the two messages in time order; position 0 is not
            // asserted.
            assertEquals("我先说", ((MessageEntity) list.getItemAtPosition(1)).body);
            assertEquals("两分钟后回复", ((MessageEntity) list.getItemAtPosition(2)).body);
            SimpleDateFormat shown = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            // The send may cross a minute boundary, so the shown time must match the minute of
            // either before or after.
            assertTrue(Arrays.asList(shown.format(new Date(before)), shown.format(new Date(after))).contains(timeOf(list, 1)));
            // reply is in seconds, so it is multiplied by 1000 to build the Date that the expected
            // text is formatted from.
            assertEquals(shown.format(new Date(reply * 1000)), timeOf(list, 2));
        } finally {
            // Cleanup runs even when an assertion fails, so the connection and the stub server do
            // not outlive the test.
            EIMManager.INST.disconnect();
            im.stop();
        }
    }

    /**
     * getChildAt counts only visible children, so the adapter position is offset by the first
     * visible one: position 2 with first visible 1 reads child 1. The time view must be visible
     * before its text is returned.
     */
    private static String timeOf(ListView list, int position) {
        TextView time = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.msg_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        return time.getText().toString();
    }
}
