/*
 * Blend filter that draws through the filter_fragment_shader_natural_beauty shader with the
 * d1001_gradient resource as its filter texture. On top of the base blend setup it looks up width
 * and height uniforms after uTexture2, and on each frame it passes the input bundle's size to them
 * before the base class clears and draws. The nested generator builds instances from a JSONObject
 * config.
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

public class GradientAction extends BaseBlendFilterAction {

    public static final String NAME = "GradientAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class GradientActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new GradientAction((JSONObject) args[0]);
        }
    }

    /**
     * Uniform locations of width and height, filled in onInitAdditionHandler during onAdded.
     */
    protected int glHWidth;
    protected int glHHeight;

    public GradientAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only while the handle is 0 or below, so a repeated onAdded keeps the first
        // texture.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1001_gradient);
        }
    }

    @Override
    protected void onInitAdditionHandler() {
        // super comes first so uTexture2 is still looked up.
        super.onInitAdditionHandler();
        glHWidth = GLES20.glGetUniformLocation(mProgram, "width");
        glHHeight = GLES20.glGetUniformLocation(mProgram, "height");
    }

    @Override
    protected void onLoadShader() {
        // Builds the program on every call, without the mProgram check that the other subclasses
        // use.
        mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_natural_beauty);
    }

    @Override
    public void onRender(final RenderContext context) {
        // Size is re-sent every frame, so a resized input is picked up at the next draw; a
        // 720x1280 bundle sends 720 and 1280.
        setFloat(glHWidth, mTextureBundle.width);
        setFloat(glHHeight, mTextureBundle.height);
        super.onRender(context);
    }
}
