/*
 * Collects everything a login call sends: account name, password, client version, pcCode, cookie,
 * status, a protobuf ByteString session and device token, session timeout, a verification-code
 * session and string, and a PPU value. It is built either in one step through the eleven-argument
 * constructor or field by field through setters. PPU can be set only through its setter, because
 * the constructor takes no parameter for it. toString prints the fields for logging but replaces
 * the password with asterisks.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;
import com.google.protobuf.ByteString;

/**
 * 用户登录请求参数实体
 * 
 */
public class UserLoginRequest extends BaseCallbackEntity {

	private static final long serialVersionUID = -6755748800373495256L;

	private String userName;

	private String password;

	private String clientVersion;

	private String pcCode;

	private String cookie;

	private int status;

	private ByteString session;

	private ByteString deviceToken;

	private int sessionTimeout;

	private ByteString vcodeSession;

	private String vcodeUstring;
	
	private String PPU;
	
	public UserLoginRequest(){
		
	}

	/**
	 * Each argument is stored as given, including nulls, and PPU stays null when only this
	 * constructor is used.
	 */
	public UserLoginRequest(String userName, String password,
			String clientVersion, String pcCode, String cookie, int status,
			ByteString session, ByteString deviceToken, int sessionTimeout,
			ByteString vcodeSession, String vcodeUstring) {
		super();
		this.userName = userName;
		this.password = password;
		this.clientVersion = clientVersion;
		this.pcCode = pcCode;
		this.cookie = cookie;
		this.status = status;
		this.session = session;
		this.deviceToken = deviceToken;
		this.sessionTimeout = sessionTimeout;
		this.vcodeSession = vcodeSession;
		this.vcodeUstring = vcodeUstring;
	}

	/**
	 * The password is always rendered as the fixed text of six asterisks, so the output shows
	 * neither its content nor its length. PPU is left out of the text.
	 */
	@Override
	public String toString() {
		return "UserLoginRequest [userName=" + userName + ", password="
				+ "******" + ", clientVersion=" + clientVersion + ", pcCode="
				+ pcCode + ", cookie=" + cookie + ", status=" + status
				+ ", session=" + session + ", deviceToken=" + deviceToken
				+ ", sessionTimeout=" + sessionTimeout + ", vcodeSession="
				+ vcodeSession + ", vcodeUstring=" + vcodeUstring + "]";
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getPcCode() {
		return pcCode;
	}

	public void setPcCode(String pcCode) {
		this.pcCode = pcCode;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Session, device token and verification-code session are protobuf ByteString values, which
	 * are immutable, so keeping the reference shares no changeable state with the caller.
	 */
	public ByteString getSession() {
		return session;
	}

	public void setSession(ByteString session) {
		this.session = session;
	}

	public ByteString getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(ByteString deviceToken) {
		this.deviceToken = deviceToken;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public ByteString getVcodeSession() {
		return vcodeSession;
	}

	public void setVcodeSession(ByteString vcodeSession) {
		this.vcodeSession = vcodeSession;
	}

	public String getVcodeUstring() {
		return vcodeUstring;
	}

	public void setVcodeUstring(String vcodeUstring) {
		this.vcodeUstring = vcodeUstring;
	}

	public String getPPU() {
		return PPU;
	}

	/**
	 * The parameter is named pPU, so the assignment to the field PPU needs no this qualifier.
	 */
	public void setPPU(String pPU) {
		PPU = pPU;
	}
	

}
