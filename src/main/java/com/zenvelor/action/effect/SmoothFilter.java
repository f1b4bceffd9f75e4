package com.zenvelor.action.effect;

import android.opengl.GLES20;

import com.zenvelor.action.ShaderPass;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.dortefen.action.R;

/**
 * The beauty's smoothing step: mixes the original frame toward its bilateral-filtered copy by the
 * smooth degree, less where the edge map marks an edge, into a framebuffer of its own.
 */
public class SmoothFilter extends ShaderPass {
    private float smoothDegree = 0.5f;
    private int[] framebuffer;
    private int[] texture;
    private TextureBundle textureBundle;
    private TextureBundle smoothed;
    private TextureBundle edges;

    public SmoothFilter() {
        super(R.raw.zenvelor_vertex_shader, R.raw.zenvelor_beauty_fragment_shader_smooth);
    }

    public void setSmoothDegree(float smoothDegree) {
        this.smoothDegree = smoothDegree;
    }

    /** Makes the framebuffer of that size, again when the size changes. */
    public void prepareFramebuffer(int width, int height, int orientation) {
        if (framebuffer != null && textureBundle.width == width && textureBundle.height == height) {
            return;
        }
        destroy();
        framebuffer = new int[1];
        texture = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        textureBundle = new TextureBundle(texture[0], width, height, orientation);
    }

    public int getFramebufferId() {
        return framebuffer == null ? 0 : framebuffer[0];
    }

    public TextureBundle getTextureBundle() {
        return textureBundle;
    }

    /** Draws the original mixed toward the smoothed copy, kept sharp where edges shows an edge. */
    public void drawSmoothed(RenderContext context, TextureBundle original, TextureBundle smoothed,
                             TextureBundle edges) {
        if (smoothed == null || edges == null) {
            return;
        }
        this.smoothed = smoothed;
        this.edges = edges;
        setFloat(GLES20.glGetUniformLocation(program, "uSmoothDegree"), smoothDegree);
        draw(context, original);
    }

    @Override
    protected void bindExtraTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, smoothed.textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture2"), 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, edges.textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture3"), 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /** Deletes the framebuffer; the next prepareFramebuffer makes it again. */
    public void destroy() {
        if (framebuffer != null) {
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            GLES20.glDeleteTextures(1, texture, 0);
        }
        framebuffer = null;
        texture = null;
        textureBundle = null;
    }
}
