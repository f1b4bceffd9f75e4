/*
 * Serializable record of one download task: an MD5 id, a type code, a FileLoader.ILoadCallback and
 * a source user id.
 */
package air.com.wuba.cardealertong.common.utils.load;

import java.io.Serializable;

/**
 * 下载任务记录实体类
 */
public class LoadEntity implements Serializable{
	private static final long serialVersionUID = 5588998653944395589L;
	// 文件md5唯一ID
	private String mD5;
	// 下载文件的类型
	private int mType;
	// 自定义下载任务
	private FileLoader.ILoadCallback mLoad;
	// 来源用户id
	private long mFromUid;
	

	/**
	 * Fields stay at Java defaults (null and 0) until the setters are called.
	 */
	public LoadEntity() {
	}

	public LoadEntity(String m5, int type,
			FileLoader.ILoadCallback load, long fromUid) {
		super();
		this.mD5 = m5;
		this.mType = type;
		this.mLoad = load;
		this.mFromUid = fromUid;
	}

	public String getMD5() {
		return mD5;
	}

	/**
	 * The setter is named setM5 but writes the same field that getMD5 reads.
	 */
	public void setM5(String m5) {
		this.mD5 = m5;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public FileLoader.ILoadCallback getLoad() {
		return mLoad;
	}

	public void setLoad(FileLoader.ILoadCallback load) {
		this.mLoad = load;
	}

	public long getFromUid() {
		return mFromUid;
	}

	public void setFromUid(long fromUid) {
		this.mFromUid = fromUid;
	}

	

}
