/*
 * Groups channel listings: list holds titled groups whose items are RespChannelData, while xqlist
 * and dblist hold RespChannelData directly. All three lists have getters only, so no code in this
 * class fills them, and they stay null until set by other means.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespChannelDayJava extends BaseBean {
	
	private List<RespList> list;
	
	private List<RespChannelData> xqlist;	//细区
	private List<RespChannelData> dblist;	//点滴
	 
	public List<RespList> getList() {
		return list;
	}
	
	
	public List<RespChannelData> getXqlist() {
		return xqlist;
	}


	public List<RespChannelData> getDblist() {
		return dblist;
	}


	/**
	 * A non-static inner class, so creating one in Java needs an enclosing RespChannelDayJava
	 * instance.
	 */
	public class RespList extends BaseBean {

		private String channelDateTitle;	// 分组时间标题
		private String channelListTitle;	// 分组标题
		private List<RespChannelData> chanelItems;	// 车源数据

		public String getChannelDateTitle() {
			return channelDateTitle;
		}

		public String getChannelListTitle() {
			return channelListTitle;
		}

		public List<RespChannelData> getChanelItems() {
			return chanelItems;
		}

		@Override
		public BaseBean getThis() {
			return this;
		}
	}

	@Override
	public BaseBean getThis() {
		return this;
	}

}
