/*
 * Reports a trade failure to a callback by posting the call onto the UI thread through the shared
 * executor. A null callback makes the call a no-op, and nothing is posted.
 */
package com.alibaba.baichuan.android.trade.a;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.common.utils.ExecutorServiceUtils;

public class c {
    private static final String a = c.class.getSimpleName();

    public static void a(final AlibcTradeCallback callback, final a.a_2 error) {
        if (callback == null) {
            return;
        }

        // Deliver the failure on the UI thread.
        ExecutorServiceUtils.getInstance().postUITask(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error.a_4, error.c);
            }
        });
    }
}
