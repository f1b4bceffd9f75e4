package com.solrino.base.g;

import com.solrino.base.pojo.AuctionSubscribeBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a AuctionSubscribeBean for the home model (notify id 161001).
 */
public class AuctionSubscribeLoader extends HomeLoader {
    public AuctionSubscribeLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/auctionSubscribe", 161001, AuctionSubscribeBean.class);
    }
}
