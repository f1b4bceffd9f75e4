package com.zenvelor.capture;

import com.zenvelor.core.struct.TextureBundle;

import org.json.JSONObject;

/**
 * What a renderer of the engine tells its host: each rendered frame as a texture, its errors
 * (code and message) and the effect description it has loaded.
 */
public interface IRendererListener {
    void onRendering(int textureId, TextureBundle textureBundle);

    void onError(int errorCode, String errorMessage);

    void onJsonLoaded(JSONObject jsonObject);
}
