package com.dortefen.certify.out;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证流程的页面耗时统计：记录每个阶段到达的时间
 */
public class TraceTime {
    private static final TraceTime instance = new TraceTime();

    private final List<String> pages = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();

    public static TraceTime getInstance() {
        return instance;
    }

    public synchronized void addPage(String page) {
        pages.add(page);
        times.add(SystemClock.elapsedRealtime());
    }
}
