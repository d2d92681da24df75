/*
 * Advances a LandDataTextSwitcher to its next text at a fixed interval by reposting one Runnable
 * on a Handler; start() arms the loop and stop() only raises a flag that the next run checks.
 */
package com.prilania.mobile.leju.finance.view.textswitcher;

import android.os.Handler;

public class LandDataAutoScroller {

    private int intervalMillis = 5000;
    private boolean paused;
    private LandDataTextSwitcher switcher;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built this scroller.
     */
    public Handler handler;

    public LandDataAutoScroller(LandDataTextSwitcher switcher, int interval) {
        handler = new Handler();
        this.switcher = switcher;
        this.intervalMillis = interval;
    }

    /**
     * Each run shows the next text and schedules itself again; once paused is set, the pending run
     * does nothing and the chain ends.
     */
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!paused && switcher != null) {
                switcher.showNextText();
                handler.postDelayed(scrollTask, intervalMillis);
            }
        }
    };

    public void start() {
        paused = false;
        if (switcher != null) {
            // Removing any queued run first keeps repeated start() calls from running several
            // chains at once.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, intervalMillis);
        }
    }

    /**
     * Nothing is removed from the handler; the already-posted run sees paused and returns without
     * rescheduling.
     */
    public void stop() {
        paused = true;
    }
}
