/*
 * Checks the connectivity receiver on a device with no mobile network. While offline, the first
 * page's start log stays in the queue. Once Wi-Fi is reported connected and a connectivity
 * broadcast is sent, the queue is uploaded to sdkon and emptied.
 */
package com.prilania.cysdk.receive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.GuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiBroadcastReceiverTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void aTabletWithoutAMobileRadioSendsTheKeptLogsWhenItsWifiConnects() throws Exception {
        // The upload answer is set first so that the later upload succeeds.
        collector.answer("sdkon", "{}");
        // A Wi-Fi-only tablet (no mobile network at all), its Wi-Fi not yet connected.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null info for TYPE_MOBILE, any lookup of the mobile network gets null, so the
        // receiver must cope with that.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A null active network makes the SDK treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppInitializer.initSdk();
        // Offline, the first page's start log is kept.
        Robolectric.buildActivity(GuideActivity.class).setup();
        // A non-empty queue shows the start log was kept instead of sent.
        ApiStandIn.await(() -> !CollectorStandIn.queue().isEmpty());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The per-type info and the active network are both updated, since the receiver may read
        // either one.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        // The broadcast is sent here because changing the shadow's state sends none.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ApiStandIn.await(() -> CollectorStandIn.queue().isEmpty());
        // Checks that the queue emptied through an upload and not by dropping the log.
        assertFalse(collector.requests("sdkon").isEmpty());
    }
}
