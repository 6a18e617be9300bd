// Stands in for the iFlytek speech SDK's recognition result: the result JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
