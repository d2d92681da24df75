/*
 * Plays text aloud through the iFlytek SpeechSynthesizer as a bound Android service. onCreate
 * creates the synthesizer, and clients bind to get a SpeechBinder that drives speak, pause and
 * resume. The synthesizer's callbacks turn playback events into an integer state and pass it, with
 * the source of the text being played, to every registered SpeechStateListener. The text, its
 * source and the state live in fields of the service, and the binder and the callbacks both read
 * and write them. speak applies the voice parameters before it starts each utterance.
 */
package com.prilania.mobile.leju.finance.optional.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class SpeechService extends Service {

    /**
     * Holds the application context set in onCreate, which is also passed to the synthesizer;
     * because it is static, every instance of the service shares it.
     */
    private static Context appContext;
    private SpeechSynthesizer synthesizer;
    private SpeechBinder binder = new SpeechBinder();
    /**
     * When true, resume speaks currentText again from the start instead of continuing the paused
     * audio; resume clears the flag after either branch.
     */
    private boolean needRestart;
    private String voiceName = "xiaoyan";

    private List<SpeechStateListener> listeners = new ArrayList<>();
    /**
     * After updateText, currentText and currentContent hold the same cleaned text, and
     * currentSource holds the source that came with it.
     */
    private String currentText = null;
    private String currentSource = null;
    private String currentContent = null;
    /**
     * Stays -1 until the first callback; after that it is 1 when speech begins, 2 when paused, 3
     * when resumed and 4 when completed.
     */
    private int state = -1;
    public enum SpeechSourceType{
        TIMELIMITNEWSFLASH("TimeLimitNewsFlash"),NOTICENEWS("noticeNews"),
        MYMSGNOTICENEWS("MyMsgTimeLimitNewsFlash"),floatingWindow("floatingWindow");
        public String label;
        SpeechSourceType(String label){ this.label = label; }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // 创建语音合成对象
        synthesizer = SpeechSynthesizer.createSynthesizer(appContext, initListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Any init code other than ErrorCode.SUCCESS is logged and passed to showMessage, but the
     * synthesizer created in onCreate is kept, so later calls still go to it.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.i("SpeechService", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showMessage("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {

        // 开始播放
        @Override
        public void onSpeakBegin() {
            setState(1);
            showMessage("开始播放");
        }

        // 暂停播放
        @Override
        public void onSpeakPaused() {
            setState(2);
            showMessage("暂停播放");
        }

        // 继续播放
        @Override
        public void onSpeakResumed() {
            setState(3);
            showMessage("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        // 播放完成
        @Override
        public void onCompleted(SpeechError error) {
            // State 4 is set whether playback ended normally or with an error; the error only
            // changes the message.
            setState(4);
            if (error == null) {
                showMessage("播放完成");
            } else if (error != null) {
                showMessage(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    private void showMessage(String info) {
    }

    /**
     * onBind returns this same instance to every client; getService hands back the service so
     * clients can add and remove listeners.
     */
    public class SpeechBinder extends Binder {
        public SpeechService getService() {
            return SpeechService.this;
        }

        /**
         * Empty text changes nothing, so the previous text and source remain. Otherwise each "】"
         * becomes ", ", so "【快讯】市场上涨" is stored as "【快讯, 市场上涨".
         */
        private void updateText(String source, String text) {
            if (!TextUtils.isEmpty(text)) {
                currentContent = text.replaceAll("】", ", ");
                currentSource = source;
                currentText = currentContent;
            }
        }

        /**
         * Non-empty text replaces the stored text and source before it is spoken. Empty text
         * replays the last stored content under the old source, and it does nothing if nothing was
         * stored yet.
         */
        public void speak(String source, String text) {
            if (synthesizer != null && !TextUtils.isEmpty(text)) {
                updateText(source, text);
                applyParameters();
                int code = synthesizer.startSpeaking(currentText, synthesizerListener);
                if (code != ErrorCode.SUCCESS) {
                    Logger.info("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                }
            } else if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(currentContent)) {
                applyParameters();
                int code = synthesizer.startSpeaking(currentContent, synthesizerListener);
                if (code != ErrorCode.SUCCESS) {
                    Logger.info("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                }
            }
        }

        public void pause() {
            if (synthesizer != null) {
                synthesizer.pauseSpeaking();
            }
        }

        /**
         * A plain resume continues the audio paused by pause; the restart path reuses the
         * parameters from the last speak, because it does not call applyParameters.
         */
        public void resume() {
            if (synthesizer != null) {
                if (needRestart) {
                    int code = synthesizer.startSpeaking(currentText, synthesizerListener);
                    if (code != ErrorCode.SUCCESS) {
                        Logger.info("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                    }
                } else {
                    synthesizer.resumeSpeaking();
                }
                needRestart = false;
            }
        }

        public int getState(){ return state; }

        public String getCurrentSource(){ return currentSource; }
    }

    /**
     * Resets "params" first, then selects the cloud engine and voiceName, sets speed, pitch and
     * volume to 50, asks for audio focus, and saves the output as PCM to msc/tts.pcm on external
     * storage.
     */
    private void applyParameters() {
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("voice_name", voiceName);
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "50");
        synthesizer.setParameter("stream_type", "3");
        synthesizer.setParameter("request_audio_focus", "true");
        synthesizer.setParameter("audio_format", "pcm");
        // 设置音频保存路径
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }
    /**
     * Stores the state and notifies each listener in the order it was added, passing the source of
     * the last non-empty text.
     */
    private void setState(int state){
        this.state = state;
        for(SpeechStateListener listener:listeners){
            listener.onSpeechState(currentSource,state);
        }
    }
    /**
     * Null is ignored, but duplicates are not checked, so a listener added twice is notified twice
     * for each state change.
     */
    public void addListener(SpeechStateListener listener){
        if(listener!=null){
            listeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice needs two calls
     * to remove it.
     */
    public void removeListener(SpeechStateListener listener){
        listeners.remove(listener);
    }

    public interface SpeechStateListener{
        void onSpeechState(String source, int state);
    }
}
