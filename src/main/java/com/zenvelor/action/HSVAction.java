/*
 * Adjusts hue, saturation and value in a fragment shader, with a texture alpha, using four floats
 * read from the JSON config with defaults. The values are kept on the action and sent as uniforms
 * before every draw. Uniform locations are looked up from mProgram in onAdded, so the program must
 * already exist by then.
 */
package com.zenvelor.action;

import android.opengl.GLES20;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

public class HSVAction extends OpenGLAction {
    public static final String NAME = "HSVAction";

    protected int glHAlpha;
    protected int glHub;
    protected int glHSat;
    protected int glHVal;

    private float alpha = 1.0f;
    private float hue = 0.0f;
    private float saturation = 1.0f;
    private float value = 1.0f;

    public HSVAction(JSONObject json) throws Exception {
        super(json);
        this.alpha = JsonUtil.getParameterFromJson(json, "alpha", new Float(1.0f));
        // The hue is read from the key "hub", not "hue"; the saturation and value keys are "sat"
        // and "val".
        this.hue = JsonUtil.getParameterFromJson(json, "hub", new Float(0.0f));
        this.saturation = JsonUtil.getParameterFromJson(json, "sat", new Float(1.0f));
        this.value = JsonUtil.getParameterFromJson(json, "val", new Float(1.0f));
    }

    @Override
    public void onAdded(RenderContext context) {
        super.onAdded(context);
        // A name that is not an active uniform in the program gives -1, and GL ignores glUniform1f
        // calls on location -1.
        glHAlpha = GLES20.glGetUniformLocation(mProgram, "uTextureAlpha");
        glHub = GLES20.glGetUniformLocation(mProgram, "uHue");
        glHSat = GLES20.glGetUniformLocation(mProgram, "uSat");
        glHVal = GLES20.glGetUniformLocation(mProgram, "uVal");
    }

    @Override
    protected void onPreDrawArrays(RenderContext context) {
        GLES20.glUniform1f(glHAlpha, alpha);
        GLES20.glUniform1f(glHub, hue);
        GLES20.glUniform1f(glHSat, saturation);
        GLES20.glUniform1f(glHVal, value);
    }

    @Override
    protected void onLoadShader() {
        // The program is built only once; any positive id already stored skips the reload.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader,
                    R.raw.zenvelor_hsv_fragment_shader);
        }
    }

    public static class HSVActionFactory implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] pParam) throws Exception {
            // The first parameter must be the action's JSONObject; any other type fails the cast
            // with a ClassCastException.
            return (ENTITY) new HSVAction((JSONObject) pParam[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String pMethodName, Object[] pParams) throws Exception {
            return null;
        }
    }
}
