package air.com.wuba.cardealertong.common.update;

import java.io.Serializable;

/** What the update server says of the newest version, and where its package lies once downloaded. */
public class UpdateInfo implements Serializable {

	private String versionNumber;
	/** UpdateType.NORMAL or UpdateType.FORCE */
	private String updateType;
	private String url;
	private String description;
	private String localApkPath;

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocalApkPath() {
		return localApkPath;
	}

	public void setLocalApkPath(String localApkPath) {
		this.localApkPath = localApkPath;
	}
}
