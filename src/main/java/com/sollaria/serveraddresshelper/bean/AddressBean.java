package com.sollaria.serveraddresshelper.bean;

/**
 * One server address the helper offers: its host and, when set, the description shown for it.
 */
public class AddressBean {
    private String addressHost;
    private String addressDescription;

    public String getAddressHost() {
        return addressHost;
    }

    public String getAddressDescription() {
        return addressDescription;
    }
}
