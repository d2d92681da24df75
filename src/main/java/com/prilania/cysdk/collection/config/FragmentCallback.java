package com.prilania.cysdk.collection.config;

/**
 * Fragment 页面切换回调的标记接口
 */
public interface FragmentCallback {

}
