package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * Follow/unfollow request of one car (the "req" of AUCTION_ATTENTION): the car's publish id, its car
 * source id (empty for a packaged lot), where the follow was made ("5" from every caller) and the
 * buyer's position. The server turns the car's follow state over.
 */
public class ReqAuctionAttention extends BaseBean {
	private String publishId;
	private String carSourceID;
	private String source;
	private String lat;
	private String lon;

	public ReqAuctionAttention(String publishId, String carSourceID, String source, String lat, String lon) {
		super();
		this.publishId = publishId;
		this.carSourceID = carSourceID;
		this.source = source;
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
