package car.wuba.saas.crm.model;

/**
 * One entry of a customer's timeline in the detail: its type (1 follow-up, 2 assigned to a salesman, 3 created, 4 a call),
 * titles, what was said or changed, when and by which salesman; a call has its direction (0 in, 1 out), its state (1
 * recorded, with the recording's url and length in ms) and their texts.
 */
public class Follow {
    private Integer type;
    private String typeTitle;
    private String typeChildTitle;
    private String followContent;
    private String changeText;
    private String createTime;
    private String saleName;
    private Integer callFlag;
    private String callFlagDesc;
    private Integer callStatus;
    private String callStatusDesc;
    private String callVideoUrl;
    private long callDuration;

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getTypeTitle() { return typeTitle; }
    public void setTypeTitle(String typeTitle) { this.typeTitle = typeTitle; }
    public String getTypeChildTitle() { return typeChildTitle; }
    public void setTypeChildTitle(String typeChildTitle) { this.typeChildTitle = typeChildTitle; }
    public String getFollowContent() { return followContent; }
    public void setFollowContent(String followContent) { this.followContent = followContent; }
    public String getChangeText() { return changeText; }
    public void setChangeText(String changeText) { this.changeText = changeText; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getSaleName() { return saleName; }
    public void setSaleName(String saleName) { this.saleName = saleName; }
    public Integer getCallFlag() { return callFlag; }
    public void setCallFlag(Integer callFlag) { this.callFlag = callFlag; }
    public String getCallFlagDesc() { return callFlagDesc; }
    public void setCallFlagDesc(String callFlagDesc) { this.callFlagDesc = callFlagDesc; }
    public Integer getCallStatus() { return callStatus; }
    public void setCallStatus(Integer callStatus) { this.callStatus = callStatus; }
    public String getCallStatusDesc() { return callStatusDesc; }
    public void setCallStatusDesc(String callStatusDesc) { this.callStatusDesc = callStatusDesc; }
    public String getCallVideoUrl() { return callVideoUrl; }
    public void setCallVideoUrl(String callVideoUrl) { this.callVideoUrl = callVideoUrl; }
    public long getCallDuration() { return callDuration; }
    public void setCallDuration(long callDuration) { this.callDuration = callDuration; }
}
