package air.com.wuba.cardealertong.common.model.bean.file;

import com.google.protobuf.ByteString;

import java.io.Serializable;

/**
 * A file another user sent: who sent it to whom, when, and the file's md5, name, type and size.
 */
public class FileNotifyInfo implements Serializable {

    private int mSendType;
    private long mFromUid;
    private long mToUid;
    private long mTime;
    private transient ByteString mFileMd5;
    private String mFileName;
    private String mFileType;
    private int mFileSize;
    private int mFromSourceType;

    public int getSendType() {
        return mSendType;
    }

    public void setSendType(int sendType) {
        mSendType = sendType;
    }

    public long getFromUid() {
        return mFromUid;
    }

    public void setFromUid(long fromUid) {
        mFromUid = fromUid;
    }

    public long getToUid() {
        return mToUid;
    }

    public void setToUid(long toUid) {
        mToUid = toUid;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public ByteString getFileMd5() {
        return mFileMd5;
    }

    public void setFileMd5(ByteString fileMd5) {
        mFileMd5 = fileMd5;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    public int getFromSourceType() {
        return mFromSourceType;
    }

    public void setFromSourceType(int fromSourceType) {
        mFromSourceType = fromSourceType;
    }
}
