package com.prilania.cysdk.circle;

/**
 * Redraws the tags of the tagging window; CircleManager posts it once a second while tags are
 * shown.
 */
class TagRefreshTask implements Runnable {
    private final CircleManager manager;

    TagRefreshTask(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Does one refresh; CircleManager does any reposting.
        manager.refreshTags();
    }
}
