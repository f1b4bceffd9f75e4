package com.zenvelor.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GL helpers of the engine's renderers.
 */
public final class OpenGlUtils {
    private static final String TAG = "OpenGlUtils";

    /** The textures getTextureById made and release has not deleted yet. */
    private static final List<Integer> sLoadedTextures = new ArrayList<>();

    private OpenGlUtils() {
    }

    /**
     * A 2D texture holding the picture of a raw or drawable resource (linear filtering, edges
     * clamped); 0 where the picture can't be decoded.
     */
    public static int getTextureById(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) {
            LogUtils.e(TAG, "no picture in resource " + resourceId);
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        synchronized (sLoadedTextures) {
            sLoadedTextures.add(textures[0]);
        }
        return textures[0];
    }

    /** Deletes the textures getTextureById made. */
    public static void release() {
        synchronized (sLoadedTextures) {
            for (int texture : sLoadedTextures) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
            sLoadedTextures.clear();
        }
    }

    /**
     * A picture of a 2D texture's width x height pixels, read back through a framebuffer (GL
     * rows run bottom-up, so they are turned upright); null where the framebuffer can't be made.
     */
    public static Bitmap saveTexture1(int texture, int width, int height) {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        Bitmap bitmap = null;
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocateDirect(width * height * 4);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap flipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            flipped.copyPixelsFromBuffer(pixels);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postScale(1, -1);
            bitmap = Bitmap.createBitmap(flipped, 0, 0, width, height, matrix, false);
            if (bitmap != flipped) {
                flipped.recycle();
            }
        } else {
            LogUtils.e(TAG, "no framebuffer for texture " + texture);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        return bitmap;
    }

    /** A linked program of the two shaders; 0 where one does not compile or they do not link. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            LogUtils.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtils.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
