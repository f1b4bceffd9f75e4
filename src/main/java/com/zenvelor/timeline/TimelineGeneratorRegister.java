/*
 * Registers the Timeline, VideoStage and FrameStage generators under those names with
 * EntityGeneratorProtocol, so entities can later be built by name. An exception is printed and
 * skips any registrations after it.
 */
package com.zenvelor.timeline;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IUnProguard;

public class TimelineGeneratorRegister implements IUnProguard {

    public static void register() {
        try {
            EntityGeneratorProtocol.registerGenerator("Timeline", new Timeline.TimelineGenerator());
            EntityGeneratorProtocol.registerGenerator("VideoStage", new VideoStage.VideoStageGenerator());
            EntityGeneratorProtocol.registerGenerator("FrameStage", new FrameStage.FrameStageGenerator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
