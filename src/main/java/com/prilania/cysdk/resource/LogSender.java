package com.prilania.cysdk.resource;

import android.content.Context;

import com.prilania.cysdk.utils.FileUtil2;

/**
 * Writes each log it is given to the log file of its name, for automated test runs to read.
 */
public class LogSender {
    private final Context context;
    private final String name;

    public LogSender(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Every log of one sender goes to the file of the name given at construction.
     */
    public void send(String data) {
        FileUtil2.writeLog(data, name);
    }
}
