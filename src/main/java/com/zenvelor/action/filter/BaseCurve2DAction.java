/*
 * Renders the layer texture through a fixed curve-2D shader pair with a second filter texture and
 * two extra matrices: a 4x4 color matrix and a 3x3 global texture-coordinate matrix, both identity
 * until changed. onAdded runs the parent setup, looks up the three uniforms, has the subclass load
 * the filter texture, then has the subclass fill mColorMatrix. Every onRender clears to black,
 * binds the layer texture to unit 0 and the filter texture to unit 1, uploads both matrices and
 * the MVP matrix, and draws a four-vertex strip. Subclasses may swap the fragment shader by
 * overriding onLoadShader.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.action.OpenGLAction;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public abstract class BaseCurve2DAction extends OpenGLAction {

    protected abstract void onLoadFilterTexture();
    /**
     * Runs last in onAdded; an override may assign a new 16-element array, and whatever
     * mColorMatrix holds at render time is what gets uploaded.
     */
    protected abstract void onInitMatrix();

    protected int mFilterTexture;
    protected int glHFilterTexture;
    protected int glHColorMatrix;
    protected int glHGlobalTexCoMatrix;

    /**
     * Uploaded with transpose false, so the array is read column-major: elements 0 to 3 form the
     * first column.
     */
    protected float[] mColorMatrix = new float[16];
    /**
     * The constructor replaces this array with a 3x3 identity, also read column-major.
     */
    protected float[] mGlobalTexCoordMatrix = new float[9];


    public BaseCurve2DAction(final JSONObject config) throws Exception {
        super(config);
        Matrix.setIdentityM(mColorMatrix, 0);
        mGlobalTexCoordMatrix = new float[]{
                1,0,0,
                0,1,0,
                0,0,1
        };
    }

    @Override
    protected void onLoadShader() {
        // The program is built only while the handle is 0 or below, so one already assigned is
        // kept on later calls.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_curve_2d);
        }
    }

    /**
     * glGetUniformLocation returns -1 for a name the shader lacks, and GL ignores uniform calls at
     * -1, so a shader without one of these uniforms still draws.
     */
    private void initUniformLocations() {
        glHFilterTexture = GLES20.glGetUniformLocation(mProgram, "uTexture2");
        glHColorMatrix = GLES20.glGetUniformLocation(mProgram, "uColorMatrix");
        glHGlobalTexCoMatrix = GLES20.glGetUniformLocation(mProgram, "uGlobalTexCoordMatrix");
    }

    @Override
    public void onAdded(final RenderContext context) {
        super.onAdded(context);
        initUniformLocations();
        onLoadFilterTexture();
        onInitMatrix();
    }

    @Override
    public void onRender(final RenderContext context) {

        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // With no input bundle or a zero width or height, the frame stays cleared to black.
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


        // Both matrices are sent on every frame, so a change made between frames shows at the next
        // draw without calling onAdded again.
        GLES20.glUniformMatrix4fv(glHColorMatrix, 1, false, mColorMatrix, 0);
        GLES20.glUniformMatrix3fv(glHGlobalTexCoMatrix, 1, false, mGlobalTexCoordMatrix, 0);

        updateMatrix();
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        GLES20.glEnableVertexAttribArray(glHPosition);
        GLES20.glEnableVertexAttribArray(glHTexCoord);

        //传入顶点和纹理
        GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, bPos);
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, bCoord);

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        // Unit 1 is still active, so only the filter texture is unbound here.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        OpenGlUtils.release();
    }
}
