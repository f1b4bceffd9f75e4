package com.solrino.base.common;

/**
 * The auction's web pages that the mine page opens.
 */
public class WebUrls {
    /** the member adviser page; the caller adds "sessionId=…&isTest=…" */
    public static final String MEMBER_ADVISER = "https://auction-h5.example/member/adviser?";
}
