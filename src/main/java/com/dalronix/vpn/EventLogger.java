/*
 * Writes to Logcat at info level under the tag EventLogger. logEvent prefixes the context's simple
 * class name, and record logs the code and elapsed time along with the exception's stack trace
 * when one is given.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.util.Log;

/** Logs the app's events and the event codes of its service clients. */
public class EventLogger {
    public static int retryCount;
    public static int logLevel;
    public static long timeoutMillis;
    public static boolean isDebug;
    public static int batchSize;
    public static long flushInterval;

    public static void logEvent(Context context, String event) {
        Log.i("EventLogger", context.getClass().getSimpleName() + ": " + event);
    }

    public void record(int code, long elapsedMillis, Exception exception) {
        Log.i("EventLogger", "code " + code + " after " + elapsedMillis + " ms", exception);
    }
}
