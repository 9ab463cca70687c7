/*
 * The uncaught exception handler ExceptionHandlerManager keeps installed. It logs the crash and
 * hands it on to the handler that was the default when it was made (on Android the system one,
 * which ends the process).
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

import com.lorreria.adsdk.utils.LogUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final ExceptionHandlerManager manager;

    public CrashHandler(ExceptionHandlerManager manager) {
        this.manager = manager;
        manager.originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        LogUtils.e("ExceptionHandlerManager", "未捕获异常 thread=" + thread.getName() + "\n" + Log.getStackTraceString(error));
        Thread.UncaughtExceptionHandler next = manager.originalHandler;
        if (next != null && next != this) {
            next.uncaughtException(thread, error);
        }
    }
}
