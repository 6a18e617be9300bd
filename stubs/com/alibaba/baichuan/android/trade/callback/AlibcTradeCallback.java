// Stands in for the Alibaba Baichuan trade SDK's result callback.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback {
    void onFailure(int code, String msg);
}
