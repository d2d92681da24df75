// Stand-in for the QQ open SDK (a sign-in and share service no registry serves; not rebuilt): see README.md.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
