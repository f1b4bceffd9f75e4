/*
 * Declares one renderable stage of a timeline. It reports audio, export and frame-rate
 * information, receives onAdded and onRemoved lifecycle callbacks, and is driven once per frame
 * through beforeRender, render and afterRender, with render returning a FrameSegment built from
 * the shared RenderContext.
 */
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;

public interface IStage {
    /**
     * 获得音视频相关信息
     */
    AudioInfo getAudioInfo();

    ExportInfo getExportInfo();

    double getFrameRate();

    long getFrameDeltaTime();

    /**
     * 生命周期回调
     */
    void onAdded(RenderContext context);

    void pausedRender();

    void resumedRender();

    /**
     * 核心渲染回调
     */
    FrameSegment render(RenderContext context);

    void afterRender(RenderContext context);

    void beforeRender(RenderContext context);

    /**
     * 生命周期回调
     */
    void onRemoved(RenderContext context);

    void release();

}
