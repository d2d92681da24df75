/*
 * Requests runtime permissions through RxPermissions for one FragmentActivity and reports results
 * to a PermissionGrantListener. requestPermissions treats each permission separately: granted ones
 * go to the listener, and ones denied with no further prompting allowed get a dialog that leads to
 * app settings, while other denials produce no callback. requestPermissionsForced instead hands
 * one combined result to the listener whatever its outcome. The dialogs map, keyed by permission
 * label, stops the same denial dialog from stacking.
 */
package com.prilania.mobile.leju.finance.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.prilania.mobile.leju.finance.lib.view.PermissionAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

/**
 * 权限帮助类
 */
public class PermissionHelper implements PermissionRequester {

    private FragmentActivity activity;
    private PermissionGrantListener listener;
    private RxPermissions rxPermissions;
    /**
     * Open denial dialogs keyed by permission label; an entry is removed only when one of that
     * dialog's buttons is pressed.
     */
    private HashMap<String, Dialog> dialogs = new HashMap<>();

    public PermissionHelper(FragmentActivity activity, PermissionGrantListener listener) {
        this.activity = activity;
        this.listener = listener;
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void requestPermissions(String... permissions) {
        // requestEach emits one Permission per requested name, so onNext and onResult run once per
        // permission.
        rxPermissions.requestEach(permissions).subscribe(new DisposableObserver<Permission>() {
            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the listener is not told.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Permission r) {
                onResult(r);
            }

            public void onResult(Permission result) {
                try {
                    // A result that is neither granted nor permanently denied falls through with
                    // no callback and no dialog.
                    if (result.granted) {
                        if (listener != null) {
                            listener.onGranted(result);
                        }
                    } else {
                        // After a denial, a false rationale flag means the system will no longer
                        // prompt, so settings is the only way to grant it.
                        if (!result.shouldShowRequestPermissionRationale) { // 权限被拒绝且不再询问
                            showDeniedDialog(result);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the listener or dialog are logged here rather than reaching
                    // the Rx stream's error path.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void requestPermissionsForced(boolean isForced,
                                         String... permissions) {
        // requestEachCombined merges all names into one Permission that is granted only when every
        // name is, so the listener gets exactly one call, granted or not.
        rxPermissions.requestEachCombined(permissions).subscribe(new DisposableObserver<Permission>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Permission r) {
                onResult(r);
            }

            public void onResult(Permission result) {
                try {
                    if (listener != null) {
                        listener.onGranted(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示被拒绝的提示
     */
    public void showDeniedDialog(Permission result) {
        // Labels are shared across related permissions, so the label, not the raw name, is the
        // key.
        final String permissionLabel = PermissionUtil.getPermissionLabel(result);
        // Example: a denied coarse location opens the dialog under the location label, so a fine
        // location denial while it is still open is dropped.
        if (dialogs.containsKey(permissionLabel)) {
            return;
        }
        PermissionAlertDialog.Builder builder = new PermissionAlertDialog.Builder(activity);
        builder.setMessage(
                "示例应用需要获取【" + permissionLabel + "】权限，\n请到【设置-权限】手动开启")
                .setPositiveButton(
                        "去设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Settings opens before dismissal, and the map entry is cleared so
                                // a later denial can show a fresh dialog.
                                openAppSettings(activity);
                                dialog.dismiss();
                                dialogs.remove(permissionLabel);
                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            dialog.dismiss();
                            dialogs.remove(permissionLabel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        PermissionAlertDialog dialog = builder.create();
        // Not cancelable, so the back key cannot close it without a button, which would leave its
        // map entry behind and block later dialogs for this label.
        dialog.setCancelable(false);
        dialog.show();
        // Recorded after show so the duplicate check above sees it until a button clears it.
        dialogs.put(permissionLabel, dialog);
    }

    @Override
    public boolean isPermissionGranted(String permission) {
        // Returns false rather than throwing when rxPermissions is null.
        return rxPermissions != null && rxPermissions.isGranted(permission);
    }

    /**
     * 打开权限管理界面
     */
    public void openAppSettings(Context context) {
        // The context must be an Activity, since startActivityForResult is called on it; a
        // finishing activity gets nothing.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // From API 9 the app's details page is opened through a package: URI for this package;
        // below it the settings component is targeted by class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(),
                    null));
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        // Request code 3010 lets the activity recognise its return from settings in
        // onActivityResult.
        activity.startActivityForResult(intent, 3010);
    }
}
