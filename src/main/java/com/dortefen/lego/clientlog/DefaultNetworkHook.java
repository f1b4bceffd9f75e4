/*
 * Default upload path: sends one file together with form parameters and headers as a single HTTP
 * request, then passes the response string to the optional callback.
 */
package com.dortefen.lego.clientlog;

import com.dortefen.lego.network.DefultParser;
import com.dortefen.lego.network.HttpUtils;
import com.dortefen.lego.network.Request;

import java.io.File;
import java.util.Map;

public class DefaultNetworkHook extends AbsLegoNetworkHook {
    @Override
    public boolean doSendFileToServer(String url, String formname, String file, Map<String, String> params, Map<String, String> headers, final ISendResult result) {
        Request<String> request = new Request<String>()
                .setUrl(url)
                .addParamMap(params)
                .addFile(formname, new File(file))
                .addHeaderMap(headers)
                .setParser(new DefultParser())
                .setListener(new Request.Listener<String>() {
                    @Override
                    public void onResult(String o) {
                        if (result != null) {
                            result.onResult(o);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (result != null) {
                            // An error is reported as an empty string, so the callback cannot tell
                            // a failure from an empty response.
                            result.onResult("");
                        }
                    }
                });
        HttpUtils.doRequest(request);
        // True only means the request was handed to HttpUtils, not that the upload succeeded.
        return true;
    }


}
