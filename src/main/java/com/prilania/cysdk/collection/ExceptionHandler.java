/*
 * Callback contract that receives a thread and the throwable raised on it.
 */
package com.prilania.cysdk.collection;

public interface ExceptionHandler {
    void handleException(Thread thread, Throwable throwable);
}
