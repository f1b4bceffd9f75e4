/*
 * Holds one received frame: the head decoded from BSON into a USDKHeadDataPacket, the raw body,
 * and its decoded text. setBody turns the body into text according to the head's cpstp (gunzip)
 * and enc (RC4) flags, so the head must be set first. ResponseResult parses that text into
 * mJsonBodyModel and acts on type 0 control ops. For types 0 and 10 it then rebuilds the
 * length-prefixed frame and passes it to UGoManager; any other type stops after parsing.
 */
package com.yx.network.tcp;

import android.content.Context;

import com.gl.softphone.UGoManager;
import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.encry.USDKRC4;
import com.yx.model.common.USDKDataPack;
import com.yx.model.common.USDKHeadDataPacket;
import com.yx.model.login.USDKLoginPacket;
import com.yx.model.login.USDKLoginPacketResponse;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.sdkcount.EventReportManager;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;
import com.yx.utils.USDKUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.bson.BasicBSONDecoder;

/**
 * 接收的数据包的实体类
 * 
 */
public class USDKResponseDataPack {

	private byte[] bodyByte = null;
	public USDKHeadDataPacket mHeadDataPacket = null;
	public USDKJsonBodyModel mJsonBodyModel = null;
	/**
	 * Reset to "" by setBodyString before decoding, so a frame without a body, or one whose gunzip
	 * fails, keeps the empty string.
	 */
	public String bodyString = "";

	public USDKResponseDataPack() {
		mHeadDataPacket = new USDKHeadDataPacket();
		// Each instance holds its own head and body model, one per received frame.
		mJsonBodyModel = new USDKJsonBodyModel();
	}

	// 接收返回的数据
	public void ResponseResult(Context mContext) {
		// 解析返回的body
		mJsonBodyModel.ResponseBody(bodyString);

		// 判断包的类型
		switch (mHeadDataPacket.getIntExtra("type")) {
		// Type 0 carries connection-control messages, and the op value selects the action.
		case 0:
			switch (mHeadDataPacket.getIntExtra("op")) {
			// op 1 is the login reply: it is counted as an event and then handled by
			// USDKLoginPacketResponse.
			case 1:
				USDKCustomLog.d("登陆成功");
				
				// 统计日志
				EventReportManager.getInstance().onEvent(mContext, "sdk_login_cs");
				USDKLoginPacketResponse.Response(mContext, this);
				break;
			case 5:
				// op 5 is answered with a new type 0 op 1 packet built with the stored ac and this
				// reply's randcode, sent over the current connection.
				USDKCustomLog.d("主动登录");
				USDKLoginPacket loginPacket = (USDKLoginPacket) USDKDataPack.CreateDataPack(mContext, 0, 1,
						USDKGlobalDfineParam.getInstance().getPushMessageBean().ac);
				loginPacket.randCode = mJsonBodyModel.getRandcode();
				USDKYxMessage yxMessage = new USDKYxMessage(loginPacket.getHead(), loginPacket.getBody(), loginPacket.getHeadLength(), loginPacket.getBodyLength());
				USDKTcpManager.getInstance().sendPacket(yxMessage);
				break;
			case 6:
				// op 6 drops the connection and clears the saved SSID and caller phone.
				USDKCustomLog.d("被踢下线");
				USDKTcpManager.getInstance().TcpDisconnected(mContext);
				USDKSSIDUtil.saveSSID(mContext, "");
				USDKSSIDUtil.saveCallerPhone(mContext, "");
				break;
			case 7:
				// op 7 closes the connection and then asks USDKCsAddressUtil for a CS address
				// again.
				USDKCustomLog.d("服务器停机消息");
				USDKTcpManager.getInstance().TcpDisconnected(mContext);
				USDKCsAddressUtil.getCsAddress(mContext, true, null);
				break;
			default:
				break;
			}
			break;
		// Type 10 has no local action but still continues to the forwarding below.
		case 10:
			break;
		default:
			// Any other type stops here, so it is neither reported to UGo nor forwarded.
			return;
		}
		
		// Reached only by types 0 and 10. For op 1, UGo is told whether the system phone is idle
		// (0) or in any other call state (1).
		if (mHeadDataPacket.getIntExtra("op") == 1) {
			// 通知UGo当前系统通话状态
			int state = USDKUtil.getSystemCallState(mContext);
			if (state == android.telephony.TelephonyManager.CALL_STATE_IDLE) {
				// 系统电话空闲
				UGoManager.getInstance().pub_UGoUpdateSystemState(0);
			} else {
				// 系统电话占用中
				UGoManager.getInstance().pub_UGoUpdateSystemState(1);
			}
		}

		// 拼接长度、head和body为完整数据包
		byte[] head_len = new byte[2];
		// Big-endian 2-byte length: a 300-byte head gives 0x01 then 0x2C.
		head_len[0] = (byte) ((getHeadLength() >> 8) & 0xFF);
		head_len[1] = (byte) (getHeadLength() & 0xFF);

		byte[] body_len = new byte[2];
		body_len[0] = (byte) ((getBodyLength() >> 8) & 0xFF);
		body_len[1] = (byte) (getBodyLength() & 0xFF);

		// The total is 4 plus the head plus the body; a 300-byte head with a 50-byte body gives
		// 354.
		byte[] sendBytes = new byte[head_len.length + body_len.length + getHeadLength() + getBodyLength()];
		System.arraycopy(head_len, 0, sendBytes, 0, head_len.length);
		System.arraycopy(body_len, 0, sendBytes, head_len.length, body_len.length);
		// getHead encodes the decoded head again on every call, and getHeadLength measures that
		// same encoding, so the length and the bytes match.
		System.arraycopy(getHead(), 0, sendBytes, head_len.length + body_len.length, getHeadLength());
		// The body is null when the frame had none. Its length then counts as 0 and the array ends
		// after the head.
		if(getBody()!=null){
			System.arraycopy(getBody(), 0, sendBytes, head_len.length + body_len.length + getHeadLength(), getBodyLength());
		}

		UGoManager.getInstance().pub_UGoTcpRecvMsg(sendBytes.length, sendBytes);
	}

