// Stand-in for the host framework: 14-digit serial numbers, rising from the start time in milliseconds.
package kd.ebg.aqap.common.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis());

    public static String gen14Sequence() {
        return String.format("%014d", LAST.incrementAndGet());
    }
}
