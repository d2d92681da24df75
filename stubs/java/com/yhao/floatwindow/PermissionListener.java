// Stand-in for FloatWindow (not served by any registry): see README.md.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
