/*
 * Carries three strings for a signing step: signUrl, path and successUrl. It does not extend
 * BaseBean, and its getters return null for any field never set.
 */
package com.solrino.base.bean.resp;

public class RespSignBean {
	private String signUrl;
	private String path;
	private String successUrl;
	
	public String getSignUrl() {
		return signUrl;
	}
	
	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getSuccessUrl() {
		return successUrl;
	}
	
	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}
	
	
}
