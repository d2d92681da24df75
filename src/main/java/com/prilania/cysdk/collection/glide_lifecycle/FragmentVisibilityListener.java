package com.prilania.cysdk.collection.glide_lifecycle;

/**
 * Extends the basic lifecycle callbacks with the fragment-only events; LifeCycleDispatcher sends
 * create, view and visibility events only to this subtype.
 */
public interface FragmentVisibilityListener extends LifeCycleListener {
    /**
     * Called when the 'View' of the Fragment is being created.
     */
    void onViewCreated();

    /**
     * Called when the {@link android.app.Activity} associated with this
     * Fragment has been created.
     */
    void onActivityCreated();

    /**
     * Notifies the fragment when the visibility of fragment changes from visible to hidden or
     * hidden to visible
     *
     * @param hidden The new value for the fragment's hidden state
     */
    void onHiddenChanged(boolean hidden);

    /**
     * Notify the lifecycle listener that the user_visible_hint property has been set to mark if the
     * fragment is visible or not.
     *
     * @see android.app.Fragment#getUserVisibleHint()
     * @see android.app.Fragment#setUserVisibleHint(boolean)
     */
    void onUserVisibleHintChanged(boolean isVisibleToUser);
}
