/*
 * Models a clue list response. CarCluesDatas extends BaseResult and carries respData, a list of
 * RespDataBean entries, and each entry nests one ClueStates in bizstate. The types only store
 * values through plain getters and setters, with no checks, defaults or parsing of their own, so
 * whatever fills them decides every value. RespDataBean and ClueStates implement Serializable, so
 * an entry can pass through Java serialization together with its bizstate.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:clue列表
 */
public class CarCluesDatas extends BaseResult{

    /**
     * Stays null unless setRespData or whatever fills the field sets it, so code that iterates the
     * list must handle null as well as an empty list.
     */
    private List<RespDataBean> respData;


    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this response's data.
     */
    public List<RespDataBean> getRespData() {
        return respData;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * show up through getRespData.
     */
    public void setRespData(List<RespDataBean> respData) {
        this.respData = respData;
    }



    /**
     * One clue entry. It has no serialVersionUID, so the JVM derives one from the class's shape.
     * Adding, removing or retyping a field changes that id, and instances serialized before the
     * change then fail to deserialize.
     */
    public static class RespDataBean implements Serializable {
        /**
         * add_time, update_time and postid are long, while most other values are Strings. A String
         * field such as price must be parsed before any numeric use.
         */
        private long add_time;
        private String baoyangxiangmu;
        private String chuchangnianxian;
        private String cityName;
        private String color;
        private String dunwei;
        private String leibie;
        private String peijianmingcheng;
        private String province;
        private String rundistance;
        private String shiyongcheliang;
        private String title;
        private String wubarenzhen;
        private String xiaoshishu;
        private long update_time;
        private String m_url;
        private long postid;
        private String pic;
        /**
         * visit_count, count, subscribe_state, cateId, infoState and sign are primitive ints. An
         * unset value reads as 0 rather than null, so a real 0 can't be told apart from a missing
         * one.
         */
        private int visit_count;
        private int count;
        private String state;
        private String source;
        /**
         * displocalId and dispcateId are Strings, while cateId is an int. These are separate
         * fields, and this class keeps no link between them.
         */
        private String displocalId;
        /**
         * Exposed as isIs_push and setIs_push. JavaBean introspection drops the "is" prefix from
         * the getter, so it names this property is_push.
         */
        private boolean is_push;
        private int subscribe_state;
        private String postdatestr;
        private String depositState;
        private int cateId;
        private String dispcateId;
        private String price;
        /**
         * infoState is an int code and infoStateRemark, declared later, is a String. Each is set
         * on its own, and nothing keeps the two consistent.
         */
        private int infoState;
        private String objectType;
        private String authInfo;

        /**
         * bizstate is the only nested object in an entry and is null when unset, so its int fields
         * need a null check before they are read. Its type must stay Serializable, or serializing
         * the entry throws NotSerializableException.
         */
        private ClueStates bizstate;
        /**
         * syncResult is stored as free text with no conversion.
         */
        private String syncResult;
        private int sign;
        private String clickUrl;
        private String infoStateRemark;

        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        /**
         * Returns the shared ClueStates object, so calling its setters changes this entry's state
         * directly.
         */
        public ClueStates getBizstate() {
            return bizstate;
        }

        public void setBizstate(ClueStates bizstate) {
            this.bizstate = bizstate;
        }


        /**
         * Builds a one-line dump of the entry. String fields are shown in single quotes; numbers,
         * booleans and bizstate are shown bare. ClueStates does not override toString, so bizstate
         * prints as its class name and hash, not its flags. A null String prints as title='null'.
         * Fields not named here, such as wubarenzhen and authInfo, are absent from the output, so
         * a new field appears only if it is added here by hand.
         */
        @Override
        public String toString() {
            return "RespDataBean{" +
                    "infoStateRemark='" + infoStateRemark + '\'' +
                    ", update_time=" + update_time +
                    ", infoState=" + infoState +
                    ", register_time='" + register_time + '\'' +
                    ", color='" + color + '\'' +
                    ", m_url='" + m_url + '\'' +
                    ", title='" + title + '\'' +
                    ", pic='" + pic + '\'' +
                    ", price='" + price + '\'' +
                    ", is_push=" + is_push +
                    ", add_time=" + add_time +
                    ", postid=" + postid +
                    ", visit_count=" + visit_count +
                    ", count=" + count +
                    ", rundistance='" + rundistance + '\'' +
                    ", subscribe_state=" + subscribe_state +
                    ", state='" + state + '\'' +
                    ", postdatestr='" + postdatestr + '\'' +
                    ", bizstate=" + bizstate +
                    ", source='" + source + '\'' +
                    ", displocalId='" + displocalId + '\'' +
                    ", cateId=" + cateId +
                    ", dispcateId='" + dispcateId + '\'' +
                    ", objectType='" + objectType + '\'' +
                    ", dunwei='" + dunwei + '\'' +
                    ", xiaoshishu='" + xiaoshishu + '\'' +
                    ", chuchangnianxian='" + chuchangnianxian + '\'' +
                    ", province='" + province + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", baoyangxiangmu='" + baoyangxiangmu + '\'' +
                    ", leibie='" + leibie + '\'' +
                    ", peijianmingcheng='" + peijianmingcheng + '\'' +
                    ", shiyongcheliang='" + shiyongcheliang + '\'' +
                    ", depositState='" + depositState + '\'' +
                    ", syncResult='" + syncResult + '\'' +
                    ", sign=" + sign +
                    ", clickUrl='" + clickUrl + '\'' +
                    '}';
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getSyncResult() {
            return syncResult;
        }

        public void setSyncResult(String syncResult) {
            this.syncResult = syncResult;
        }

        public String getDisplocalId() {
            return displocalId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setDisplocalId(String displocalId) {
            this.displocalId = displocalId;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public int getSubscribe_state() {
            return subscribe_state;
        }

        public void setSubscribe_state(int subscribe_state) {
            this.subscribe_state = subscribe_state;
        }

        public String getInfoStateRemark() {
            return infoStateRemark;
        }

        public void setInfoStateRemark(String infoStateRemark) {
            this.infoStateRemark = infoStateRemark;
        }

        public String getPostdatestr() {
            return postdatestr;
        }

        public void setPostdatestr(String postdatestr) {
            this.postdatestr = postdatestr;
        }


        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public int getInfoState() {
            return infoState;
        }

        public void setInfoState(int infoState) {
            this.infoState = infoState;
        }

        public String getRegister_time() {
            return register_time;
        }

        /**
         * register_time is declared here, between its getter and setter. Java lets methods use a
         * field declared later in the class, and toString reads it as well.
         */
        private String register_time;

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isIs_push() {
            return is_push;
        }

        public void setIs_push(boolean is_push) {
            this.is_push = is_push;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public long getPostid() {
            return postid;
        }

        public void setPostid(long postid) {
            this.postid = postid;
        }

        public int getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(int visit_count) {
            this.visit_count = visit_count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRundistance() {
            return rundistance;
        }

        public void setRundistance(String rundistance) {
            this.rundistance = rundistance;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getXiaoshishu() {
            return xiaoshishu;
        }

        public void setXiaoshishu(String xiaoshishu) {
            this.xiaoshishu = xiaoshishu;
        }

        public String getChuchangnianxian() {
            return chuchangnianxian;
        }

        public void setChuchangnianxian(String chuchangnianxian) {
            this.chuchangnianxian = chuchangnianxian;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getBaoyangxiangmu() {
            return baoyangxiangmu;
        }

        public void setBaoyangxiangmu(String baoyangxiangmu) {
            this.baoyangxiangmu = baoyangxiangmu;
        }

        public String getLeibie() {
            return leibie;
        }

        public void setLeibie(String leibie) {
            this.leibie = leibie;
        }

        public String getPeijianmingcheng() {
            return peijianmingcheng;
        }

        public void setPeijianmingcheng(String peijianmingcheng) {
            this.peijianmingcheng = peijianmingcheng;
        }

        public String getShiyongcheliang() {
            return shiyongcheliang;
        }

        public void setShiyongcheliang(String shiyongcheliang) {
            this.shiyongcheliang = shiyongcheliang;
        }

        public String getWubarenzhen() {
            return wubarenzhen;
        }

        public void setWubarenzhen(String wubarenzhen) {
            this.wubarenzhen = wubarenzhen;
        }

        public String getDunwei() {
            return dunwei;
        }

        public void setDunwei(String dunwei) {
            this.dunwei = dunwei;
        }

        public String getDepositState() {
            return depositState;
        }

        public void setDepositState(String depositState) {
            this.depositState = depositState;
        }


        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getDispcateId() {
            return dispcateId;
        }

        public void setDispcateId(String dispcateId) {
            this.dispcateId = dispcateId;
        }



    }


    /**
     * Holds an entry's state as nine int fields. Like RespDataBean it has no serialVersionUID, so
     * changing its fields breaks deserialization of older data. Every field is primitive, so an
     * unset field reads as 0.
     */
    public static class ClueStates implements Serializable{

        /**
         * orderstate, ordertype and paytype are int codes. There are no constants or range checks
         * here, so any int is stored exactly as given.
         */
        private int orderstate;
        private int refresh;
        private int ordertype;
        private int paytype;
        /**
         * isadvt, iscpc and istop are ints, not booleans, so callers compare them against numbers.
         * Any value is accepted, not just 0 and 1.
         */
        private int isadvt;
        private int iscpc;
        private int istop;
        private int reservefresh;
        /**
         * Like the other fields, zxjgxgsj is stored without conversion; its accessors keep the
         * name as written.
         */
        private int zxjgxgsj;

        public int getOrderstate() {
            return orderstate;
        }

        public void setOrderstate(int orderstate) {
            this.orderstate = orderstate;
        }

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public int getIsadvt() {
            return isadvt;
        }

        public void setIsadvt(int isadvt) {
            this.isadvt = isadvt;
        }

        public int getRefresh() {
            return refresh;
        }

        public void setRefresh(int refresh) {
            this.refresh = refresh;
        }

        public int getIscpc() {
            return iscpc;
        }

        public void setIscpc(int iscpc) {
            this.iscpc = iscpc;
        }

        public int getZxjgxgsj() {
            return zxjgxgsj;
        }

        public void setZxjgxgsj(int zxjgxgsj) {
            this.zxjgxgsj = zxjgxgsj;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public int getReservefresh() {
            return reservefresh;
        }

        public void setReservefresh(int reservefresh) {
            this.reservefresh = reservefresh;
        }
    }


}
