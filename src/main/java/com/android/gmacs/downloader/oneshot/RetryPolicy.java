/*
 * Supplies the timeout and retry count for the current attempt. retry receives the failure and may
 * throw a VolleyError.
 */
package com.android.gmacs.downloader.oneshot;

import com.android.volley.VolleyError;

public interface RetryPolicy {
    public int getCurrentTimeout();


    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
