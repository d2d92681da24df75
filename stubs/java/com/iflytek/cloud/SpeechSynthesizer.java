// Stand-in for iFlytek's speech SDK (a native engine no registry serves), speaking through Android's TextToSpeech: see README.md.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private SynthesizerListener listener;
    private String text;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (initListener != null) {
                initListener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                // Progress is reported only once, at 100 percent when the utterance ends, and
                // onBufferProgress never fires, whereas the iFlytek SDK reports both while
                // speaking.
                main.post(() -> {
                    if (listener != null) {
                        listener.onSpeakProgress(100, 0, text == null ? 0 : text.length());
                        listener.onCompleted(null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_CALL_FAIL));
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * Only records the parameter and nothing here reads it, so settings such as voice or speed,
     * which the iFlytek engine applies, leave TextToSpeech unchanged.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech") == TextToSpeech.SUCCESS
                ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_CALL_FAIL;
    }

    /** TextToSpeech can't pause: it stops, and resuming speaks the text again. */
    public void pauseSpeaking() {
        tts.stop();
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (listener != null) {
            listener.onSpeakResumed();
        }
        if (text != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech");
        }
    }

    public void stopSpeaking() {
        tts.stop();
    }
}
