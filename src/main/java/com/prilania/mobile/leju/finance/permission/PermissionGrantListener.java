/*
 * Callback receiving an RxPermissions result from PermissionHelper; requestPermissionsForced may
 * deliver a denied one.
 */
package com.prilania.mobile.leju.finance.permission;

public interface PermissionGrantListener {

    void onGranted(com.tbruyelle.rxpermissions2.Permission permissionResult);
}
