/*
 * Lazily creates one ServiceLoader over IProvider on the first getLoader call and returns that
 * same instance on later calls, unless the public field is replaced.
 */
package car.wuba.saas.router.provider;

import java.util.ServiceLoader;

/**
 * 获取需要使用的Provider。
 *
 */

public class ProviderLoader {
    public static ServiceLoader<IProvider> loader;

    public static ServiceLoader<IProvider> getLoader() {
        if (loader == null) {
            loader = ServiceLoader.load(IProvider.class);
        }
        return loader;
    }
}
