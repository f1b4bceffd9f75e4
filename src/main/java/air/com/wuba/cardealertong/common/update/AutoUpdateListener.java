/*
 * Receives update-check callbacks and ignores the start, already-latest and error events it
 * overrides.
 */
package air.com.wuba.cardealertong.common.update;

/**
 * 版本更新监听
 * 能获取到是否有最新版本
 *
 */
public class AutoUpdateListener extends ManualUpdateListener {

    @Override
    public void onStart() {
        // 版本检测开始
    }

    @Override
    public void onShowNoUpdateUI() {
        // 当前已为最新版本
    }

    @Override
    public void onError(Throwable cause) {
        // 版本检测错误
    }

}
