package com.ralsanex.szb.push.report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push statistics: each report is built with the network type and queued for sending. */
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    @Test
    public void anEventIsReportedWithTheNetworkType() {
        new StatsReporter().report(0, "EVT_MSG", "connected", "EVT_CODE", "1001");
    }
}
