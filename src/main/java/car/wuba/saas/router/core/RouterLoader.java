/*
 * Holds the router's static registries and resolves keys against them. init fills them once: from
 * the register's maps, or, when the register has no services, by walking every loaded provider and
 * the service classes it registers. Lookups then map a provider key to a cached or newly created
 * instance, a service key to its class, an action key to a reflected method, and a bare action
 * path to a full router URL. Several lookups accept a path with or without a slash and try both
 * forms. All state is static and shared, so every caller sees the same tables.
 */
package car.wuba.saas.router.core;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.router.ASMAutoRegister;
import car.wuba.saas.router.Constants;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.provider.ProviderLoader;
import car.wuba.saas.router.service.IService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h1>路由组件加载器</h1>
 */
public class RouterLoader {

    /**
     * 保存provider和service的关系
     */
    private static Map<String, Map<String, Class<? extends IService>>> routers
            = new HashMap<String, Map<String, Class<? extends IService>>>();

    /**
     * provider的key和provider绑定关系的map
     */
    private static Map<String, IProvider> providerMap = new HashMap<String, IProvider>();

    /**
     * Provider key to provider class; every provider and service existence check reads it, and
     * instances are created from it on demand.
     */
    private static Map<String, Class<? extends IProvider>> pMap = new HashMap<>();

    /**
     * Service key to service class; when two services share a key, the one registered later
     * replaces the earlier.
     */
    private static Map<String, Class<? extends IService>> sMap = new HashMap<>();

    /**
     * Action key to the name of the service method it invokes, used when no per-service mapping is
     * found.
     */
    private static Map<String, String> aMap = new HashMap<>();

    /**
     * Service key to its own action-key-to-method-name map; getUrlByPath searches it to find which
     * service owns a path, and getMethod prefers it over the global map.
     */
    private static Map<String, HashMap<String, String>> serviceAndActionMethodMap = new HashMap<>();

    public static void init() {
        ASMAutoRegister register = new ASMAutoRegister();
        HashMap<String, Class<? extends IService>> serviceHashMap = register.getServiceHashMap();
        register.getCategoryNames();
        // A non-null, non-empty service map from the register means the tables are already known,
        // so the provider scan below is skipped entirely.
        if (serviceHashMap != null && serviceHashMap.size() > 0) {
            //进行asm扫包时生成代码
            sMap.putAll(register.getServiceHashMap());
            pMap.putAll(register.getProviderHashMap());
            aMap.putAll(register.getActionHashMap());
            serviceAndActionMethodMap.putAll(register.getServiceAndActionHashMap());
            return;
        }

        // On this path providerMap is filled with the loaded instances, so getProviderFromKey does
        // not create new ones for these keys.
        Iterable<IProvider> providers = ProviderLoader.getLoader();
        List<Class<? extends IService>> serviceList;
        Map<String, Class<? extends IService>> serviceMap;
        String serviceKey = "";
        String key = "";

        //普通调用扫描
        for (IProvider provider : providers) {
            key = RouterParser.getKeyFromProvider(provider);
            // The first provider to claim a key wins; a later one with the same key is not stored,
            // yet its services are still registered below.
            if (!TextUtils.isEmpty(key) && !isHasProvider(key)) {
                pMap.put(key, provider.getClass());
                providerMap.put(key, provider);
            }
            serviceList = provider.registerServices();
            if (serviceList != null && !serviceList.isEmpty()) {
                serviceMap = new HashMap<>();
                for (Class<? extends IService> service : serviceList) {
                    serviceKey = RouterParser.getKeyFromService(service);
                    serviceMap.put(serviceKey, service);
                    sMap.put(serviceKey, service);
                }
            }
        }
    }

    public static boolean isHasProvider(String key) {
        if (pMap.containsKey(key)) {
            return true;
        }

        return false;
    }

