package com.zenvelor.action;

import android.opengl.GLES20;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.ShaderHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One program of two raw shaders that draws an input texture over the bound framebuffer at the
 * input's size. The shaders take aPosition, aTexCoord, uPosMatrix and uTexture; uniforms set with
 * setFloat/setFloatVec2 are applied at the next draw.
 */
public class ShaderPass {
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final float[] IDENTITY = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    private final int vertexShaderId;
    private final int fragmentShaderId;
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    private final FloatBuffer positions = toBuffer(POSITIONS);
    private final FloatBuffer texCoords = toBuffer(TEXTURE_COORDS);
    protected int program;

    public ShaderPass(int vertexShaderId, int fragmentShaderId) {
        this.vertexShaderId = vertexShaderId;
        this.fragmentShaderId = fragmentShaderId;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Links the program once; runs on the GL thread. */
    public void onAdded() {
        if (program <= 0) {
            program = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    vertexShaderId, fragmentShaderId);
        }
    }

    public int getProgram() {
        return program;
    }

    public void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    public void setFloatVec2(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, value, 0);
            }
        });
    }

    private void runOnDraw(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    /** Draws the input over the bound framebuffer; nothing where the input is empty. */
    public void draw(RenderContext context, TextureBundle input) {
        if (input == null || input.width <= 0 || input.height <= 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glViewport(0, 0, input.width, input.height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input.textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        bindExtraTextures();
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uPosMatrix"), 1, false, IDENTITY, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Binds the further textures a subclass's shader samples; the program is in use. */
    protected void bindExtraTextures() {
    }

    public void release() {
        if (program > 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
