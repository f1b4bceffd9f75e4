/*
 * Registers entity generators for the recorder, frame and grabber classes with
 * EntityGeneratorProtocol under their name keys. Registration stops at the first exception, which
 * is printed and swallowed, so any later generators stay unregistered.
 */
package com.zenvelor.codec;

import com.zenvelor.codec.ffmpeg.FFmpegGrabber;
import com.zenvelor.codec.ffmpeg.FFmpegRecorder;
import com.zenvelor.codec.ffmpeg.Frame;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IUnProguard;

public class CodecGeneratorRegister implements IUnProguard {

    public static void register() {
        try {
            EntityGeneratorProtocol.registerGenerator(FFmpegRecorder.NAME, new FFmpegRecorder.EntityGenerator());
            EntityGeneratorProtocol.registerGenerator("Frame", new Frame.EntityGenerator());
            EntityGeneratorProtocol.registerGenerator(FFmpegGrabber.NAME, new FFmpegGrabber.EntityGenerator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
