/*
 * Unchecked exception that carries only a message.
 */
package com.tencent.bugly.crashreport;

public class o00O0O extends RuntimeException {
    public o00O0O(String message) {
        super(message);
    }
}
