/*
 * Supplies the page channel string that the list views pass to ExposureParams for each event.
 */
package com.ralsanex.exposure;

public interface PageChannelProvider {
    String getPageChannel();
}
