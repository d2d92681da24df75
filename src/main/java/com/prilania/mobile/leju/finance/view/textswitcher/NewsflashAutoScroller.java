/*
 * Drives a NewsflashTextSwitcher on the main looper with delayed messages of code 100.
 * handleMessage() shows the next item and queues the next message, while stop() clears the queue.
 * paused starts false, so start() only rearms after a stop() or after an empty list has paused the
 * loop.
 */
package com.prilania.mobile.leju.finance.view.textswitcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NewsflashAutoScroller implements Handler.Callback{

    private int interval = 5000;
    private boolean paused;
    private NewsflashTextSwitcher switcher;
    public Handler handler;

    public NewsflashAutoScroller(NewsflashTextSwitcher switcher, int interval) {
        this.switcher = switcher;
        this.interval = interval;
        // Passing this as the callback routes every message to handleMessage() below.
        handler = new Handler(Looper.getMainLooper(),this);
    }


    public void start() {
        if(paused){
            paused = false;
            if (switcher != null) {
                // Passing null clears every pending message and callback, so a single chain
                // remains.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100, interval);
            }
        }
    }

    public void stop() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!paused && switcher != null) {
            // An empty list ends the chain and sets paused, so a later start() can resume it.
            if(switcher.isEmpty()){
                paused = true;
                return false;
            }
            switcher.showNextText();
            handler.sendEmptyMessageDelayed(100, interval);
        }
        return false;
    }
}
