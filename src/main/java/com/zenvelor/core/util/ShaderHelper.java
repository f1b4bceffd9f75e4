package com.zenvelor.core.util;

import android.content.Context;

/**
 * Builds GL programs from the shader sources kept in res/raw.
 */
public final class ShaderHelper {
    private ShaderHelper() {
    }

    /** The linked program of the two raw shaders; 0 where they do not compile or link. */
    public static int getProgramByShaderId(Context context, int vertexShaderId, int fragmentShaderId) {
        return OpenGlUtils.loadProgram(TextResReader.readTextFileFromRes(context, vertexShaderId),
                TextResReader.readTextFileFromRes(context, fragmentShaderId));
    }
}
