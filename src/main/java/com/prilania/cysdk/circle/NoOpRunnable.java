package com.prilania.cysdk.circle;

/**
 * Runnable whose run method does nothing; the CircleManager reference it keeps is never read.
 */
class NoOpRunnable implements Runnable{

    private CircleManager manager;

    NoOpRunnable(CircleManager manager) {
        this.manager = manager;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     */
    @Override

    public void run() {

    }

}
