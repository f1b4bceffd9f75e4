package com.telnetor.sdk.order;

import java.io.Serializable;

/**
 * The agent that takes a payment the merchant can't make online: its name, contact and phones.
 */
public class AgentsInfo implements Serializable {

	private String proxyName;
	private String linkMan;
	private String mobile;
	private String tel;

	public String getProxyName() {
		return proxyName;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTel() {
		return tel;
	}
}
