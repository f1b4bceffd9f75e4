package car.wuba.saas.wechat.db;

import java.io.Serializable;

/**
 * Entity mapped to table WX_MESSAGE (see WXMessageDao): one message of a WeChat conversation (text, picture, audio or post).
 */
public class WXMessage implements Serializable {

    private Long id;
    private Boolean isReceived;
    private String content;
    private Short type;
    private Integer audiotime;
    private String fileLocalPath;
    private String fileServerPath;
    private String detailUrl;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private Long time;
    private Long sessionId;

    public WXMessage() {
    }

    public WXMessage(Long id, Boolean isReceived, String content, Short type, Integer audiotime, String fileLocalPath, String fileServerPath, String detailUrl, String reserve1, String reserve2, String reserve3, Long time, Long sessionId) {
        this.id = id;
        this.isReceived = isReceived;
        this.content = content;
        this.type = type;
        this.audiotime = audiotime;
        this.fileLocalPath = fileLocalPath;
        this.fileServerPath = fileServerPath;
        this.detailUrl = detailUrl;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.time = time;
        this.sessionId = sessionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(Boolean isReceived) {
        this.isReceived = isReceived;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Integer getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(Integer audiotime) {
        this.audiotime = audiotime;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileServerPath() {
        return fileServerPath;
    }

    public void setFileServerPath(String fileServerPath) {
        this.fileServerPath = fileServerPath;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

}