    public static boolean isContainPath(Map<String, String> map, String path) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        Map.Entry<String, String> entry;
        String key;
        String temp = "";
        // Builds the alternate form by toggling a slash: "login" becomes "/login", "/login"
        // becomes "login", and "a/b" becomes "ab". A map key equal to either form counts as a
        // match.
        if (path.contains("/")) {
            temp = path.replace("/", "");
        } else {
            temp = "/" + path;
        }
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            if (TextUtils.equals(path, key)) {
                return true;
            }
            if (!TextUtils.isEmpty(temp)) {
                if (TextUtils.equals(temp, key)) {
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * 根据path获取url
     * @param path
     * @return
     */
    public static String getUrlByPath(String path) throws Exception {
        String url = "";
        String host = "";
        if (isContainPath(aMap, path)) {
            int count = 0;

            //查找包含path的集合并且路径保证在serviceAndActionMethodMap的value中唯一
            Iterator<Map.Entry<String, HashMap<String, String>>> iterator = serviceAndActionMethodMap.entrySet().iterator();
            Map.Entry<String, HashMap<String, String>> entry;

            while (iterator.hasNext()) {
                entry = iterator.next();
                if (isContainPath(entry.getValue(), path)) {
                    // A second service owning the same path makes it ambiguous, so the method
                    // throws instead of choosing one.
                    if (count > 0) {
                        throw new Exception(path + " not allow have the same path,please make ture the path is the only one.");
                    }
                    // The matching service key becomes the host, and with a single match the url
                    // is just that key.
                    host = entry.getKey();
                    url = url + host;
                    count++;
                }
            }

            // host is the matching service's key.
            if (sMap.containsKey(host)) {
                //获取到servlieclass
                Class<? extends  IService> sClass = sMap.get(host);
                //寻找serviceClass对应的provider
                Iterator<Map.Entry<String, Class<? extends IProvider>>> iterator2 = pMap.entrySet().iterator();
                Map.Entry<String, Class<? extends IProvider>> entry2;
                String pHost;
                Class<? extends IProvider> pClass;
                IProvider provider;
                while (iterator2.hasNext()) {
                    entry2 = iterator2.next();
                    pHost = entry2.getKey();
                    pClass = entry2.getValue();
                    try {
                        // Each provider class is instantiated afresh for this check rather than
                        // taken from providerMap; a class that cannot be created is logged and
                        // skipped.
                        provider = pClass.newInstance();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        provider = null;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        provider = null;
                    }

                    if (provider != null
                            && provider.registerServices().contains(sClass)) {
                        url = "://" + pHost + "/" + url;
                        break;
                    }
                }

            }
            Log.d(Constants.ROUTER_LOG_TAG, "url:" + Constants.ROUTER_SCHEMA + url);
            return Constants.ROUTER_SCHEMA + url;
        }
        // Neither form of the path is a known action key.
        return "";
    }

    /**
     * Checks both keys independently, so the service need not be one that this provider
     * registered.
     */
    public static boolean isHasService(String pkey, String skey) {
        if (!isHasProvider(pkey)) {
            return false;
        }
        if (!pMap.containsKey(pkey) || !sMap.containsKey(skey)) {
            return false;
        }
        return true;
    }

    public static IProvider getProviderFromKey(String key) {
        if (!isHasProvider(key)) {
            return null;
        }
        // Providers known only by class are instantiated on first lookup and cached.
        IProvider provider = providerMap.get(key);
        if (provider == null) {
            try {
                // If creation fails, nothing is cached and null is returned, so the next lookup
                // tries again.
                provider = pMap.get(key).newInstance();
                providerMap.put(key, provider);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return provider;
    }

    public static Class<? extends IService> getService(String pkey, String skey) {
        if (!isHasService(pkey, skey)) {
            return null;
        }

        return sMap.get(skey);
    }

    /**
     * 获取需要的method
     * @param cls
     * @param hostKey
     * @param methodKey
     * @return
     */
    public static Method getMethod(Class<? extends IService> cls, String hostKey, String methodKey) {
        String tempKey = "";
        // Same slash toggle as isContainPath: the exact key is tried first, then this alternate
        // form.
        if (methodKey.contains("/")) {
            tempKey = methodKey.replace("/", "");
        } else {
            tempKey = "/" + methodKey;
        }
        if (aMap.get(methodKey) != null) {
            String realKey = null;
            // A mapping under the calling service's key wins over the global aMap, so two services
            // can bind the same action key to different method names.
            HashMap<String, String> hostMap = serviceAndActionMethodMap.get(hostKey);
            if (hostMap != null) {
                realKey = hostMap.get(methodKey);
            }
            if (realKey == null) {
                realKey = aMap.get(methodKey);
            }

            // With no class given, the service registered under hostKey is used.
            if (cls == null) {
                cls = sMap.get(hostKey);
            }
            if (cls != null) {
                try {
                    // A public method taking one String is preferred, and a public no-argument
                    // method of the same name is the fallback; if both are missing, resolution
                    // goes on with the alternate key.
                    return cls.getMethod(realKey, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    try {
                        return cls.getMethod(realKey);
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

        // Repeats the resolution with the slash-toggled key when the exact key found nothing.
        if (aMap.get(tempKey) != null) {
            String realKey = null;
            HashMap<String, String> hostMap = serviceAndActionMethodMap.get(hostKey);
            if (hostMap != null) {
                realKey = hostMap.get(tempKey);
            }
            if (realKey == null) {
                realKey = aMap.get(tempKey);
            }

            if (cls == null) {
                cls = sMap.get(hostKey);
            }
            if (cls != null) {
                try {
                    return cls.getMethod(realKey, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    try {
                        return cls.getMethod(realKey);
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

        // Last resort: scans declared methods by Action key or method name; without a class
        // there is nothing to scan.
        if (cls == null) {
            return null;
        }
        // Only methods declared on the class itself and annotated with Action are considered; a
        // match on the annotation key or the method name, in either slash form, is returned.
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(Action.class)) {
                Action action = method.getAnnotation(Action.class);
                if (action.key().equals(methodKey) || method.getName().equals(methodKey)
                        || action.key().equals(tempKey) || method.getName().equals(tempKey)) {
                    return method;
                }
            }
        }
        //如果没找到，直接返回null
        return null;
    }

    /**
     * clear all cache
     */
    public static void clear() {
        // Empties the instance cache but leaves the key-to-class tables, so later provider lookups
        // recreate instances from pMap.
        routers.clear();
        providerMap.clear();
    }
}
