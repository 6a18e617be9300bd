// Stands in for the Huawei HMS push message: its data payload.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String mData;

    public RemoteMessage(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + mData + "}";
    }
}
