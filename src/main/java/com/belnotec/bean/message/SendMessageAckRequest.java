/*
 * Adds no fields of its own and carries only the inherited response code, which starts at 1.
 */
package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 发消息应答Request
 */
public class SendMessageAckRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = -6357981819520134607L;

}
