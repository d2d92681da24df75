/*
 * Builds an EIMManager through its declared no-argument constructor by reflection, then sends raw
 * bytes on that fresh instance. The test expects exactly one failed callback.
 */
package com.ralratra.chat;

import com.ralratra.chat.business.OnSendListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EIMManagerTest {

    @Test
    public void aRawSendBeforeTheServiceConnectsIsReportedFailed() throws Exception {
        // The constructor is not reachable directly, so setAccessible is needed before
        // newInstance.
        Constructor<EIMManager> create = EIMManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        List<Integer> failures = new ArrayList<>();
        create.newInstance().send(new byte[]{1, 2}, new OnSendListener() {
            @Override
            public void success(String msg) {
            }

            @Override
            public void failed(int code, String msg) {
                failures.add(code);
            }
        });
        // Exactly one failure is required, so no call at all or a repeated failed call both fail
        // the test; success is not counted.
        assertEquals(1, failures.size());
    }
}
