/*
 * Thread that, when started, forwards the one message given at construction to the circle
 * manager's tip window.
 */
package com.prilania.cysdk.collection;

import com.prilania.cysdk.circle.CircleManager;

public class CircleSendThread extends Thread {
    private String message;

    public CircleSendThread(String message){
        this.message = message;
    }

    @Override
    public void run() {
        CircleManager.getInstance().getTipWindow().send(message);
    }
}
