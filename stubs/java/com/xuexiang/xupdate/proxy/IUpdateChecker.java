// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.proxy;

public interface IUpdateChecker {
    void onBeforeCheck();

    void onAfterCheck();
}
