package com.prilania.cysdk.circle;

/**
 * Closes the edit window once it has been laid out with nothing to edit.
 */
class EditWindowDismissRunnable implements Runnable {
    private final EditWindowAq window;

    EditWindowDismissRunnable(EditWindowAq window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Allows state loss, since this may run after the activity has saved its state.
        window.dismissAllowingStateLoss();
    }
}
