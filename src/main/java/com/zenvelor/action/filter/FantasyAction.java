/*
 * Curve-2D filter that swaps in the filter_fragment_shader_tonny_two_pass fragment shader and uses
 * the d1014_huanxiang resource as its filter texture. The base class still looks up uTexture2,
 * uColorMatrix and uGlobalTexCoordMatrix, now in this program, and uploads them each frame. The
 * nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public class FantasyAction extends BaseCurve2DAction {

    public static final String NAME = "FantasyAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class FantasyActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new FantasyAction((JSONObject) args[0]);
        }
    }

    public FantasyAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only while the handle is 0 or below, so a repeated onAdded keeps the first
        // texture.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1014_huanxiang);
        }
    }

    /**
     * Replaces the base shader choice entirely while keeping the same build-once guard, so only
     * the fragment shader differs.
     */
    @Override
    protected void onLoadShader() {
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_tonny_two_pass);
        }
    }

    @Override
    protected void onInitMatrix() {
        // Same values as ClassicalAction and FashionAction, uploaded column-major.
        mColorMatrix = new float[]{
                0.5326f, 0.1993f, 0.1993f, 0.0f,
                0.391f, 0.7243f, 0.391f, 0.0f,
                0.076f, 0.076f, 0.4093f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }

}
