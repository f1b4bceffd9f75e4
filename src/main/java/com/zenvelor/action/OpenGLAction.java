package com.zenvelor.action;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * An action that draws its input texture (the type and id the JSON names) through one GL program
 * over the whole output: the subclass loads the program in onLoadShader and sets its own uniforms
 * in onPreDrawArrays. The vertex shader takes aPosition, aTexCoord and uPosMatrix, the fragment
 * shader uTexture.
 */
public abstract class OpenGLAction extends BaseAction {
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected int mProgram = 0;
    protected int glHPosition;
    protected int glHTexCoord;
    protected int glHTexture;
    protected int glHPosMatrix;
    /**
     * The input of this frame, read in beforeRender.
     */
    protected TextureBundle mTextureBundle;
    protected float[] modelViewProjectMatrix = new float[16];
    protected final FloatBuffer bPos = toBuffer(POSITIONS);
    protected final FloatBuffer bCoord = toBuffer(TEXTURE_COORDS);
    /** Uniform settings made off the draw, applied once the program is in use. */
    private final LinkedList<Runnable> mPendingOnDrawTasks = new LinkedList<>();

    public OpenGLAction(JSONObject json) throws Exception {
        super(json);
        Matrix.setIdentityM(modelViewProjectMatrix, 0);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    protected abstract void onLoadShader();

    /** Sets the subclass's uniforms; the program is in use. */
    protected void onPreDrawArrays(RenderContext context) {
    }

    /** Runs the uniform settings queued since the last draw; the program is in use. */
    protected void runPendingOnDrawTasks() {
        synchronized (mPendingOnDrawTasks) {
            while (!mPendingOnDrawTasks.isEmpty()) {
                mPendingOnDrawTasks.removeFirst().run();
            }
        }
    }

    private void runOnDraw(Runnable task) {
        synchronized (mPendingOnDrawTasks) {
            mPendingOnDrawTasks.addLast(task);
        }
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    /** The whole output, unturned. */
    protected void updateMatrix() {
        Matrix.setIdentityM(modelViewProjectMatrix, 0);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onAdded(RenderContext context) {
        onLoadShader();
        glHPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        glHTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        glHTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");
        glHPosMatrix = GLES20.glGetUniformLocation(mProgram, "uPosMatrix");
    }

    @Override
    public void beforeRender(RenderContext context) {
        if ("default".equals(inputType)) {
            mTextureBundle = context.getDefaultTexture();
        } else {
            mTextureBundle = context.getTexture(inputType, inputId);
        }
    }

    @Override
    public void onRender(RenderContext context) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (null == mTextureBundle || mTextureBundle.width == 0 || mTextureBundle.height == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBundle.textureId);
        GLES20.glUniform1i(glHTexture, 0);
        runPendingOnDrawTasks();
        updateMatrix();
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);
        onPreDrawArrays(context);
        GLES20.glEnableVertexAttribArray(glHPosition);
        GLES20.glEnableVertexAttribArray(glHTexCoord);
        GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, bPos);
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, bCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onRemoved(RenderContext context) {
    }

    @Override
    public void onReleased() {
        if (mProgram > 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }
}
