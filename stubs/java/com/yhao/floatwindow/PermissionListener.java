// Stand-in for FloatWindow (not served by any registry): see stubs/README.md.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
