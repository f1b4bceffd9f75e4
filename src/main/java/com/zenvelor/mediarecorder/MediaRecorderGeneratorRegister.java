/*
 * Registers the SimpleRecorder factory with EntityGeneratorProtocol under SimpleRecorder.NAME; a
 * registration failure is printed and not rethrown.
 */
package com.zenvelor.mediarecorder;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IUnProguard;

public class MediaRecorderGeneratorRegister implements IUnProguard {
    public static void register() {
        try {
            EntityGeneratorProtocol.registerGenerator(SimpleRecorder.NAME, new SimpleRecorder.SimpleRecorderGenerator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
