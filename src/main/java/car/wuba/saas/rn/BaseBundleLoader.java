package car.wuba.saas.rn;

import car.wuba.saas.baseRes.application.BaseApp;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.dortefen.wblog.WLog;

import java.io.File;
import java.io.IOException;

public class BaseBundleLoader extends JSBundleLoader {

    private static final String TAG = BaseBundleLoader.class.getSimpleName();
    private String BUNDLE_ASSET_FOLDER;

    /**
     * 可能文件不存在，需要先判断
     */
    private String BASE_BUNDLE_NAME;
    /**
     * Asset path used for the base bundle only when no base file exists on disk and
     * existAssetBaseBundle reports it among the assets.
     */
    private String BASE_BUNDLE_ASSET = "";

    private String bundleLocation;


    /**
     * 自定义bundle 加载方式,如果本地没有basebundle，将默认加载assets\\ 下的basebundle
     *
     * @param bundleLocation js bundle的绝对路径，例如： “/data/user/0/com.dortefen.saas/cache/xx/index.bundle”；
     */
    BaseBundleLoader(String bundleLocation) {
        this.bundleLocation = bundleLocation;
        // For a cache file at /dir/index.jsbundle this sets the folder to /dir and the base bundle
        // to /dir/common.bundle. The asset fallback becomes "/dir/" with a trailing separator.
        File baseBundleCacheFile = FileUtil.getCacheFile("index.jsbundle", "index.jsbundle");
        this.BUNDLE_ASSET_FOLDER = baseBundleCacheFile.getParent();

        this.BASE_BUNDLE_NAME = baseBundleCacheFile.getParent() + File.separator + "common.bundle";

        this.BASE_BUNDLE_ASSET = baseBundleCacheFile.getParent()+File.separator;

    }


    /**
     * 自定义bundle具体的路径加载方式
     *
     * @param bundleLocation  主要js bundle的绝对路径，例如： “/data/user/0/com.dortefen.saas/cache/xx/index.bundle”
     * @param ASSET_FOLDER    查找basebundle的assets目录
     * @param BASE_BUNDLE     basebundle的路径，例如：“/data/user/0/com.dortefen.saas/cache/xx/base.bundle”
     * @param BASE_BUNDLE_ASSET 本地文件不存在时加载的assets中的basebundle
     */
    BaseBundleLoader(String bundleLocation, String ASSET_FOLDER, String BASE_BUNDLE, String BASE_BUNDLE_ASSET) {
        this.bundleLocation = bundleLocation;
        this.BUNDLE_ASSET_FOLDER = ASSET_FOLDER;
        this.BASE_BUNDLE_NAME = BASE_BUNDLE;
        this.BASE_BUNDLE_ASSET = BASE_BUNDLE_ASSET;

    }

    /**
     * 判断assets目录下面是否有basebundle文件
     *
     * @return
     */
    private boolean existAssetBaseBundle() {
        try {
            // Returns true only when some entry directly under BUNDLE_ASSET_FOLDER equals
            // BASE_BUNDLE_NAME exactly. An IOException is logged and yields false.
            String[] list = BaseApp.getInstance().getAssets().list(BUNDLE_ASSET_FOLDER);
            for (String dir : list) {
                if (BASE_BUNDLE_NAME.equals(dir)) {
                    return true;
                }
            }
        } catch (IOException e) {
            WLog.e(TAG, "existAssetBaseBundle IOException_______" + e);
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 优先加载沙盒中的basebundle文件，如果没有就加载assets中的basebundle文件
     */
    @Override
    public String loadScript(CatalystInstanceImpl catalystInstance) {
        try {

            // The base bundle is evaluated before the main one, so the main script runs after the
            // shared code it builds on is in place.
            if (bundleLocation.startsWith("assets://") && BASE_BUNDLE_NAME.startsWith("assets://")) {
                createAssetLoader(BaseApp.getInstance(), BASE_BUNDLE_NAME, false).loadScript(catalystInstance);
                createAssetLoader(BaseApp.getInstance(), bundleLocation, false).loadScript(catalystInstance);
            } else {
                File baseBundleFile = new File(BASE_BUNDLE_NAME);
                if (baseBundleFile.exists()) {
                    createFileLoader(baseBundleFile.getPath()).loadScript(catalystInstance);
                } else if (existAssetBaseBundle()) {
                    createAssetLoader(BaseApp.getInstance(), BASE_BUNDLE_ASSET, false).loadScript(catalystInstance);
                }
                // Runs even when neither a base file nor a base asset was found, so in that case
                // only the main bundle is loaded.
                createFileLoader(bundleLocation).loadScript(catalystInstance);
            }

        } catch (Exception e) {
            WLog.e(TAG, "loadScript Exception_______" + e);
            e.printStackTrace();
            // Wrapping in RuntimeException lets the failure reach the React Native caller instead
            // of being swallowed after logging.
            throw new RuntimeException(e);
        }
        // Callers get bundleLocation only when loading did not fail.
        return bundleLocation;
    }
}
