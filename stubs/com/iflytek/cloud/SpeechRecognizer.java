// Stands in for the iFlytek speech recognizer. This machine has no speech engine: the recognizer is
// created and reports init, but every listening session ends in onError and nothing is recognised.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** Error code for "no speech engine on this device". */
    public static final int ERROR_ENGINE_NOT_FOUND = 21001;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private boolean mListening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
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

    public int startListening(final RecognizerListener listener) {
        mListening = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListening) {
                    return;
                }
                mListening = false;
                if (listener != null) {
                    listener.onError(new SpeechError(ERROR_ENGINE_NOT_FOUND, "没有可用的语音识别引擎"));
                }
            }
        });
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
        mListening = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
