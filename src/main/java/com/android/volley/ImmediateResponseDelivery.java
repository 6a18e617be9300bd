package com.android.volley;

import java.util.concurrent.Executor;

/**
 * can immediately execute response when callback, skip executor
 */
public class ImmediateResponseDelivery extends ExecutorDelivery {
    public ImmediateResponseDelivery() {
        // Runs each runnable on the calling thread, so listeners fire before postResponse or
        // postError returns.
        super(new Executor() {
            @Override
            public void execute(Runnable r) {
                // immediately execute
                r.run();
            }
        });
    }
}
