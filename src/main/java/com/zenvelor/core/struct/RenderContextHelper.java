/*
 * Writes RenderContext's package-private fields, so classes outside this package can update a
 * context through one shared instance. Every method does nothing when the context is null. Most
 * setters overwrite a field, but setNextTimestamp and setRenderAbsoluteTime add to the current
 * value, and only RenderContext's stop or clear sets that value back to 0.
 */
package com.zenvelor.core.struct;

import java.util.HashMap;

public class RenderContextHelper {

    private RenderContextHelper() {
    }

    private static final RenderContextHelper instance = new RenderContextHelper();

    /**
     * Returns the one eagerly built instance for any tag; tag must be non-null, because getClass()
     * on null throws.
     */
    public synchronized static RenderContextHelper getInstance(Object tag) {
        String caller = tag.getClass().getName();

        return instance;
    }

    public void setOutputWidth(RenderContext rc, int value) {
        if (rc == null) {
            return;
        }
        rc.outputWidth = value;
    }

    public void setOutputHeight(RenderContext rc, int value) {
        if (rc == null) {
            return;
        }
        rc.outputHeight = value;
    }

    public void setLastTimestamp(RenderContext rc, long ts) {
        if (rc == null) {
            return;
        }
        rc.lastTimestamp = ts;
    }

    public void setTimestamp(RenderContext rc, long ts) {
        if (rc == null) {
            return;
        }
        rc.timestamp = ts;
    }

    /**
     * Adds ts to the field rather than replacing it: calls with 40 and then 40 leave nextTimestamp
     * at 80.
     */
    public void setNextTimestamp(RenderContext rc, long ts) {
        if (rc == null) {
            return;
        }
        rc.nextTimestamp += ts;
    }

    public void setStageIndex(RenderContext rc, int index) {
        if (rc == null) {
            return;
        }
        rc.stageIndex = index;
    }

    public void setDeltaTime(RenderContext rc, long dur) {
        if (rc == null) {
            return;
        }
        rc.deltaTime = dur;
    }

    public void setStageSize(RenderContext rc, int size) {
        if (rc == null) {
            return;
        }
        rc.stageSize = size;
    }

    /**
     * Accumulates like setNextTimestamp: absoluteRenderDur grows by size on each call until stop
     * resets it.
     */
    public void setRenderAbsoluteTime(RenderContext rc, long size) {
        if (rc == null) {
            return;
        }
        rc.absoluteRenderDur += size;
    }

    public void setActionIndex(RenderContext rc, int index) {
        if (rc == null) {
            return;
        }
        rc.actionIndex = index;
    }

    public void setActionSize(RenderContext rc, int size) {
        if (rc == null) {
            return;
        }
        rc.actionSize = size;
    }

    public void setDefaultTexture(RenderContext rc, TextureBundle texture) {
        if (rc == null) {
            return;
        }
        // Stored under the empty-string id, the only key that getDefaultTexture reads.
        HashMap<String, TextureBundle> typeTexture = rc.textures.get(RenderContext.TEXTURE_TYPE_DEFAULT);
        typeTexture.put("", texture);
    }

    public void setTexture(RenderContext rc, String type, String id, TextureBundle texture) {
        if (rc == null) {
            return;
        }
        // type must be one of RenderContext's six known types; any other string gives a null inner
        // map here and a NullPointerException on put. A texture already stored under id is
        // replaced.
        HashMap<String, TextureBundle> typeTexture = rc.textures.get(type);
        typeTexture.put(id, texture);
    }

    public void clearTexture(RenderContext rc, String type, String id) {
        if (rc == null) {
            return;
        }
        // Same rule on type as setTexture; removing an id that is absent does nothing.
        HashMap<String, TextureBundle> typeTexture = rc.textures.get(type);
        typeTexture.remove(id);
    }

    /**
     * 输出结束渲染
     */
    public void stop(RenderContext rc) {
        if (rc == null) {
            return;
        }
        // Keeps the stored textures; clear also empties them.
        rc.stop();
    }

    public void clear(RenderContext rc) {
        if (rc == null) {
            return;
        }
        rc.clear();
    }

}
