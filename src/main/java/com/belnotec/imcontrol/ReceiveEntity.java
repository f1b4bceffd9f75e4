/*
 * Parks one server push, its header plus parsed response, while push delivery is closed; the
 * manager builds these with message set to null and later passes resp to the notify callback.
 */
package com.belnotec.imcontrol;

import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;

import java.io.Serializable;

/**
 * @ClassName: ReceiveEntity
 * @Description: 接收到的服务器推送消息
 */
public class ReceiveEntity implements Serializable {
    public CSHeader csHeader;
    public ImBase.CProtocolServerResp resp;
    public MessageQueueObject message;

    public ReceiveEntity(CSHeader csHeader, ImBase.CProtocolServerResp resp, MessageQueueObject message) {
        this.csHeader = csHeader;
        this.resp = resp;
        this.message = message;
    }
}
