package com.zenvelor.action;

import android.opengl.GLES20;

import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An action drawn through a chain of passes, each into its own framebuffer of the input's size,
 * each reading the one before (the first reads the action's input). The last framebuffer is the
 * action's output; the framebuffers are made on the first frame and again when the size changes.
 */
public class FilterAction extends OpenGLAction {
    protected final List<ShaderPass> mFilters = new ArrayList<>();
    protected int[] mFrameBuffers;
    protected int[] mFrameBufferTextures;
    private int mFrameWidth;
    private int mFrameHeight;
    private TextureBundle mOutput;

    public FilterAction(JSONObject json) throws Exception {
        super(json);
    }

    public void addFilter(ShaderPass pass) {
        mFilters.add(pass);
    }

    @Override
    protected void onLoadShader() {
        // each pass links its own program
    }

    @Override
    public void onAdded(RenderContext context) {
        super.onAdded(context);
        for (ShaderPass pass : mFilters) {
            pass.onAdded();
        }
    }

    @Override
    public void onRender(RenderContext context) {
        if (mFilters.isEmpty() || null == mTextureBundle || mTextureBundle.width == 0
                || mTextureBundle.height == 0) {
            return;
        }
        if (mFrameBuffers != null
                && (mFrameWidth != mTextureBundle.width || mFrameHeight != mTextureBundle.height)) {
            destroyFramebuffers();
        }
        if (mFrameBuffers == null) {
            createFramebuffers(mTextureBundle.width, mTextureBundle.height);
        }
        TextureBundle input = mTextureBundle;
        for (int i = 0; i < mFilters.size(); i++) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            mFilters.get(i).draw(context, input);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            input = new TextureBundle(mFrameBufferTextures[i], mFrameWidth, mFrameHeight, 0);
        }
        mOutput = input;
    }

    private void createFramebuffers(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
        mFrameBuffers = new int[mFilters.size()];
        mFrameBufferTextures = new int[mFilters.size()];
        GLES20.glGenFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
        GLES20.glGenTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
        for (int i = 0; i < mFrameBuffers.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Deletes the chain's framebuffers; the next frame makes them again. */
    protected void destroyFramebuffers() {
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        mOutput = null;
    }

    /** The chain draws into its own framebuffers, so the timeline binds none for it. */
    @Override
    public boolean isFrameBufferSelf() {
        return true;
    }

    @Override
    public TextureBundle getFrameBufferTextureBundle() {
        return mOutput;
    }

    @Override
    public int getSelfFbo() {
        return mFrameBuffers == null ? 0 : mFrameBuffers[mFrameBuffers.length - 1];
    }

    @Override
    public void onReleased() {
        destroyFramebuffers();
        for (ShaderPass pass : mFilters) {
            pass.release();
        }
        super.onReleased();
    }
}
