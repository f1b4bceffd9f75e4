/*
 * Holds the parameters that the chat presenter passes to JsonParser.parseToJson to build the
 * bizjson value of the report page. The four ids come from the constructor and have setters, while
 * the scene, object type, term source, vote source and accused source codes are final constants
 * with getters only.
 */
package car.wuba.saas.wechat.model;

public class VoteParamsBean {

    /**
     * The chat presenter passes the current uid as both userid and voterid, and the other user's
     * id as both accusedid and accusedobjid.
     */
    public VoteParamsBean(String userid, String voterid, String accusedid, String accusedobjid) {
        this.userid = userid;
        this.voterid = voterid;
        this.accusedid = accusedid;
        this.accusedobjid = accusedobjid;
    }

    /**
     * The fixed codes are kept as strings, not ints, and cannot be changed per instance because
     * they are final and have no setters.
     */
    private final String sceneid = "94"; // 场景id

    private String userid; // 当前用户id

    private String voterid; // 投票人id

    private String accusedid; // 被举报人id

    private String accusedobjid; // 被举报对象id

    private final String accusedobjtype = "2"; // 被举报对象类别

    private final String votetermsource = "3"; // 举报源平台

    private final String votesource = "8"; // 举报模块

    private final String accusedsource = "2"; // 被举报对象来源

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVoterid() {
        return voterid;
    }

    public void setVoterid(String voterid) {
        this.voterid = voterid;
    }

    public String getAccusedid() {
        return accusedid;
    }

    public void setAccusedid(String accusedid) {
        this.accusedid = accusedid;
    }

    public String getAccusedobjid() {
        return accusedobjid;
    }

    public void setAccusedobjid(String accusedobjid) {
        this.accusedobjid = accusedobjid;
    }

    public String getAccusedobjtype() {
        return accusedobjtype;
    }

    public String getAccusedsource() {
        return accusedsource;
    }

    public String getSceneid() {
        return sceneid;
    }

    public String getVotesource() {
        return votesource;
    }

    public String getVotetermsource() {
        return votetermsource;
    }
}
