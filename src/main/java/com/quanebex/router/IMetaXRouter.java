/*
 * Lets an implementer add its String-keyed RouteMeta entries into a map that the caller supplies.
 */
package com.quanebex.router;

import com.quanebex.annotation.RouteMeta;

import java.util.Map;

public interface IMetaXRouter {
    void loadInto(Map<String, RouteMeta> routeMetaMap);
}
