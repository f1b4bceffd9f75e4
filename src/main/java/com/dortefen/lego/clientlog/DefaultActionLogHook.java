/*
 * Fallback hook that LegoPlugin.getHook installs when none was registered; it adds nothing to the
 * map.
 */
package com.dortefen.lego.clientlog;

import java.util.Map;

public class DefaultActionLogHook extends ActionLogHook {
    @Override
    public void dealCommonParamOnService(Map<String, String> params) {
    }
}
