package air.com.wuba.cardealertong.common.update;

/**
 * Why an update check failed, by code: 2 the check could not run (no network, bad address),
 * 3 the server's answer could not be read, 4 the update config could not be fetched,
 * 5 the package download failed.
 */
public class UpdateException extends Exception {

	private final int mCode;

	public UpdateException(int code) {
		super(messageOf(code));
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}

	private static String messageOf(int code) {
		switch (code) {
			case 2:
				return "无法检查更新，请检查网络";
			case 3:
				return "更新信息解析失败";
			case 4:
				return "获取更新信息失败";
			case 5:
				return "下载安装包失败";
			default:
				return "检查更新失败";
		}
	}
}
