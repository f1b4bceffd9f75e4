package com.yx.network.tcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One TCP message: packType 0 is a data packet (head and body), 1 the protocol version and 2 a
 * ping. Passed between the core service and the app through USDKCommunication.
 */
public class USDKYxMessage implements Parcelable {

	public int packType = 0;
	private byte[] headbyte;
	private byte[] bodybyte;
	private int headLength;
	private int bodyLength;
	private int receive = 0;
	private int packetType = -1;

	public USDKYxMessage() {
	}

	public USDKYxMessage(byte[] head, byte[] body, int headLength, int bodyLength) {
		this.headbyte = head;
		this.bodybyte = body;
		this.headLength = headLength;
		this.bodyLength = bodyLength;
	}

	public byte[] getHeadbyte() {
		return headbyte;
	}

	public byte[] getBodybyte() {
		return bodybyte;
	}

	public int getHeadLength() {
		return headLength;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	/**
	 * The head's "type" field, read once from the head bytes.
	 */
	public int getPacketType() {
		if (packetType == -1) {
			packetType = 0;
			if (headbyte != null && headLength > 0) {
				try {
					Object t = new org.bson.BasicBSONDecoder().readObject(headbyte).get("type");
					if (t instanceof Number) {
						packetType = ((Number) t).intValue();
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		return packetType;
	}

	/**
	 * How many times the message was taken from the queue; each call counts one.
	 */
	public int getReceive() {
		return ++receive;
	}

	/**
	 * The message as it goes on the wire: head length, body length (2 bytes each), head, body.
	 */
	public byte[] toBytes() {
		int hl = headbyte == null ? 0 : headLength;
		int bl = bodybyte == null ? 0 : bodyLength;
		byte[] out = new byte[4 + hl + bl];
		out[0] = (byte) ((hl >> 8) & 0xff);
		out[1] = (byte) (hl & 0xff);
		out[2] = (byte) ((bl >> 8) & 0xff);
		out[3] = (byte) (bl & 0xff);
		if (hl > 0) {
			System.arraycopy(headbyte, 0, out, 4, hl);
		}
		if (bl > 0) {
			System.arraycopy(bodybyte, 0, out, 4 + hl, bl);
		}
		return out;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(packType);
		dest.writeInt(headLength);
		dest.writeInt(bodyLength);
		dest.writeByteArray(headbyte);
		dest.writeByteArray(bodybyte);
	}

	public static final Creator<USDKYxMessage> CREATOR = new Creator<USDKYxMessage>() {
		@Override
		public USDKYxMessage createFromParcel(Parcel in) {
			USDKYxMessage m = new USDKYxMessage();
			m.packType = in.readInt();
			m.headLength = in.readInt();
			m.bodyLength = in.readInt();
			m.headbyte = in.createByteArray();
			m.bodybyte = in.createByteArray();
			return m;
		}

		@Override
		public USDKYxMessage[] newArray(int size) {
			return new USDKYxMessage[size];
		}
	};
}
