/*
 * Curve-2D filter that uses the d1008_shishang resource as its filter texture and a fixed 4x4
 * color matrix; the nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.dortefen.action.R;

import org.json.JSONObject;

public class FashionAction extends BaseCurve2DAction {

    public static final String NAME = "FashionAction";

    /**
     * generateEntity casts args[0] to JSONObject; invokeStaticMethod returns null for any name.
     */
    public static class FashionActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new FashionAction((JSONObject) args[0]);
        }
    }

    public FashionAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads on every onAdded, with no check for an existing handle.
        mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1008_shishang);
    }

    @Override
    protected void onInitMatrix() {
        // Same values as ClassicalAction and FantasyAction, uploaded column-major.
        mColorMatrix = new float[]{
                0.5326f, 0.1993f, 0.1993f, 0.0f,
                0.391f, 0.7243f, 0.391f, 0.0f,
                0.076f, 0.076f, 0.4093f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }
}
