package com.soundcloud.android.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

abstract class c extends Activity {
    private final ArrayList<b> a_4 = new ArrayList<b>();

    /**
     * The same listener is never added twice.
     */
    public void b(b listener) {
        if (a_4.contains(listener)) return;
        a_4.add(listener);
    }

    public void a(b listener) {
        a_4.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners must not call a() or b() inside a callback, or the for-each iterator throws
        // ConcurrentModificationException.
        for (b listener : a_4) {
            listener.d(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (b listener : a_4) {
            listener.a(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (b listener : a_4) {
            listener.c(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (b listener : a_4) {
            listener.b(this);
        }
    }

    /**
     * onDestroy calls a, onStop calls b, onStart calls c, and onCreate calls d, each after super.
     */
    public interface b {
        public void a(c activity);

        public void b(c activity);

        public void c(c activity);

        public void d(c activity);
    }

    /**
     * No-op adapter, so overriding only the needed callbacks suffices.
     */
    public static class a implements b {
        public void a(c activity) {
        }

        public void b(c activity) {
        }

        public void c(c activity) {
        }

        public void d(c activity) {
        }
    }
}
