/*
 * Maps a permission result to the Chinese label shown in PermissionHelper's denial dialog, which
 * also uses it as the dialog key. A null result, an empty name or any permission not listed gets
 * the generic label 相关.
 */
package com.prilania.mobile.leju.finance.permission;

import android.Manifest;
import android.text.TextUtils;

public class PermissionUtil {

    public static String getPermissionLabel(com.tbruyelle.rxpermissions2.Permission result) {
        String permission = "相关";
        if (result == null || TextUtils.isEmpty(result.name)) {
            return permission;
        }
        // Names are compared ignoring case, and each pair of location or storage permissions maps
        // to one label, so both members of a pair share a single dialog.
        if (result.name.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
            permission = "拨打电话";
        } else if (result.name
                .equalsIgnoreCase(Manifest.permission.CAMERA)) {
            permission = "相机";
        } else if (result.name
                .equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)
                || result.name
                .equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permission = "定位";
        } else if (result.name
                .equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
            permission = "录音";
        } else if (result.name
                .equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
            permission = "手机信息";
        } else if (result.name
                .equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)
                || result.name
                .equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permission = "存储";
        }
        return permission;
    }
}
