/*
 * Curve-2D filter that uses the d1015_gudian resource as its filter texture and a fixed 4x4 color
 * matrix; the nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.dortefen.action.R;

import org.json.JSONObject;

public class ClassicalAction extends BaseCurve2DAction {

    public static final String NAME = "ClassicalAction";

    /**
     * invokeStaticMethod returns null for any name; generateEntity casts args[0] to JSONObject, so
     * an empty array or another type throws instead of building.
     */
    public static class ClassicalActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new ClassicalAction((JSONObject) args[0]);
        }
    }

    public ClassicalAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Calls the loader on every onAdded, with no check for an existing handle.
        mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1015_gudian);
    }

    @Override
    protected void onInitMatrix() {
        // Replaces the constructor's identity with a new array; with column-major upload, 0.5326,
        // 0.1993, 0.1993 form the first column. FantasyAction and FashionAction use the same
        // values.
        mColorMatrix = new float[]{
                0.5326f, 0.1993f, 0.1993f, 0.0f,
                0.391f, 0.7243f, 0.391f, 0.0f,
                0.076f, 0.076f, 0.4093f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }
}
