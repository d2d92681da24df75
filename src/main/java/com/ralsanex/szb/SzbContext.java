/*
 * Process-wide state read by SzbConfig: its isTest flag and the application Context.
 */
package com.ralsanex.szb;

import android.content.Context;

public class SzbContext {

    public static volatile boolean initialized = false;
    public static Context appContext;
}
