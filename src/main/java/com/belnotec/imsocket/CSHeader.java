/*
 * Defines the fixed 48-byte header that precedes every message body on the IM socket, together
 * with the command, connection-step, encryption and compression codes stored in it. getBytes
 * writes the fields in declaration order and wapper reads them back in that same order, so the
 * field list and both methods must change together. A receiver checks magic_num after wapper, and
 * org_len tells it how many body bytes follow the header. Both constructors fill in the protocol
 * version and magic number, mark the connection as fully set up, and select no encryption and no
 * compression.
 */
package com.belnotec.imsocket;

import com.belnotec.utils.BitConverter;

import java.io.Serializable;

/**
 * 客户端与服务端IM包头
 * 
 */
public class CSHeader implements Serializable {

	private static final long serialVersionUID = 8930511447685778601L;

	// 包头业务数据包数据表示定义
	public static final int CS_HEADER_VERSION = 2; // 版本号 用以日后协议的扩展
	public static final int CS_HEADER_MAGIC = 0x20110708; // 魔法数 用以辨别协议数据
	/**
	 * This is the sum of the wire fields: four ints (16 bytes), four status bytes (4) and seven
	 * ints (28) give 48. Adding or removing a field means changing this value, getBytes and wapper
	 * together.
	 */
	public static final int IMHEADER_LENGTH = 48; // 协议包头长度：48 bytes

	// ==========协议包头字段说明，注意顺序不能颠倒，不能少字段，不然导致解码编码出错==================
	/**
	 * int：协议版本
	 */
	public int version;

	/**
	 * int：魔法数 用以区分其他数据，用以包头校验
	 */
	public int magic_num;

	/**
	 * int：命令ID
	 */
	public int cmd;

	/**
	 * int：子命令ID
	 */
	public int sub_cmd;

	// 1字节状态
	/**
	 * byte：信任连接建立状态
	 */
	public byte connectStatus;

	/**
	 * byte：非对称加密方式
	 */
	public byte unsymMethod;

	/**
	 * byte：对称加密方式
	 */
	public byte symMethod;

	/**
	 * byte：压缩方式
	 */
	public byte compactMethod;

	/**
	 * int：有效数据长度
	 */
	public int org_len;

	/**
	 * int：压缩后长度
	 */
	public int zip_len;

	/**
	 * int：加密后长度
	 */
	public int enc_len;

	// 4字节预留属性
	public int reserved1;
	public int reserved2;
	public int reserved3;
	public int reserved4;

	/**
	 * The receive path uses this default header before wapper overwrites every field. Until then,
	 * cmd and the three lengths stay at -1.
	 */
	public CSHeader() {
		this.version = CSHeader.CS_HEADER_VERSION;
		this.magic_num = CSHeader.CS_HEADER_MAGIC;
		this.cmd = -1;
		this.sub_cmd = 0;
		this.connectStatus = ConnectStatus.CONNECT_STATUS_OK;
		this.unsymMethod = UnsymMethod.UNSYM_METHOD_NONE;
		this.symMethod = SymMethod.SYM_METHOD_NONE;
		this.compactMethod = CompactMethod.COMPACT_METHOD_NONE;
		this.org_len = -1;
		this.zip_len = -1;
		this.enc_len = -1;
		this.reserved1 = CS_HEADER_VERSION;
		this.reserved2 = 0;
		this.reserved3 = 1;
		this.reserved4 = 4;
	}

	/**
	 * Builds the header for an outgoing message whose body is org_len bytes. zip_len and enc_len
	 * get the same value because no compression or encryption is selected.
	 */
	public CSHeader(int cmd, int org_len) {
		this.version = CSHeader.CS_HEADER_VERSION;
		this.magic_num = CSHeader.CS_HEADER_MAGIC;
		this.cmd = cmd;
		this.sub_cmd = 0;
		this.connectStatus = ConnectStatus.CONNECT_STATUS_OK;
		this.unsymMethod = UnsymMethod.UNSYM_METHOD_NONE;
		this.symMethod = SymMethod.SYM_METHOD_NONE;
		this.compactMethod = CompactMethod.COMPACT_METHOD_NONE;
		this.org_len = org_len;
		this.zip_len = org_len;
		this.enc_len = org_len;
		this.reserved1 = CS_HEADER_VERSION;
		this.reserved2 = 0;
		this.reserved3 = 1;
		this.reserved4 = 4;
	}

	// 构建每个IM功能命令字
	public class HeaderCmd {
		public static final int HEADER_CMD_HANDSHAKE = 0x0001; // 握手步骤
		public static final int HEADER_CMD_COMMON = 0x0002; // 通用处理
		public static final int HEADER_CMD_KEEPALIVE = 0x0003; // Keep Alive
		public static final int HEADER_CMD_LOGIN = 0x0004; // 登陆
		public static final int HEADER_CMD_LOGOUT = 0x0005; // 登出
		public static final int HEADER_CMD_KICKOUT = 0x0006; // 踢出
		public static final int HEADER_CMD_ANONYM_LOGIN = 0x0007; // 匿名登录
		public static final int HEADER_CMD_QUICK_CONNECT = 0x0008; // 快速重连
		public static final int HEADER_CMD_SET_BACKGROUND = 0x0009; // 通知服务端前后台
		public static final int HEADER_CMD_ECHO_TEST = 0x000A; // Echo测试
	}

