package com.quanebex.annotation;

/**
 * One route of a MetaX router table; {@link com.quanebex.router.IMetaXRouter#loadInto} files them by path.
 */
public class RouteMeta {
}
