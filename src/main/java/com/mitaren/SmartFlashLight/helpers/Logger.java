/*
 * Writes formatted messages to the Android log at error level under one fixed tag; an exception is
 * written as its message followed by one line per stack frame.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.util.Log;

public class Logger {
    public static void logException(String prefix, Throwable e) {
        log("%s: %s", prefix, e.getMessage());
        for(StackTraceElement s : e.getStackTrace()) {
            log("%s.%s (%s:%d)", s.getClassName(), s.getMethodName(), s.getFileName(), s.getLineNumber());
        }
    }

    public static void log(String format, Object... args) {
        Log.e("com.mitaren.SmartFlashLight", String.format(format, args));
    }
}
