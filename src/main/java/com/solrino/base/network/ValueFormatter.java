package com.solrino.base.network;

import com.solrino.library.http.HttpResponseListener;

/**
 * The sign-contract check of an authorised car-pickup person (name and ID number), whose answer,
 * a {@code CommonBean} (code 0: the person may be added), comes to the listener under request
 * code 14036. No address of this check is in the first commit, so no request is sent and no
 * answer comes.
 */
public class ValueFormatter {

    public static final int REQUEST_SIGN_CONTRACT_STATUS = 14036;

    private final HttpResponseListener listener;

    public ValueFormatter(HttpResponseListener listener) {
        this.listener = listener;
    }

    public void checkSignContractStatus(String name, String idCardNo) {
        // No address of the check is known: nothing is sent.
    }
}
