// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateChecker;

public class DefaultUpdateChecker implements IUpdateChecker {
    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void onAfterCheck() {
    }
}
