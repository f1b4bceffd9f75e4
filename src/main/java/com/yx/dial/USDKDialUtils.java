/*
 * Pushes three config blocks into the UGoManager engine before a call. The TCP settings are
 * written with TCP disabled. The general settings carry the caller's phone and uid. The media
 * settings are read first, then written back with only FEC changed.
 */
package com.yx.dial;

import com.gl.softphone.UGoAPIParam;
import com.gl.softphone.UGoManager;

public class USDKDialUtils {


    /**
     * 获取rtpp地址
     */
    UGoAPIParam.RtppSrvConfig[] rtppConfig = null;
    /**
     * 底層配置信息
     *
     * @param uid
     * @param phone
     */
    public static void UGo_SetConfig(String uid, String phone) {

        {
            UGoAPIParam.TcpConfig stTcpCfg = new UGoAPIParam.TcpConfig();
            stTcpCfg.tcp_enabled = false;
            UGoManager.getInstance().pub_UGoSetConfig(1, stTcpCfg, 0);
        }

        {
            UGoAPIParam.UGoConfig stUGoCfg = new UGoAPIParam.UGoConfig();
            stUGoCfg.rc4_enabled = false;
            stUGoCfg.video_enabled = false;
            stUGoCfg.pb_enabled = false;

            stUGoCfg.platform = 4;
            stUGoCfg.brand = "uxin";
            stUGoCfg.phone = phone;
            stUGoCfg.uid = uid;
            UGoManager.getInstance().pub_UGoSetConfig(0, stUGoCfg, 0);
        }

        {
            UGoAPIParam.MediaConfig stMediaCfg = new UGoAPIParam.MediaConfig();
            // Reading before writing keeps the engine's current media values, so only ucFecEnable
            // changes.
            UGoManager.getInstance().pub_UGoGetConfig(100, stMediaCfg, 0);
            stMediaCfg.ucFecEnable = 1;
            UGoManager.getInstance().pub_UGoSetConfig(100, stMediaCfg, 0);
        }
    }
}