	public void setBody(byte[] body) {
		bodyByte = body;
		setBodyString();
	}

	public void setHead(byte[] head) {
		// Any exception from decoding passes to the reader, which then skips the frame's body.
		mHeadDataPacket.person = new BasicBSONDecoder().readObject(head);
	}

	public byte[] getHead() {
		return mHeadDataPacket.toBsonByte();
	}

	public byte[] getBody() {
		return bodyByte;
	}

	public void setBodyString() {
		bodyString = "";
		if (bodyByte != null) {
			// cpstp 1 means gunzip first, and enc 1 means RC4-decrypt. For example, cpstp 1 with
			// enc 0 gunzips and then builds a string in the platform default charset.
			if (mHeadDataPacket.getIntExtra("cpstp") == 1) {
				if (mHeadDataPacket.getIntExtra("enc") == 1) {
					byte[] newBody = unGZip(bodyByte);
					if (newBody != null) {
						bodyString = USDKRC4.decry_RC4(newBody);
					}
				} else {
					byte[] newBody = unGZip(bodyByte);
					if (newBody != null) {
						bodyString = new String(newBody);
					}
				}
			} else {
				if (mHeadDataPacket.getIntExtra("enc") == 1) {
					bodyString = USDKRC4.decry_RC4(bodyByte);
				} else {
					bodyString = new String(bodyByte);
				}
			}
		}
	}

	// 获取bodystr
	public String getBodyString() {
		// bodyString is a public field that can be set to null from outside, so null is returned
		// as "".
		return bodyString == null ? "" : bodyString;
	}

	// head length
	public int getHeadLength() {
		return getHead().length;
	}

	// body length
	public int getBodyLength() {
		return bodyByte == null ? 0 : bodyByte.length;
	}

	/**
	 * GZip解压
	 * 
	 * @param data
	 * @return
	 */
	public byte[] unGZip(byte[] data) {
		// Returns null if decompression fails. b is assigned before the streams are closed, so an
		// error while closing still returns the data.
		byte[] b = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			GZIPInputStream gzip = new GZIPInputStream(bis);
			byte[] buf = new byte[1024];
			int num = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((num = gzip.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, num);
			}
			b = baos.toByteArray();
			baos.flush();
			baos.close();
			gzip.close();
			bis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}
}
