/*
 * Callbacks through which SpeedRecognizerController reports speech start, errors, final text and
 * scaled volume.
 */
package cn.weltedex.app.ui.session.input;

import com.iflytek.cloud.SpeechError;

public interface SpeedRecognizerListener {
    void onBeginOfSpeech();
    void onError(SpeechError speechError);
    void onResult(String resultText);
    void onVolumeChanged(int volume);
}
