/*
 * Two-method contract: logCollect takes a log string and returns a flag.
 */
package com.alipay.sdk.m.j0;

import com.alipay.sdk.m.i0.c;
import com.alipay.sdk.m.i0.d;

public interface a {
    public boolean logCollect(String log);

    public c a(d request);
}
