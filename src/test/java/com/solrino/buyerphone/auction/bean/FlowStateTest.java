package com.solrino.buyerphone.auction.bean;

import static org.junit.Assert.assertEquals;

import com.solrino.buyerphone.auction.bean.resp.RespBiddingCarDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketDealBean;

import org.junit.Test;

/** The bid and deal states the auction detail page shows, from the server's car detail and deal messages. */
public class FlowStateTest {

    private static RespBiddingCarDetailBean car(int state, String myPrice, String highPrice) {
        RespBiddingCarDetailBean bean = new RespBiddingCarDetailBean();
        bean.setState(state);
        bean.setMyTenderPrice(myPrice);
        bean.setTenderHighPrice(highPrice);
        return bean;
    }

    private static RespSocketDealBean deal(int returnType, String myPrice, int isHighPrice) {
        RespSocketDealBean bean = new RespSocketDealBean();
        bean.setReturnType(returnType);
        bean.setMyHighPrice(myPrice);
        bean.setIsHighPrice(isHighPrice);
        return bean;
    }

    @Test
    public void myBidAgainstTheHighestBidWhileBidding() {
        assertEquals(FlowState.BID_PRICE, FlowState.getBiddingState(car(0, "0", "5.2")));
        // a tie counts as the highest bid
        assertEquals(FlowState.BID_PRICE_HIGH, FlowState.getBiddingState(car(0, "5.2", "5.2")));
        assertEquals(FlowState.BID_PRICE_NOT_HIGH, FlowState.getBiddingState(car(0, "5.1", "5.2")));
        assertEquals(FlowState.WAIT_BIDDING_PRICE_NOT_HIGH, FlowState.getBiddingState(car(1, "4.9", "5.2")));
    }

    @Test
    public void permissionMarginAndPauseComeBeforeThePrices() {
        RespBiddingCarDetailBean noRight = car(0, "5.2", "5.2");
        noRight.setCanAuction(2);
        noRight.setFundIsNull(1);
        assertEquals(FlowState.BID_WITHOUT_PERMISSION, FlowState.getBiddingState(noRight));
        RespBiddingCarDetailBean noMargin = car(0, "5.2", "5.2");
        noMargin.setFundIsNull(1);
        noMargin.setIsSuspend(1);
        assertEquals(FlowState.BID_LESS_MARGIN, FlowState.getBiddingState(noMargin));
        RespBiddingCarDetailBean paused = car(0, "5.2", "5.2");
        paused.setIsSuspend(1);
        assertEquals(FlowState.BIDDING_SUSPEND, FlowState.getBiddingState(paused));
    }

    @Test
    public void dealMessagesTellWhetherIBidAndLed() {
        assertEquals(FlowState.WAIT_DEAL_PRICE_HIGH, FlowState.getDealState(deal(1, "6.0", 1)));
        assertEquals(FlowState.WAIT_DEAL_NO_PRICE, FlowState.getDealState(deal(1, "0", 1)));
        assertEquals(FlowState.LIU_PAI_PRICE_NOT_HIGH, FlowState.getDealState(deal(2, "6.0", 0)));
        assertEquals(FlowState.DEAL_PRICE_NOT_HIGH, FlowState.getDealState(deal(4, "6.0", 0)));
        assertEquals(FlowState.DEAL_NO_PRICE, FlowState.getDealState(deal(4, "", 0)));
    }
}
