// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** @return whether the library should go on to install the file. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
