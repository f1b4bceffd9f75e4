/*
 * Creates SubscribeType entries: type 0 with no item for the add entry, and type 1 wrapping the
 * given SubscribeItem for a normal entry.
 */
package com.solrino.buyerphone.pojo.factory;

import com.solrino.buyerphone.pojo.SubscribeItem;
import com.solrino.buyerphone.pojo.SubscribeType;

public class SubscribeTypeFactory {

	public static SubscribeType getAddSubscribeType(){
		return new SubscribeType(0);
	}
	public static SubscribeType getNormalSubscribeType(SubscribeItem item){
		return new SubscribeType(1,item);
	}
}
