package com.zenvelor.action.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One linked program with its attribute and uniform locations, shared by the inputs a layout
 * draws, and two GL array buffers: [0] the quad's positions, [1] its texture coordinates.
 */
public class ShaderProgram {
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;
    private int posMatrixHandle;
    private int texAlphaHandle;
    private int[] buffers;

    /**
     * Uploads the positions (the whole quad where null) and texture coordinates into the array
     * buffers; runs on the GL thread.
     */
    public void init(FloatBuffer positions, FloatBuffer texCoords) {
        if (positions == null) {
            positions = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            positions.put(QUAD).position(0);
        }
        buffers = new int[2];
        GLES20.glGenBuffers(2, buffers, 0);
        upload(buffers[0], positions);
        upload(buffers[1], texCoords);
    }

    private static void upload(int buffer, FloatBuffer data) {
        data.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * 4, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /** Null until init. */
    public int[] getBuffers() {
        return buffers;
    }

    public void release() {
        if (buffers != null) {
            GLES20.glDeleteBuffers(2, buffers, 0);
            buffers = null;
        }
    }

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public void setPositionHandle(int positionHandle) {
        this.positionHandle = positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public void setTexCoordHandle(int texCoordHandle) {
        this.texCoordHandle = texCoordHandle;
    }

    public int getTextureHandle() {
        return textureHandle;
    }

    public void setTextureHandle(int textureHandle) {
        this.textureHandle = textureHandle;
    }

    public int getPosMatrixHandle() {
        return posMatrixHandle;
    }

    public void setPosMatrixHandle(int posMatrixHandle) {
        this.posMatrixHandle = posMatrixHandle;
    }

    public int getTexAlphaHandle() {
        return texAlphaHandle;
    }

    public void setTexAlphaHandle(int texAlphaHandle) {
        this.texAlphaHandle = texAlphaHandle;
    }
}
