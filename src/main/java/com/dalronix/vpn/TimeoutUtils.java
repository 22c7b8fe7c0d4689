/*
 * Converts a non-negative duration to milliseconds, and a negative one throws with the parameter
 * name in the message.
 */
package com.dalronix.vpn;

import java.util.concurrent.TimeUnit;

public class TimeoutUtils {
    public static long toMillis(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        return unit.toMillis(duration);
    }
}
