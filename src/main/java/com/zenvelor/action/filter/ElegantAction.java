/*
 * Curve-2D filter that uses the d1003_danya resource as its filter texture and its own 4x4 color
 * matrix; the nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.dortefen.action.R;

import org.json.JSONObject;

public class ElegantAction extends BaseCurve2DAction {

    public static final String NAME = "ElegantAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class ElegantActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new ElegantAction((JSONObject) args[0]);
        }
    }

    public ElegantAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only while the handle is 0 or below, so a repeated onAdded keeps the first
        // texture.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1003_danya);
        }
    }

    @Override
    protected void onInitMatrix() {
        // Column-major upload means 0.825, 0.075, 0.075, 0.0 form the first column; each of the
        // first three columns has its largest value on the diagonal.
        mColorMatrix = new float[]{
                0.825f, 0.075f, 0.075f, 0.0f,
                0.147f, 0.897f, 0.147f, 0.0f,
                0.029f, 0.029f, 0.779f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }
}
