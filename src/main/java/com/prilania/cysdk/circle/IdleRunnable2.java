/*
 * Runnable that holds a CircleManager reference and does nothing when run.
 */
package com.prilania.cysdk.circle;

class IdleRunnable2 implements Runnable {

    private CircleManager manager;

    IdleRunnable2(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
    }
}
