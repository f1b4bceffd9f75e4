package com.solrino.library.networklibs;

/**
 * The network kinds a @NetWork method listens for; AUTO means any change.
 */
public enum NetType {
    AUTO, WIFI, MOBILE, CMNET, CMWAP, NONE
}
