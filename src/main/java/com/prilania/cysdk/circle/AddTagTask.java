/*
 * Copies the current view node of a CircleTipWindowA into a new ViewNode and binds it as an item
 * of that window's tags window when the task executes. Nothing is bound unless the window has a
 * node and CircleManager has an activity.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.task.CrashGuardTask;

class AddTagTask extends CrashGuardTask {

    private CircleTipWindowA window;

    AddTagTask(CircleTipWindowA window) {
        this.window = window;
    }

    @Override
    public void execute() {
        addTag();
    }

    public void addTag() {
        Activity activity = CircleManager.getInstance().getActivity();
        if (window.getViewNode() != null && activity != null) {
            ViewNode vn = new ViewNode(null, window.getViewNode().viewPath, -2, 0,
                    true, true, true, window.getViewNode().pageName, window.getViewNode().indexId,
                    window.getViewNode().label, window.getViewNode().tag, null, null);
            window.getTagsWindow().bindItem(vn);
        }
    }
}
