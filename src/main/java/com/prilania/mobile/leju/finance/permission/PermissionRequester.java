/*
 * Permission request operations implemented by PermissionHelper: per-permission or combined
 * requests, plus a synchronous granted check.
 */
package com.prilania.mobile.leju.finance.permission;

public interface PermissionRequester {

    void requestPermissionsForced(boolean isForced,
                                  String... permissions);

    void requestPermissions(String... permissions);

    boolean isPermissionGranted(String permission);
}
