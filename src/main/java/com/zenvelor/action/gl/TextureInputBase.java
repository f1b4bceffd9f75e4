package com.zenvelor.action.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.core.struct.TextureBundle;

/**
 * One texture placed on the output: its anchor (0..1 of its own size, 0.5 the centre) sits at x, y
 * pixels from the output's centre, sized by the scales, turned by angle degrees, drawn at alpha.
 */
public class TextureInputBase {
    protected TextureBundle texture;
    protected float scaleWidth = 1f;
    protected float scaleHeight = 1f;
    protected float anchorX = 0.5f;
    protected float anchorY = 0.5f;
    protected float x;
    protected float y;
    protected float z;
    protected float angle;
    protected float alpha = 1f;
    /** The quad's position matrix, made again in each applyShader. */
    protected final float[] matrix = new float[16];
    protected int outputWidth;
    protected int outputHeight;

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Places the unit quad in output coordinates (-1..1) where the texture goes. */
    protected void updateMatrix() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, 2f / outputWidth, 2f / outputHeight, 1f);
        Matrix.translateM(matrix, 0, x, y, z);
        Matrix.rotateM(matrix, 0, angle, 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, texture.width * scaleWidth, texture.height * scaleHeight, 1f);
        Matrix.translateM(matrix, 0, 0.5f - anchorX, 0.5f - anchorY, 0f);
        Matrix.scaleM(matrix, 0, 0.5f, 0.5f, 1f);
    }

    /**
     * Draws the texture with the program in use (its texture-coordinate attribute already set);
     * nothing where there is no texture or no output.
     */
    public void applyShader(ShaderProgram program) {
        if (texture == null || texture.width <= 0 || texture.height <= 0
                || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        updateMatrix();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
        GLES20.glUniform1i(program.getTextureHandle(), 0);
        GLES20.glUniform1f(program.getTexAlphaHandle(), alpha);
        GLES20.glUniformMatrix4fv(program.getPosMatrixHandle(), 1, false, matrix, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, program.getBuffers()[0]);
        GLES20.glVertexAttribPointer(program.getPositionHandle(), 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
    }
}
