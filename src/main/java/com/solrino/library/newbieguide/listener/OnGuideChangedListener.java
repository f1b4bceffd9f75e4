/*
 * Notified with the guide Controller when a guide is shown or removed.
 */
package com.solrino.library.newbieguide.listener;

import com.solrino.library.newbieguide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
