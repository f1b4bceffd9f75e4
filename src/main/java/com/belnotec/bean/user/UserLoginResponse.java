/*
 * Holds what a login call returns: uid, username, a session ByteString, a verification-code
 * session and picture as ByteStrings, and a pcCode. It is filled either all at once by the
 * six-argument constructor or through setters after the no-argument constructor.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;
import com.google.protobuf.ByteString;

/**
 * 用户登录返回结果实体
 *
 */
public class UserLoginResponse extends BaseCallbackEntity {

	private static final long serialVersionUID = -6952116801933942751L;

	private long uid;
	private String username;
	private ByteString session;
	private ByteString vcodeSession;
	private ByteString vcodePic;
	private String pcCode;
	
	/**
	 * Leaves uid at 0 and every reference field null until setters run.
	 */
	public UserLoginResponse() {
		
	}

	public UserLoginResponse(long uid, String username, ByteString session,
			ByteString vcodeSession, ByteString vcodePic, String pcCode) {
		super();
		this.uid = uid;
		this.username = username;
		this.session = session;
		this.vcodeSession = vcodeSession;
		this.vcodePic = vcodePic;
		this.pcCode = pcCode;
	}

	/**
	 * Unlike UserLoginRequest, this text masks nothing, and each ByteString field is printed
	 * through its own toString.
	 */
	@Override
	public String toString() {
		return "UserLoginResponse [uid=" + uid + ", username=" + username
				+ ", session=" + session + ", vcodeSession=" + vcodeSession
				+ ", vcodePic=" + vcodePic + ", pcCode=" + pcCode + "]";
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public ByteString getSession() {
		return session;
	}

	public void setSession(ByteString session) {
		this.session = session;
	}

	public ByteString getVcodeSession() {
		return vcodeSession;
	}

	public void setVcodeSession(ByteString vcodeSession) {
		this.vcodeSession = vcodeSession;
	}

	public ByteString getVcodePic() {
		return vcodePic;
	}

	public void setVcodePic(ByteString vcodePic) {
		this.vcodePic = vcodePic;
	}

	public String getPcCode() {
		return pcCode;
	}

	public void setPcCode(String pcCode) {
		this.pcCode = pcCode;
	}

}
