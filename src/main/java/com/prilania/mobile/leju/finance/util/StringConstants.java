package com.prilania.mobile.leju.finance.util;

import com.amap.api.maps.model.LatLng;

public class StringConstants {
    /** Where the land map opens when there is no land to show. */
    public static final LatLng BEIJING = new LatLng(39.904030, 116.407526);


    /** Intent / argument key of a screen's title. */
    public static final String TITLE_KEY = "title";

    /** Key of the list object inside a response's data. */
    public static final String LIST = "list";

    /** Polling interval of share prices and follow status, in milliseconds. */
    public static final long SHARE_UPDATE_INTERVAL = 10 * 1000L;

    /** Polling interval of the data tab's trace data, in milliseconds. */
    public static final long SHARE_UPDATE_INTERVAL_DATA = 30 * 1000L;
}
