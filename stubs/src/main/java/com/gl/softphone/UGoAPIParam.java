package com.gl.softphone;

/**
 * Stand-in for the UGo VoIP engine's parameter structures (com.gl.softphone, a native engine
 * shipped inside the call SDK, not served by any registry): the fields the call SDK sets.
 */
public class UGoAPIParam {

	public static class CallDialPara {
		public String biz;
		public int mode;
		public String phone;
		public String uid;
		public int video_enable;
		public int ucalltype;
	}

	public static class UGoConfig {
		public boolean rc4_enabled;
		public boolean video_enabled;
		public boolean pb_enabled;
		public int platform;
		public String brand;
		public String phone;
		public String uid;
	}

	public static class TcpConfig {
		public boolean tcp_enabled;
	}

	public static class MediaConfig {
		public int ucFecEnable;
	}

	public static class IceConfig {
		public boolean ice_enabled;
		public String stun_server;
	}

	public static class RtppSrvConfig {
		public String rtppcfg;
		public int rtp_list_length;
	}

	public static class LogTracePara {
		public int level;
		public String path;
	}

	public static class MediaFilePlayPara {
		public byte[] audioData;
		public int data_size;
		public int iDirect;
		public int iFileFormat;
		public int iLoop;
		public int mode;
	}

	public static class EmodelValue {
		public int emodel_mos;
		public int emodel_ie;
		public int emodel_ppl;
		public int emodel_burstr;
		public int emodel_tr;
	}
}
