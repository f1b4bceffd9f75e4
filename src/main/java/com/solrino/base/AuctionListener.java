package com.solrino.base;

/**
 * Told the outcome of an auction-module flow (such as binding an account) that the host app acts on.
 */
public interface AuctionListener {
    void onAuctionCallBack(AuctionResult auctionResult);

    class AuctionResult {
        private final int code;
        private final String message;

        public AuctionResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
