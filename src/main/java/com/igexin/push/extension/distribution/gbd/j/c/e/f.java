/*
 * Callback contract whose two methods each receive a task record and an integer network state.
 */
package com.igexin.push.extension.distribution.gbd.j.c.e;

public interface f {
    void a(com.igexin.push.extension.distribution.gbd.j.c.b.i taskInfo, int netState);

    void b(com.igexin.push.extension.distribution.gbd.j.c.b.i taskInfo, int netState);
}
