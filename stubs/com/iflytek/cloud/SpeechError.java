// Stands in for the iFlytek speech SDK's error: a code and a plain description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "(" + mErrorCode + ")" : mDescription;
    }
}
