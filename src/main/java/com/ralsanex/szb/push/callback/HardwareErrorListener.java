/*
 * Declares a callback contract with two no-argument methods, start and stop.
 */
package com.ralsanex.szb.push.callback;

public interface HardwareErrorListener {
    void stop();
    void start();
}
