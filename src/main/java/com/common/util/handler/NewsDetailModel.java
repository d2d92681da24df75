package com.common.util.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread: callers post UI updates through it from network callbacks, or
 * execute them, and drop what is still pending with removeCallbacksAndMessages.
 */
public class NewsDetailModel extends Handler implements Executor {
    public NewsDetailModel() {
        // Bound to the main looper, so everything posted or executed here runs on the UI thread,
        // whichever thread calls it.
        super(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        // Always queues the command, even when called on the main thread; it never runs inline.
        post(command);
    }
}
