package com.zenvelor.core;

import com.zenvelor.core.struct.RenderContext;

/**
 * An action of the timeline. onInitialized follows parsing, onAdded and onRemoved bracket the
 * time the action is active, beforeRender, onRender and afterRender form one frame step, and
 * onReleased ends its life.
 */
public interface IAction {

    void onInitialized();

    void onAdded(RenderContext context);

    void beforeRender(RenderContext context);

    void onRender(RenderContext context);

    void afterRender(RenderContext context);

    void onRemoved(RenderContext context);

    void onReleased();
}
