/*
 * Single-method callback interface; implementers supply onFinished.
 */
package com.prilania.cysdk.callback;

public interface OnFinishListener {
    void onFinished();
}
