/*
 * Blend filter that draws through the filter_fragment_shader_sun_shine shader with the
 * d1011_yangguangwuyu resource as its filter texture. It adds a 3x3 uGlobalTexCoordMatrix uniform,
 * looked up after the base class's uTexture2 and sent through setUniformMatrix3f before each base
 * draw. The nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public class SunshineAction extends BaseBlendFilterAction {

    public static final String NAME = "SunshineAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class SunshineActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new SunshineAction((JSONObject) args[0]);
        }
    }

    /**
     * Location found in onInitAdditionHandler during onAdded and used on every frame.
     */
    protected int glHGlobalTexCoMatrix;
    /**
     * The constructor replaces this zero array with a 3x3 identity, and nothing in this class
     * changes it afterwards, so identity is what gets sent.
     */
    protected float[] mGlobalTexCoordMatrix = new float[9];

    public SunshineAction(final JSONObject config) throws Exception {
        super(config);
        mGlobalTexCoordMatrix = new float[]{
                1,0,0,
                0,1,0,
                0,0,1
        };
    }

    @Override
    protected void onInitAdditionHandler() {
        // super comes first so uTexture2 is still looked up.
        super.onInitAdditionHandler();
        glHGlobalTexCoMatrix = GLES20.glGetUniformLocation(mProgram, "uGlobalTexCoordMatrix");
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only while the handle is 0 or below, so a repeated onAdded keeps the first
        // texture.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1011_yangguangwuyu);
        }
    }

    @Override
    protected void onLoadShader() {
        // Builds the program only while the handle is 0 or below, so later calls reuse it.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_sun_shine);
        }
    }

    @Override
    public void onRender(final RenderContext context) {
        // Set before super.onRender, which then does the clear, texture binding and draw.
        setUniformMatrix3f(glHGlobalTexCoMatrix, mGlobalTexCoordMatrix);
        super.onRender(context);
    }
}
