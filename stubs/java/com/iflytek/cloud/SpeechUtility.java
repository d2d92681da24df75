// Stand-in for iFlytek's speech SDK (a native engine no registry serves), speaking through Android's TextToSpeech: see README.md.
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's start-up: the TextToSpeech engine needs no app id. */
public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
