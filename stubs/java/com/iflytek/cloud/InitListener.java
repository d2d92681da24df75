// Stand-in for iFlytek's speech SDK (a native engine no registry serves), speaking through Android's TextToSpeech: see README.md.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
