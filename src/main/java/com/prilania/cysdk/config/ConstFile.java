package com.prilania.cysdk.config;

/**
 * State of the WebView page tracking shared between VdsJsHelper and the page-change tasks.
 */
public class ConstFile {
    /**
     * Url of the last H5 page logged; empty while the last page was a native one.
     */
    public static String lastUrl = "";
    /**
     * Name of the native page that hosts the WebView, when one was given; null otherwise.
     */
    public static String actPageName;
    /**
     * Set when the native page log went out before the H5 page finished loading.
     */
    public static boolean webActPageHasSendLog = false;
    /**
     * Which session value is sent to the H5 page as "s2".
     */
    public static boolean usePrimaryS2 = true;
}
