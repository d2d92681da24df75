/*
 * Runs preTask on the calling thread and doinBack on a new thread. postTask then runs on the
 * thread whose Looper created the handler, after an empty message sent once doinBack returns.
 */
package com.prilania.mobile.leju.finance.util;

import android.os.Handler;
import android.os.Message;

public abstract class MyAsyncTask {
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            postTask();
        }
    };
    public void exeuted(){
        preTask();
        new Thread(){
            @Override
            public void run() {
                doinBack();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }
    public abstract void doinBack();
    public void preTask(){

    }
    public abstract void postTask();
}
