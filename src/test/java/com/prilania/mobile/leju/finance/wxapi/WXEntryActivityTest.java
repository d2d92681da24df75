/*
 * Delivers WeChat answers to WXEntryActivity under Robolectric and checks what the activity does
 * with each one. deliver packs an SDK object's fields into intent extras beside the sender
 * metadata and checksum, then starts the activity with that intent. The single test first sends a
 * cancelled sign-in and expects exactly one CANCLE event on RegistryObserver. It then sends a
 * message from WeChat and expects MainActivity to start with the decoded link. The listener is
 * removed in a finally block because RegistryObserver is a shared instance that later tests also
 * use.
 */
package com.prilania.mobile.leju.finance.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.mine.bean.BindBean;
import com.prilania.mobile.leju.finance.mine.util.RegistryObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers, delivered to WXEntryActivity the way the WeChat app sends them (a signed intent). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The payload holds the SDK object's fields as written by toBundle, and command tells the
     * activity which kind of object it is. The checksum comes from the SDK's own routine applied
     * to the same content, SDK version and package that go into the intent, so those three values
     * and the checksum must change together.
     */
    private static WXEntryActivity deliver(int command, Bundle payload) {
        String content = "weixin://sendresp";
        int sdk = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(payload)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
        // setup() runs create, start and resume, so the activity has already handled the intent
        // when it is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void cancelledSignInIsHandedOnAndAMessageFromWechatOpensTheApp() {
        List<RegistryObserver.Type> seen = new ArrayList<>();
        // Records each event type in the order it arrives, so the test can check both the count
        // and the type.
        RegistryObserver.Listener listener = (RegistryObserver.Type type, BindBean bind) -> seen.add(type);
        RegistryObserver.getInstance().addListener(listener);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // The test expects this state together with ERR_USER_CANCEL to produce exactly one
            // CANCLE event.
            resp.state = "THIRD_PARTY_LOGIN";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            WXEntryActivity cancelled = deliver(ConstantsAPI.COMMAND_SENDAUTH, bundle);
            // Exactly one event is required, so a cancel reported twice fails here.
            assertEquals(1, seen.size());
            assertEquals(RegistryObserver.Type.CANCLE, seen.get(0));
            assertTrue(cancelled.isFinishing());
        } finally {
            RegistryObserver.getInstance().removeListener(listener);
        }

        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "x";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(ext);
        req.message.messageExt = "lejuapp%3A%2F%2Fnews%3Fid%3D9";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        WXEntryActivity shown = deliver(ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX, bundle);
        // If the activity started nothing, this gives null and the next line fails with a
        // NullPointerException rather than an assertion.
        Intent main = shadowOf(shown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("lejuapp://news?id=9", main.getStringExtra(WXEntryActivity.WX_SOURCE));
        assertTrue(shown.isFinishing());
    }
}