	// 构建一趟IM信任连接通信一条通道建立的步骤
	public class ConnectStatus {
		public static final byte CONNECT_STATUS_STEP_1 = 1; // 通信密钥协商
		public static final byte CONNECT_STATUS_STEP_2 = 2; // 验证阶段 握手
		public static final byte CONNECT_STATUS_STEP_3 = 3; // 验证阶段 登录
		public static final byte CONNECT_STATUS_STEP_4 = 4; // 登录完成
		public static final byte CONNECT_STATUS_OK = 5; // 完成通道建立步骤 可正常通信
	}

	// 构建IM数据包非对称加密方式 用以包密钥协商
	public class UnsymMethod {
		public static final byte UNSYM_METHOD_NONE = 1; // 不加密
		public static final byte UNSYM_METHOD_RSA = 2; // RSA方式
	}

	// 构建IM数据包对称加密方式 用以协商后包身加密
	public class SymMethod {
		public static final byte SYM_METHOD_NONE = 1; // 不加密
		public static final byte SYM_METHOD_AES = 2; // AES方式
	}

	// 构建IM数据包压缩方式 用以协商后包身压缩
	public class CompactMethod {
		public static final byte COMPACT_METHOD_NONE = 1; // 不压缩
		public static final byte COMPACT_METHOD_ZIP = 2; // Zip方式
	}

	@Override
	public String toString() {
		return "IMHeader [version=" + version + ", magic_num=" + magic_num
				+ ", cmd=" + cmd + ", sub_cmd=" + sub_cmd + ", connectStatus="
				+ connectStatus + ", unsymMethod=" + unsymMethod
				+ ", symMethod=" + symMethod + ", compactMethod="
				+ compactMethod + ", org_len=" + org_len + ", zip_len="
				+ zip_len + ", enc_len=" + enc_len + ", reserved1="
				+ reserved1 + ", reserved2=" + reserved2 + ", reserved3="
				+ reserved3 + ", reserved4=" + reserved4 + "]";
	}

	/**
	 * 将IMHeader的数据转换成byte[]数组
	 * 
	 * @return byte[]
	 */
	public byte[] getBytes() {

		// Fields are appended in the order wapper reads them, and pos carries the write offset
		// from one append call to the next.
		byte[] buffer = new byte[CSHeader.IMHEADER_LENGTH];
		int pos = 0;
		pos = BitConverter.appendIntToBytes(buffer, pos, version, magic_num,
				cmd, sub_cmd);

		pos = BitConverter.appendByteToBytes(buffer, pos, connectStatus,
				unsymMethod, symMethod, compactMethod);

		pos = BitConverter.appendIntToBytes(buffer, pos, org_len, zip_len,
				enc_len, reserved1, reserved2, reserved3, reserved4);
		return buffer;
	}

	/**
	 * 将byte[]转换为IMHeader对象
	 * 
	 * @param buffer
	 *            包头
	 * @return 0：成功 -1：失败
	 */
	public int wapper(byte[] buffer) {

		int result = -1;
		// A null or short buffer leaves every field untouched and returns -1. A longer buffer is
		// accepted, but only its first 48 bytes are read.
		if (buffer == null || buffer.length < CSHeader.IMHEADER_LENGTH)
			return result;

		int pos = 0;
		// Offsets follow the wire layout: ints at 0, 4, 8 and 12, the four status bytes at 16 to
		// 19, then org_len at 20 through reserved4 at 44.
		version = BitConverter.byte2int(buffer, pos);
		pos += 4;

		magic_num = BitConverter.byte2int(buffer, pos);
		pos += 4;

		cmd = BitConverter.byte2int(buffer, pos);
		pos += 4;

		sub_cmd = BitConverter.byte2int(buffer, pos);
		pos += 4;

		// Status bytes are copied as signed Java bytes with no range check, so unknown method
		// codes pass through unchanged.
		connectStatus = buffer[pos];
		pos += 1;

		unsymMethod = buffer[pos];
		pos += 1;

		symMethod = buffer[pos];
		pos += 1;

		compactMethod = buffer[pos];
		pos += 1;

		org_len = BitConverter.byte2int(buffer, pos);
		pos += 4;

		zip_len = BitConverter.byte2int(buffer, pos);
		pos += 4;

		enc_len = BitConverter.byte2int(buffer, pos);
		pos += 4;

		reserved1 = BitConverter.byte2int(buffer, pos);
		pos += 4;

		reserved2 = BitConverter.byte2int(buffer, pos);
		pos += 4;

		reserved3 = BitConverter.byte2int(buffer, pos);
		pos += 4;

		reserved4 = BitConverter.byte2int(buffer, pos);
		pos += 4;

		return 0;
	}

}
