package com.syderio.director.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs a task on a shared background pool, or a piece of work on the main thread. A task started
 * here can be cancelled by the same Runnable: a waiting one never runs, a running one is
 * interrupted.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Runnable, Future<?>> TASKS = new ConcurrentHashMap<>();

    public static void execute(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(() -> {
            try {
                task.run();
            } finally {
                TASKS.remove(task);
            }
        }, null);
        TASKS.put(task, future);
        POOL.execute(future);
    }

    public static void cancel(Runnable task) {
        Future<?> future = TASKS.remove(task);
        if (future != null) {
            future.cancel(true);
        }
    }

    public static void runOnUiThread(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }

}
