// Stands in for the iFlytek speech recognizer. The cloud engine is out of reach, so listening is done
// by the device's own speech service (android.speech); its best guess comes back as a final result in
// the engine's JSON form, one word entry a character, ending in a full stop as the engine's do.
// A device without a speech service reports an error and recognises nothing.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private final android.speech.SpeechRecognizer mDevice;
    private RecognizerListener mListener;
    private int mSn;

    private SpeechRecognizer(Context context) {
        mDevice = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            recognizer.mHandler.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    /** A null value clears the parameter; the key "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            if ("params".equals(key)) {
                mParams.clear();
            } else {
                mParams.remove(key);
            }
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        mListener = listener;
        mDevice.setRecognitionListener(new Relay(listener));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Of all the set parameters only language is read, and only "zh_cn" picks Chinese; any
        // other value, or none, gives US English, while the iFlytek engine acts on many more
        // parameters.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh_cn".equals(mParams.get("language")) ? "zh-CN" : "en-US");
        mDevice.startListening(intent);
        return 0;
    }

    public void stopListening() {
        mDevice.stopListening();
    }

    public void cancel() {
        mListener = null;
        mDevice.cancel();
    }

    public boolean destroy() {
        cancel();
        mDevice.destroy();
        return true;
    }

    /** Passes the device recognizer's events on while this session is still listened to. */
    private final class Relay implements RecognitionListener {
        private final RecognizerListener mTarget;

        Relay(RecognizerListener target) {
            mTarget = target;
        }

        private boolean live() {
            return mTarget == mListener;
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            if (live()) {
                mTarget.onBeginOfSpeech();
            }
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (live()) {
                // Volume is rmsdB times 3, rounded and held to 0..30, so 4.2 dB gives 13; the
                // audio bytes come as null here, where the SDK passes the recorded data.
                mTarget.onVolumeChanged(Math.max(0, Math.min(30, Math.round(rmsdB * 3))), null);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            if (live()) {
                mTarget.onEndOfSpeech();
            }
        }

        @Override
        public void onError(int error) {
            if (live()) {
                mListener = null;
                mTarget.onError(new SpeechError(20000 + error, "语音识别出错"));
            }
        }

        @Override
        public void onResults(Bundle results) {
            if (!live()) {
                return;
            }
            mListener = null;
            ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            if (!text.isEmpty()) {
                text += "。";
            }
            try {
                JSONArray ws = new JSONArray();
                for (int i = 0; i < text.length(); i++) {
                    JSONObject w = new JSONObject().put("w", text.substring(i, i + 1));
                    ws.put(new JSONObject().put("cw", new JSONArray().put(w)));
                }
                // Only one result is sent and it is always final, with partial results dropped,
                // where the engine can stream several with isLast false before the last.
                JSONObject json = new JSONObject().put("sn", ++mSn).put("ls", true).put("ws", ws);
                mTarget.onResult(new RecognizerResult(json.toString()), true);
            } catch (org.json.JSONException e) {
                mTarget.onError(new SpeechError(20000, e.getMessage()));
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
