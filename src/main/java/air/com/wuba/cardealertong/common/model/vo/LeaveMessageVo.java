package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 留言列表的一条：访客、内容、时间、状态（-1 为服务器未给）
 */
public class LeaveMessageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String leaveContent;
    private long leaveTime;
    private int status;
    private long userid;
    private String userName;

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
