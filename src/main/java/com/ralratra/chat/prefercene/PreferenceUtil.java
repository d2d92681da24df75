/*
 * Opens a named SharedPreferences file in multi-process mode, so callers that pass the same name
 * share one store.
 */
package com.ralratra.chat.prefercene;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名取 SharedPreferences
 */
public class PreferenceUtil {

    public static SharedPreferences getSharedPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
