/*
 * Response that stores broker parameters in a map keyed by broker type, using the two integer
 * constants 1 and 2 as type values.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.HashMap;

public class GetBrokerResponse extends BaseCallbackEntity{
	
	//租房信息
	public static final int BROKER_TYPE_ZUFANG   = 1;
	//二手信息
	public static final int BROKER_TYPE_ERSHOU   = 2;
	//按经纪人类别存放的参数
	private HashMap<Integer, BrokerParam> map;
	
	
	
	/**
	 * Returns the stored map itself, which stays null until setMap is called, because no
	 * constructor fills it.
	 */
	public HashMap<Integer, BrokerParam> getMap() {
		return map;
	}

	public void setMap(HashMap<Integer, BrokerParam> map) {
		this.map = map;
	}


}
