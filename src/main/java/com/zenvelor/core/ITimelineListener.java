/*
 * Receives timeline progress callbacks: the parsed timeline string after JSON parsing, then
 * RenderContext updates for prepare, start, each render step, pause, resume, stop and finish.
 */
package com.zenvelor.core;

import com.zenvelor.core.struct.RenderContext;

public interface ITimelineListener {
    void onJsonParsed(String timeline);

    void onPrepared(RenderContext renderContext);

    void onRendering(RenderContext renderContext);

    void onFinished(RenderContext renderContext);

    void onStarted(RenderContext renderContext);

    void onStopped(RenderContext renderContext);

    void onPaused(RenderContext renderContext);

    void onResumed(RenderContext renderContext);
}
