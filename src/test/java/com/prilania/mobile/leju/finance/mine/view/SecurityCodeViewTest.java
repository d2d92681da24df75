/*
 * Renders SecurityCodeView with a null verify code through a full measure, layout and draw cycle.
 */
package com.prilania.mobile.leju.finance.mine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The verification code view: a code taken away (null) still draws, as a blank field. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeViewTest {
    @Test
    public void aNullCodeDraws() {
        SecurityCodeView view = new SecurityCodeView(RuntimeEnvironment.getApplication());
        view.setVerifyCode(null);
        // Exact 200 by 90 specs and a bitmap of the same size give draw real bounds; the test
        // passes if nothing throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 90);
        view.draw(new Canvas(Bitmap.createBitmap(200, 90, Bitmap.Config.ARGB_8888)));
    }
}
