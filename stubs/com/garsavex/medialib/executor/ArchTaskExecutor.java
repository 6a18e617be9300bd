// Stands in for the 360-degree camera library's task executors: a background pool for I/O and
// the Android main thread.
package com.garsavex.medialib.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {

    private static final ExecutorService IO = Executors.newFixedThreadPool(2);
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    public static Executor getIOThreadExecutor() {
        return IO;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN;
    }
}
