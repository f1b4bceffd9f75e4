package com.common.gmacs.parse.tunnel;

/** Data another client sent straight through the IM connection. */
public class TunnelEntity {
    public String senderId;
    public int senderSource;
    public String data;
}
