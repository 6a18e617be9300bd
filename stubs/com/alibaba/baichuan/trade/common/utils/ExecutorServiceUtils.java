// Stands in for the Alibaba Baichuan SDK's executor helper: runs tasks on the main (UI) looper.
package com.alibaba.baichuan.trade.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ExecutorServiceUtils {

    private static final ExecutorServiceUtils INSTANCE = new ExecutorServiceUtils();

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public static ExecutorServiceUtils getInstance() {
        return INSTANCE;
    }

    public void postUITask(Runnable task) {
        mUiHandler.post(task);
    }
}
