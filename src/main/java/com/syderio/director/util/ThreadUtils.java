package com.syderio.director.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
        TASKS.put(task, POOL.submit(() -> {
            try {
                task.run();
            } finally {
                TASKS.remove(task);
            }
        }));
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
