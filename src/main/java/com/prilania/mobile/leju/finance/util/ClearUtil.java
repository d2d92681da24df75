package com.prilania.mobile.leju.finance.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ClearUtil {

    /**
     * After a restore (savedInstanceState not null), removes the fragments the system brought
     * back, so the screen builds its pages anew.
     */
    public static void clearCacheFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        // A fresh start has nothing restored, and without a manager there is nothing to clear;
        // both cases return without a transaction.
        if (savedInstanceState == null || fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        // The removal runs at once, so pages the screen adds right after start from an empty
        // manager. Allowing state loss lets it run after state was saved.
        transaction.commitNowAllowingStateLoss();
    }
}
