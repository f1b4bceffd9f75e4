package com.zenvelor.core.struct;

import java.util.LinkedHashMap;

/**
 * What one render of the timeline gives: the result code (1 rendered, 2 nothing rendered, 3
 * finished), the stages' and music's frame segments by stage id, the context and the last
 * framebuffer drawn into.
 */
public class RenderResult {
    public int resultCode;
    public LinkedHashMap<String, FrameSegment> frameSegments;
    public LinkedHashMap<String, FrameSegment> musicSegments;
    public RenderContext renderContext;
    public int fbo;
}
