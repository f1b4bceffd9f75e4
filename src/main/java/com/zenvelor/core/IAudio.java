/*
 * Declares an audio capture source with an initialize, start, stop, release lifecycle; the two
 * output types are separate bits, 1 and 16.
 */
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;

public interface IAudio {
    int TYPE_OUTPUT_SHORT = 1;
    int TYPE_OUTPUT_BYTE = 1 << 4;

    AudioInfo getAudioInfo();

    void initialize() throws Exception;

    void start() throws Exception;

    void stop() throws Exception;

    void release() throws Exception;

    boolean checkAudioPermission();

    boolean checkAudioParams();
}
