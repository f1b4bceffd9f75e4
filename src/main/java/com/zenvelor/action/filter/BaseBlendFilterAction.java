/*
 * Draws the incoming layer texture together with a second filter texture through one shader
 * program, as a shared base for blend filters. onAdded lets the parent class run first, then looks
 * up the uTexture2 uniform and asks the subclass to load its filter texture, so both steps run
 * only once mProgram exists. onRender clears to black, binds the layer texture to unit 0 and the
 * filter texture to unit 1, uploads the model-view-projection matrix and draws a four-vertex
 * triangle strip sized to the layer texture.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;

import com.zenvelor.action.OpenGLAction;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;

import org.json.JSONObject;

public abstract class BaseBlendFilterAction extends OpenGLAction {

    /**
     * Subclasses store the handle they load in mFilterTexture; it runs on each onAdded, after the
     * uniform lookup.
     */
    protected abstract void onLoadFilterTexture();
    protected int mFilterTexture;
    /**
     * Location of the uTexture2 sampler, which is fed from texture unit 1 in onRender.
     */
    private int glHFilterTexture;

    public BaseBlendFilterAction(final JSONObject config) throws Exception {
        super(config);
    }

    /**
     * Overrides must call super so that uTexture2 is still looked up.
     */
    protected void onInitAdditionHandler() {
        glHFilterTexture = GLES20.glGetUniformLocation(mProgram, "uTexture2");
    }

    @Override
    public void onAdded(final RenderContext context) {
        super.onAdded(context);
        onInitAdditionHandler();
        onLoadFilterTexture();
    }

    @Override
    public void onRender(final RenderContext context) {

        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // With no input bundle or a zero width or height, nothing is drawn and the frame stays
        // cleared to black.
        if (null == mTextureBundle || mTextureBundle.width == 0 || mTextureBundle.height == 0) {
            return;
        }



        GLES20.glUseProgram(mProgram);

        // viewport角标顶点坐标是左下角的
        GLES20.glViewport(0, 0, mTextureBundle.width, mTextureBundle.height);

        // 绑定layer的纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBundle.textureId);

        // 传参数纹理到fragment shader
        GLES20.glUniform1i(glHTexture, 0);

        //绑定filter的纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterTexture);
        GLES20.glUniform1i(glHFilterTexture, 1);

        // Queued tasks run after glUseProgram, so any uniform they set lands on this program.
        runPendingOnDrawTasks();


        updateMatrix();
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        GLES20.glEnableVertexAttribArray(glHPosition);
        GLES20.glEnableVertexAttribArray(glHTexCoord);

        //传入顶点和纹理
        GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, bPos);
        // Stride 0 means tightly packed float pairs, so bPos and bCoord must each hold at least
        // four vertices for the draw below.
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, bCoord);

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        // Unit 1 is still active here, so only the filter texture is unbound; unit 0 keeps the
        // layer texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        OpenGlUtils.release();
    }
}
