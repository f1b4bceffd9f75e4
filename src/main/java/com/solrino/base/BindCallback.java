package com.solrino.base;

/**
 * Told how binding the dealer account to an auction account ended.
 */
public interface BindCallback {
    void onBindResult(int code, String message);

    /** Hands the outcome to the host app's auction listener. */
    class DefaultBindCallback implements BindCallback {
        @Override
        public void onBindResult(int code, String message) {
            AuctionListener listener = AccountManager.getInstance().getAuctionListener();
            if (listener != null) {
                listener.onAuctionCallBack(new AuctionListener.AuctionResult(code, message));
            }
        }
    }
}
