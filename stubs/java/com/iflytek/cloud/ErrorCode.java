// Stand-in for iFlytek's speech SDK (a native engine no registry serves), speaking through Android's TextToSpeech: see README.md.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
    public static final int ERROR_ENGINE_CALL_FAIL = 20022;
}
