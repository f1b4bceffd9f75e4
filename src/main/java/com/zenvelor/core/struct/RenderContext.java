/*
 * Per-render state that renderers read: output size, the previous, current and next timestamps,
 * stage and action position, accumulated duration, and a texture table keyed by type and id. Most
 * fields are package-private and are written through RenderContextHelper in the same package,
 * while the getters here are public. The table holds one inner map per known type, built by
 * clear() in the constructor. Lookups fall back to a shared placeholder and never return null.
 */
package com.zenvelor.core.struct;

import java.util.HashMap;

public class RenderContext {
    public static final String TEXTURE_TYPE_DEFAULT = "default";
    public static final String TEXTURE_TYPE_INPUT = "input";
    public static final String TEXTURE_TYPE_STAGE = "stage";
    public static final String TEXTURE_TYPE_ACTION = "action";
    public static final String TEXTURE_TYPE_IMAGE = "image";
    public static final String TEXTURE_TYPE_TEXT = "text";
    private static final String[] textureTypes = {TEXTURE_TYPE_DEFAULT, TEXTURE_TYPE_INPUT, TEXTURE_TYPE_STAGE, TEXTURE_TYPE_ACTION, TEXTURE_TYPE_IMAGE, TEXTURE_TYPE_TEXT};

    /**
     * Linear scan of the six known types; null or an unknown string yields false.
     */
    public static boolean isTypeAvailable(String type) {
        for (String textureType : textureTypes) {
            if (textureType.equals(type)) {
                return true;
            }
        }

        return false;
    }

    int outputWidth = 0;
    int outputHeight = 0;

    long lastTimestamp = 0;
    long timestamp = 0;
    long nextTimestamp = 0;

    int stageIndex = 0;
    int stageSize = 0;

    int actionIndex = 0;
    int actionSize = 0;

    public long absoluteRenderDur = 0;
    public long deltaTime = 0;

    /**
     * The outer key is a type from textureTypes and the inner key a texture id; the default type
     * uses only the empty-string id.
     */
    final HashMap<String, HashMap<String, TextureBundle>> textures = new HashMap<>();

    /**
     * Returned for any miss, with texture id -1 and zero width, height and orientation.
     */
    private final TextureBundle emptyTexture = new TextureBundle(-1, 0, 0, 0);

    public RenderContext() {
        clear();
    }

    /**
     * Zeroes size, timestamps, indices and the accumulated duration, but keeps every stored
     * texture.
     */
    void stop() {
        outputWidth = 0;
        outputHeight = 0;

        lastTimestamp = 0;
        timestamp = 0;
        this.absoluteRenderDur = 0;
        nextTimestamp = 0;

        stageIndex = 0;
        stageSize = 0;

        actionIndex = 0;
        actionSize = 0;

    }

    /**
     * Creates each known type's inner map on first use and empties it on later calls, so after
     * construction textures.get(type) is non-null for all six types.
     */
    void clear() {
        stop();
        for (String type : textureTypes) {
            HashMap<String, TextureBundle> typetexture = textures.get(type);
            if (typetexture == null) {
                textures.put(type, new HashMap<String, TextureBundle>());
                continue;
            }
            typetexture.clear();
        }
    }

    public int getOutputWidth() {
        return this.outputWidth;
    }

    public int getOutputHeight() {
        return this.outputHeight;
    }

    public long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getNextTimestamp() {
        return this.nextTimestamp;
    }

    public long getRenderAbsoluteDur() {
        // Uses the accumulated absolute duration once it is positive; while it is 0, the current
        // timestamp is returned in its place.
        return this.absoluteRenderDur > 0 ? this.absoluteRenderDur : this.timestamp;
    }

    public long getDeltaTime() {
        return this.deltaTime;
    }

    public int getStageIndex() {
        return this.stageIndex;
    }

    public int getStageSize() {
        return this.stageSize;
    }

    public int getActionIndex() {
        return this.actionIndex;
    }

    public int getActionSize() {
        return this.actionSize;
    }

    public TextureBundle getDefaultTexture() {
        return getTexture(TEXTURE_TYPE_DEFAULT, "");
    }

    /**
     * An unknown type makes textures.get(type) null, so the chained get throws. The catch turns
     * that, like a missing id, into emptyTexture. For the default type the id argument is ignored.
     */
    public TextureBundle getTexture(String type, String id) {
        TextureBundle ret = null;
        try {
            if (TEXTURE_TYPE_DEFAULT.equals(type)) {
                ret = textures.get(type).get("");
            } else {
                ret = textures.get(type).get(id);
            }
            if (ret == null) {
                return emptyTexture;
            }
        } catch (Exception e) {
            return emptyTexture;
        } catch (Throwable e) {
            return emptyTexture;
        }

        return ret;
    }
}
