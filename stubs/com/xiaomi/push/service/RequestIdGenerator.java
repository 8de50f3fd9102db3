// Stand-in for the Xiaomi push SDK's request id generator: a short random prefix for this process
// and a counter, so ids are unique within and across runs.
package com.xiaomi.push.service;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestIdGenerator {
    private static final String PREFIX = Integer.toString(new Random().nextInt(0x1000000) | 0x1000000, 36);
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private RequestIdGenerator() {
    }

    public static String generate() {
        return PREFIX + "-" + COUNTER.incrementAndGet();
    }
}
