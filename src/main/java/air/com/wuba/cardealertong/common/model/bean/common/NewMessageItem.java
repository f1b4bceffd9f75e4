/*
 * Holds one message for display. The ID, type, timestamp, its formatted form and the received flag
 * are fixed at construction. Content fields for text, audio, a shared post, and the recommendation
 * and viewing-record data are filled in through setters afterwards. The formatted time is computed
 * once by DateUtil.formatDate and kept as produced then.
 */
package air.com.wuba.cardealertong.common.model.bean.common;

import air.com.wuba.cardealertong.common.utils.DateUtil;

import java.util.Map;

/**
 * 围观新增消息类
 *
 */
public class NewMessageItem {

    private final long              mMessageID;                  //消息ID
    private final int               mType;                       //消息类型
    private final long              mTime;                       //消息时间
    /**
     * Derived from mTime in the constructor and never refreshed, since mTime is final as well.
     */
    private final String            mTimeString;                 //消息时间（格式化）
    /**
     * Fixed at construction; true for a received message as opposed to one that was sent.
     */
    private final boolean           mIsRecrived;                 //是否是收到的消息

    private String                  mText;                       //文本消息内容
    /**
     * Stays null until setAudioTime is called, which is distinct from a value of 0.
     */
    private Integer                 mAudioTime;                  //音频时间
    /**
     * Defaults to false and changes only through setPlaying.
     */
    private boolean                 mPlaying;                    //音频是否正在播放
    private String                  mPath;                       //音频的地址

    private String                  mPostID;                     //帖子ID
    private String                  mPostType;                   //帖子类别
    /**
     * The setter stores the map it is given rather than a copy, so later changes made by the
     * caller show through here.
     */
    private Map<String, String>     mPostInfo;                   //帖子信息
    private boolean                 mIsSend;                     //分享的车源是否被分享过

    private String mCatentryName;//系列名称（联合定制）
    private String mRecommendInfo;//推荐车源details需要的链接Info（联合定制）
    /**
     * A primitive, so it is 0 until setRecommendTime is called.
     */
    private long mRecommendTime ;//推送时间（联合定制）
    private String mFootprintFrom;//看车记录-来源标识（联合定制）
    private String mSearchKey ;//看车记录-搜索名（联合定制）
    /**
     * Stored as a single string; nothing here splits or parses the parameters.
     */
    private String mFilterParams;//看车记录-预约看车使用的参数（联合定制）

    public NewMessageItem(long id, int type, boolean isRecrived, long time) {
        mMessageID = id;
        mType = type;
        mTime = time;
        mTimeString = DateUtil.formatDate(time);
        mIsRecrived = isRecrived;
    }

    public long getMessageID() {
        return mMessageID;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public String getTimeString() {
        return mTimeString;
    }

    public boolean getIsRecrived() {
        return mIsRecrived;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    /**
     * Returns null when no audio time was set.
     */
    public Integer getAudioTime() {
        return mAudioTime;
    }

    public void setAudioTime(Integer audioTime) {
        this.mAudioTime = audioTime;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        this.mPlaying = playing;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPostID() {
        return mPostID;
    }

    public void setPostID(String postID) {
        this.mPostID = postID;
    }

    public String getPostType() {
        return mPostType;
    }

    public void setPostType(String postType) {
        this.mPostType = postType;
    }

    public Map<String, String> getPostInfo() {
        return mPostInfo;
    }

    public void setPostInfo(Map<String, String> postInfo) {
        this.mPostInfo = postInfo;
    }

    public boolean isSend() {
        return mIsSend;
    }

    /**
     * Records whether the shared item was already sent; defaults to false.
     */
    public void setSend(boolean isSend) {
        this.mIsSend = isSend;
    }

    public String getCatentryName() {
        return mCatentryName;
    }

    public void setCatentryName(String catentryName) {
        this.mCatentryName = catentryName;
    }

    public String getRecommendInfo() {
        return mRecommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.mRecommendInfo = recommendInfo;
    }

    public long getRecommendTime() {
        return mRecommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.mRecommendTime = recommendTime;
    }

    public String getFootprintFrom() {
        return mFootprintFrom;
    }

    public void setFootprintFrom(String footprintFrom) {
        this.mFootprintFrom = footprintFrom;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public String getFilterParams() {
        return mFilterParams;
    }

    public void setFilterParams(String filterParams) {
        this.mFilterParams = filterParams;
    }
}
