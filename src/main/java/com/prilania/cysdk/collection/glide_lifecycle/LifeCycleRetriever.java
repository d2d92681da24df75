/*
 * Singleton that looks up, by a fixed tag, the headless fragment reporting a host's lifecycle,
 * adds one when the manager has none, and attaches listeners to it. The framework FragmentManager
 * path only schedules its add. The AndroidX path commits at once, so the fragment exists before
 * registerListener adds a listener to it.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import androidx.fragment.app.Fragment;

/**
 * Finds or adds the invisible fragment that reports a host's lifecycle, and registers listeners on
 * it.
 */
public class LifeCycleRetriever {
    /**
     * Both lookups search by this tag, so a repeated call finds the fragment added before instead
     * of creating another.
     */
    static final String FRAGMENT_TAG = "com.prilania.cysdk.lifecycle";
    private static final LifeCycleRetriever INSTANCE = new LifeCycleRetriever();

    public static LifeCycleRetriever getInstance() {
        return INSTANCE;
    }

    private LifeCycleRetriever() {
    }

    /**
     * Listens to the given fragment through a child fragment added to it.
     */
    public void registerListener(Fragment fragment, FragmentVisibilityListener listener) {
        SupportLifeCycleFragment current = getSupportManagerFragment(fragment.getChildFragmentManager());
        current.addListener(listener);
    }

    LifeCycleManagerFragment getManagerFragment(android.app.FragmentManager fm) {
        LifeCycleManagerFragment current = (LifeCycleManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = new LifeCycleManagerFragment();
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return current;
    }

    SupportLifeCycleFragment getSupportManagerFragment(androidx.fragment.app.FragmentManager fm) {
        SupportLifeCycleFragment current = (SupportLifeCycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = new SupportLifeCycleFragment();
            // commitNow adds the fragment synchronously, so a later findFragmentByTag on this
            // manager returns it; allowing state loss keeps a call made after state was saved from
            // throwing.
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return current;
    }
}
