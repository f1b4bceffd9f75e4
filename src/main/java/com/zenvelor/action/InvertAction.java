/*
 * Inverts the input's colours by pairing the shared vertex shader with an invert fragment shader.
 * It has no parameters or uniforms of its own, so everything else comes from OpenGLAction.
 */
package com.zenvelor.action;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public class InvertAction extends OpenGLAction {
    public static final String NAME = "InvertAction";

    public InvertAction(JSONObject json) throws Exception {
        super(json);
    }

    @Override
    protected void onLoadShader() {
        // The program is built on the first call only; later calls keep the existing id.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader,
                    R.raw.zenvelor_invert_fragment_shader);
        }
    }

    public static class InvertActionFactory implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] pParam) throws Exception {
            // The factory expects pParam[0] to be the JSONObject passed to the constructor.
            return (ENTITY) new InvertAction((JSONObject) pParam[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String pMethodName, Object[] pParams) throws Exception {
            return null;
        }
    }
}
