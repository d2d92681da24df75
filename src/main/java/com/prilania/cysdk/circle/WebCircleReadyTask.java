package com.prilania.cysdk.circle;

/**
 * Shows the tagging windows once web tagging has had a second to start.
 */
class WebCircleReadyTask implements Runnable {
    private final CircleManager manager;

    WebCircleReadyTask(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A full restart brings the tagging windows up again.
        manager.restartCircle();
    }
}
