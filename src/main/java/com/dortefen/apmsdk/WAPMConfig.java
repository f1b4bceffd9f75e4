/*
 * Holds no state and has no effect: the constructor and every setter have empty bodies, so the
 * application, app key and each boolean option passed in are ignored.
 */
package com.dortefen.apmsdk;

import android.app.Application;

public final class WAPMConfig {
    public WAPMConfig(Application application, String appKey) {

    }

    public void setOpenDumpHeapService(boolean openDumpHeapService) {

    }

    public void setOpenGcService(boolean openGCService) {

    }

    public void setNeedPageLoadTime(boolean needPageLoadTime) {

    }

    public void setOpenBlockCanary(boolean openBlockCanary) {

    }

    public void setNeedLeakCanary(boolean needLeakCanary) {

    }

    public void setNeedDisplayBlockInfo(boolean needDisplayBlockInfo) {

    }

    public void setNeedDisplayLeakInfo(boolean needDisplayLeakInfo) {

    }

    public void setUploadPacket(boolean uploadPacket) {

    }
}
