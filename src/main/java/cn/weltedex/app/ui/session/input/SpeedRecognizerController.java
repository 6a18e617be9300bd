/*
 * Wraps a SpeechRecognizer for cloud Mandarin dictation and turns its callbacks into plain text
 * for a SpeedRecognizerListener. The constructor creates and configures the recognizer.
 * startRecording clears earlier text and begins listening, and completeRecord either cancels or
 * stops it. Each JSON result is parsed into its words and stored under its sn field; on the last
 * result, the joined text minus its final character goes to the listener. Speech start, errors and
 * volume are forwarded too. Recording calls return early when creation failed and mIat is null,
 * and onDestroy releases the recognizer.
 */
package cn.weltedex.app.ui.session.input;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeedRecognizerController {
    private static String TAG = SpeedRecognizerController.class.getSimpleName();
    private Context mContext;
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Rebuilt from mIatResults on each result, so it holds the whole utterance only while the last
     * result is being handled.
     */
    private StringBuffer mResultBuffer = new StringBuffer();
    private SpeedRecognizerListener mListener;

    public SpeedRecognizerController(Context context) {
        // Field initializers run before this constructor body, so mInitListener is already set
        // when it is passed to createRecognizer.
        mContext = context;
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // createRecognizer can return null. In that case setParam is skipped and mIat stays null;
        // every later use checks for that.
        if (null == mIat) {
            Log.d(TAG, "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        setParam();
    }

    public void setSpeedRecognizerListener(SpeedRecognizerListener listener) {
        mListener = listener;
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "3000");

        // 语音识别超时时间：使用timeout机制(毫秒)，规定用户多长时间内要开始说话，否则引擎将主动结束听写过程
        mIat.setParameter("speech_timeout", "50000");

        // 设置按住说话结束后麦克风的状态，默认继续录音：0，立即停止录音：1
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Every session records to this one fixed path under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // Cleared before anything else so no text from an earlier session can mix into this one's
        // result.
        mResultBuffer.setLength(0);
        mIatResults.clear();
        if (null == mIat) {
            return;
        }
        // A nonzero return code is only logged, so callers are not told that listening failed to
        // start.
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0)
            Log.d(TAG, "听写失败,错误码：" + ret);
    }

    /**
     * 完成录音,是否取消录音
     * @param isCancel true表示取消 false表示完成
     */
    public void completeRecord(boolean isCancel) {
        if (null == mIat) {
            return;
        }
        // cancel discards the session, while stopListening ends audio capture and keeps the
        // session open for its results.
        if (isCancel) {
            mIat.cancel();
        } else {
            mIat.stopListening();
        }
    }

    /**
     * 按sn保存本次结果，并把全部结果拼接到mResultBuffer
     *
     * @param results
     */
    private void printResult(RecognizerResult results) {
        // Word text comes from parseIatResult, and sn comes from a second parse of the same JSON;
        // if that parse fails, sn stays null, which the map accepts as a key.
        String text = parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Appends every stored segment, not just the new one, so the buffer must be empty first.
        // For example, sn 1 → "ab" and sn 2 → "cd!" give "abcd!".
        for (String key : mIatResults.keySet()) {
            mResultBuffer.append(mIatResults.get(key));
        }
    }

    /**
     * 听写监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
            if (mListener != null) {
                mListener.onBeginOfSpeech();
            }
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, error.getPlainDescription(true));
            if (mListener != null) {
                mListener.onError(error);
            }
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, "isLast=" + isLast + "results=" + results.getResultString());

            printResult(results);
            if (isLast) {
                // On the last result the buffer holds the whole utterance, and its final character
                // is dropped, so "abcd!" reaches the listener as "abcd".
                if (MyTextUtils.isNotEmpty(mResultBuffer.toString())) mResultBuffer.deleteCharAt(mResultBuffer.length() - 1);

                if (mListener != null) {
                    mListener.onResult(mResultBuffer.toString());
                }
            } else {
                // Non-last results only update mIatResults; emptying the buffer lets the next
                // printResult rebuild it without doubling text.
                mResultBuffer.setLength(0);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "当前正在说话，音量大小：" + volume);
            if (mListener != null) {
                // The reported volume is doubled before forwarding, so 10 reaches the listener as
                // 20.
                mListener.onVolumeChanged(volume * 2);//*2试验正常因子
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Init failures are only logged; the recognizer object is kept and used as usual.
            if (code != 0) {
                Log.d(TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Concatenates the first "w" of each "cw" list in the "ws" array, so
     * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". Any parse error stops the loop
     * and returns the words gathered so far, possibly "".
     */
    public String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 只取词结果的第一个
                JSONObject wsItem = words.getJSONObject(i);
                JSONArray items = wsItem.getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public void onDestroy() {
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            // cancel stops any session still running before destroy frees the recognizer.
            mIat.destroy();
        }
    }
}
