/*
 * Forwards a fragment and its visibility listener to the shared LifeCycleRetriever for
 * registration.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import androidx.fragment.app.Fragment;

public class LifeCycleRegistrar {

    public static void register(Fragment rdfFragment, FragmentVisibilityListener fragmentVisibilityListener) {
        LifeCycleRetriever.getInstance().registerListener(rdfFragment, fragmentVisibilityListener);
    }
}
