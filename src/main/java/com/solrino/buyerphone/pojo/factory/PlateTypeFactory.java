/*
 * Creates plate KeyValue entries whose last argument carries one of the codes NO_LIMIT,
 * ALL_PROVINCE, CITY or ADD_PLATE as text, for example "-1" for the fixed 不限 entry. Each entry
 * passes 0 as the second argument.
 */
package com.solrino.buyerphone.pojo.factory;

import com.solrino.base.pojo.KeyValue;

public class PlateTypeFactory {

	public static final int NO_LIMIT = -1;

	public static final int ALL_PROVINCE = 0;

	public static final int CITY = 1;

	public static final int ADD_PLATE=-2;

	public static KeyValue<String, Integer> getNoLimitPlate() {
		return new KeyValue<String, Integer>("不限", 0, true,
				String.valueOf(NO_LIMIT));
	}
	public static KeyValue<String,Integer> getAddPlate(String plate){
	    // Uses the constructor form without the boolean argument that the other three pass as
	    // true.
	    return new KeyValue<String, Integer>(plate,0,String.valueOf(ADD_PLATE));
	}
	public static KeyValue<String, Integer> getAllProvince(String plate) {
		return new KeyValue<String, Integer>(plate, 0, true,
				String.valueOf(ALL_PROVINCE));
	}

	public static KeyValue<String, Integer> getCityPlate(String plate) {
		return new KeyValue<String, Integer>(plate, 0, true,
				String.valueOf(CITY));
	}
}
