package com.prilania.cysdk.collection.glide_lifecycle;

/**
 * The lifecycle callbacks of a fragment that LifeCycleDispatcher forwards to every listener.
 */
public interface LifeCycleListener {
    /**
     * Each method matches the fragment callback of the same name.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
