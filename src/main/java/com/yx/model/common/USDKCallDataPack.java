package com.yx.model.common;

/**
 * A call signalling packet from the VoIP engine: the head and body as the engine gave them.
 */
public class USDKCallDataPack {

	private byte[] head = new byte[0];
	private byte[] body = new byte[0];

	public void setHead(byte[] head) {
		this.head = head == null ? new byte[0] : head;
	}

	public void setBody(byte[] body) {
		this.body = body == null ? new byte[0] : body;
	}

	public byte[] getHead() {
		return head;
	}

	public byte[] getBody() {
		return body;
	}

	public int getHeadLength() {
		return head.length;
	}

	public int getBodyLength() {
		return body.length;
	}
}
