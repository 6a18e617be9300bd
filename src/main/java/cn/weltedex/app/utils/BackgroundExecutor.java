/*
 * Runs tasks off the calling thread. Tasks without a serial group share one fixed pool, and tasks
 * with a group go to a single-thread executor created for that group on first use. Each task's
 * delay and failure handling happen inside the worker thread.
 */
package cn.weltedex.app.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.weltedex.app.util.Log;

/**
 * 后台任务执行器
 */
public final class BackgroundExecutor {

    private static final String TAG = "BackgroundExecutor";

    /**
     * Sized at twice the processor count; tasks beyond that wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());

    /** 同一串行组的任务依次执行 */
    private static final Map<String, ExecutorService> SERIAL_EXECUTORS = new HashMap<>();

    private BackgroundExecutor() {
    }

    /**
     * 提交任务；delay 大于 0 时延迟执行（毫秒）
     */
    public static void execute(final Task task) {
        executorFor(task.serial).execute(() -> {
            try {
                // The delay is slept on the worker thread, so a delayed task holds up later tasks
                // of its group, or one pool thread, until it finishes.
                if (task.delay > 0) {
                    TimeUnit.MILLISECONDS.sleep(task.delay);
                }
                task.execute();
            } catch (Throwable t) {
                Log.e(TAG, "task " + task.id + " failed", t);
            }
        });
    }

    private static Executor executorFor(String serial) {
        if (MyTextUtils.isEmpty(serial)) {
            return EXECUTOR;
        }
        // HashMap is not thread-safe, and the lock keeps two callers from each creating an
        // executor for the same new group.
        synchronized (SERIAL_EXECUTORS) {
            ExecutorService executor = SERIAL_EXECUTORS.get(serial);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                SERIAL_EXECUTORS.put(serial, executor);
            }
            return executor;
        }
    }

    public abstract static class Task {

        final String id;
        final long delay;
        final String serial;

        /**
         * @param id     任务标识，用于日志
         * @param delay  延迟执行的毫秒数
         * @param serial 串行组，为空时与其他任务并行
         */
        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();
    }
}
