/*
 * Network contract: requestTest takes a String parameter and delivers String data through a
 * DataCallback.
 */
package com.sollaria.husky.provider.net;

import com.sollaria.husky.provider.net.core.HttpInterface;

public interface INetProvider {

    void requestTest(String param,HttpInterface.DataCallback<String> callback);
}
