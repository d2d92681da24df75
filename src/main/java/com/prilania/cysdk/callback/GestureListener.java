/*
 * Turns GestureDetector callbacks into a gesture type stored in SdkSettings, each event
 * overwriting the single shared value.
 */
package com.prilania.cysdk.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilania.cysdk.beans.GestureType;
import com.prilania.cysdk.collection.SdkSettings;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public void onLongPress(MotionEvent e) {
        SdkSettings.getInstance().setGestureType(GestureType.LONG_PRESS.getValue());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        reportSlide(e1, e2);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        SdkSettings.getInstance().setGestureType(GestureType.DOWN.getValue());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        reportSlide(e1, e2);
        return true;
    }

    /**
     * The vertical check runs last, so it wins on diagonals: from (0,0) to (10,5) the type is set
     * to RIGHT_SLIDE and then to DOWN_SLIDE. On equal coordinates the value is left unchanged.
     */
    private void reportSlide(MotionEvent e1, MotionEvent e2) {
        if (e2.getX() > e1.getX()) {
            SdkSettings.getInstance().setGestureType(GestureType.RIGHT_SLIDE.getValue());
        } else if (e2.getX() < e1.getX()) {
            SdkSettings.getInstance().setGestureType(GestureType.LEFT_SLIDE.getValue());
        }
        if (e2.getY() > e1.getY()) {
            SdkSettings.getInstance().setGestureType(GestureType.DOWN_SLIDE.getValue());
        } else if (e2.getY() < e1.getY()) {
            SdkSettings.getInstance().setGestureType(GestureType.UP_SLIDE.getValue());
        }
    }
}
