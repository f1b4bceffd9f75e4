package com.belnotec.imcontrol;

import com.belnotec.protocol.ImBase;

/**
 * @ClassName: IControlNotify
 * @Description: 服务器推送接口
 */

public interface IControlNotify {
    /**
     * Status codes for the notify side; 0 and 1 are plain constants here and are not referenced by
     * the manager code shown.
     */
    public final static int OK = 0;
    public final static int SOCKET_EXCEPTION = 1;

    /**
     * 服务器推送数据
     *
     * @param resp
     */
    public void notifyCallback(ImBase.CProtocolServerResp resp);
}
