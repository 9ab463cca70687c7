/*
 * Keeps a CrashHandler installed as the process-wide default uncaught exception handler.
 * getInstance returns one shared manager. startWatchdog schedules restoreHandler on a background
 * thread, and each run puts crashHandler back if something else has replaced it. Nothing is
 * re-checked until startWatchdog is called, and every call starts another scheduler thread.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 异常处理器管理器
 * 方案：主动轮询检测，如果被修改就重新设置
 */
public final class ExceptionHandlerManager {
    public static volatile ExceptionHandlerManager instance;
    public Thread.UncaughtExceptionHandler savedHandler;
    public final CrashHandler crashHandler = new CrashHandler(this); // 自定义的异常处理器
    public Thread.UncaughtExceptionHandler originalHandler;
    public Thread.UncaughtExceptionHandler lastHandler;

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static ExceptionHandlerManager getInstance() {
        if (instance == null) {
            synchronized (ExceptionHandlerManager.class) {
                if (instance == null) {
                    instance = new ExceptionHandlerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查并恢复异常处理器
     */
    public final void restoreHandler() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 检查当前处理器是否还是我们设置的处理器
        if (!(currentHandler instanceof CrashHandler)) {
            LogUtils.i("ExceptionHandlerManager", "检测到异常处理器被修改，正在恢复...");
            LogUtils.i("ExceptionHandlerManager", "被修改为: " + (currentHandler != null ? currentHandler.getClass().getName() : "null"));

            // 重新设置为我们的处理器
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /**
     * 启动定时检查线程
     */
    public final void startWatchdog() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        // 每 30 秒检查一次
        scheduler.scheduleWithFixedDelay(
                this::restoreHandler,
                0, // 立即执行第一次
                30000, // 每 30 秒执行一次
                TimeUnit.MILLISECONDS
        );
    }
}
