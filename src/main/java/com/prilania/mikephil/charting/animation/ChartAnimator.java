/*
 * Holds X and Y phase values, both starting at 1, and animates phaseX from 0 to 1 over a given
 * number of milliseconds, notifying updateListener on each frame.
 */
package com.prilania.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;

public class ChartAnimator {

    protected float phaseX = 1f;

    protected float phaseY = 1f;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    public ChartAnimator() {
    }

    public void animateX(int duration) {

        // Below Honeycomb the property animator API is missing, so the phase is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        // ObjectAnimator drives the "phaseX" property through setPhaseX by reflection, so renaming
        // that setter stops the animation.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animatorX.setDuration(duration);
        animatorX.addUpdateListener(updateListener);
        animatorX.start();
    }


    public ChartAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phase) {
        phaseX = phase;
    }

}
