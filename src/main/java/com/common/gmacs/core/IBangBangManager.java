package com.common.gmacs.core;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.ShopParams;

/** What callers reach BangBangManager through. */
public interface IBangBangManager {

    void smartCardRequestSession(ShopParams shopParams, String sessionParam, String addrScrecet, BangBangCallback callback);

    void getAIWords(ShopParams shopParams, IMMessage message, BangBangCallback callback);

    void transferToKf(ShopParams shopParams, String consultId, BangBangCallback callback);

    void getShops(int bizLineId, int shopType, int tradeId, BangBangCallback callback);
}
