/*
 * Declares one source of an item list whose elements may be any object.
 */
package com.ralsanex.exposure.tracking;

import java.util.List;

/**
 * 提供曝光数据列表
 */
public interface ExposureItemsProvider {
    List<? extends Object> getItems();
}
