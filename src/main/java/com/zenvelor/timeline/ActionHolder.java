package com.zenvelor.timeline;

import android.opengl.GLES20;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.struct.TextureBundle;

/**
 * Holds an action and the framebuffer the timeline draws it into (for actions that have none of
 * their own): a 2D texture of the output size, made again when the size changes.
 */
public class ActionHolder {
    public final BaseAction action;
    private int fboId = 0;
    private int textureId = 0;
    private int width = 0;
    private int height = 0;
    private final TextureBundle textureBundle = new TextureBundle(0, 0, 0, 0);

    public ActionHolder(BaseAction action) {
        this.action = action;
    }

    public void bindFbo(int width, int height) {
        if (fboId == 0 || this.width != width || this.height != height) {
            clear();
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glGenFramebuffers(1, ids, 0);
            fboId = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);
            this.width = width;
            this.height = height;
            textureBundle.textureId = textureId;
            textureBundle.width = width;
            textureBundle.height = height;
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        }
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbindFbo() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public TextureBundle getTextureBundle() {
        return textureBundle;
    }

    public int getFboId() {
        return fboId;
    }

    /**
     * Deletes the framebuffer and its texture; the next bind makes them again.
     */
    public void clear() {
        if (fboId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{fboId}, 0);
            fboId = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        width = 0;
        height = 0;
        textureBundle.textureId = 0;
        textureBundle.width = 0;
        textureBundle.height = 0;
    }
}
