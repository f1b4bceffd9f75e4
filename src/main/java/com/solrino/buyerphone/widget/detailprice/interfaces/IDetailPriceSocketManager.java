/*
 * Manager that opens, sends text over, and manually closes the bidding socket.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

public interface IDetailPriceSocketManager extends IDetailPriceBaseManager {

    void initSocket();

    void sendSocketMessage(String message);

    void manualCloseSocket();
}
