/*
 * Blend filter that draws through the filter_fragment_shader_warm shader with the d1010_warmfilter
 * resource as its filter texture, using the base class's render path unchanged.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public class WarmAction extends BaseBlendFilterAction {

    public static final String NAME = "WarmAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class WarmActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new WarmAction((JSONObject) args[0]);
        }
    }

    public WarmAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads on every onAdded, with no check for an existing handle.
        mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1010_warmfilter);
    }

    @Override
    protected void onLoadShader() {
        // Builds the program only while the handle is 0 or below, so later calls reuse the one
        // already built.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_warm);
        }
    }
}
