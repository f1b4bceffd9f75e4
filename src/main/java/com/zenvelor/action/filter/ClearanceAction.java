/*
 * Curve-2D filter that uses the d1007_susan resource as its filter texture and keeps the color
 * matrix at identity; the nested generator builds instances from a JSONObject config.
 */
package com.zenvelor.action.filter;

import android.opengl.Matrix;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.dortefen.action.R;

import org.json.JSONObject;

public class ClearanceAction extends BaseCurve2DAction {

    public static final String NAME = "ClearanceAction";

    /**
     * generateEntity needs args[0] to be the JSONObject config; invokeStaticMethod returns null
     * for any name.
     */
    public static class ClearanceActionEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <RESULT> RESULT invokeStaticMethod(final String methodName, final Object[] args) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(final Object[] args) throws Exception {
            return (ENTITY) new ClearanceAction((JSONObject) args[0]);
        }
    }

    public ClearanceAction(final JSONObject config) throws Exception {
        super(config);
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads on every onAdded, with no check for an existing handle.
        mFilterTexture = OpenGlUtils.getTextureById(AndroidGlobalResource.getApplication(), R.raw.d1007_susan);
    }

    @Override
    protected void onInitMatrix() {
        // Resets the existing array in place instead of allocating a new one, so any value put
        // into mColorMatrix before onAdded is overwritten with identity.
        Matrix.setIdentityM(mColorMatrix, 0);
    }
}
