/*
 * Holds a server result whose respData is a list of RespDataBean records, each with a nested
 * ClueStates in bizstate. The records only carry values: data goes in through setters or a parser
 * and comes out through getters, through toString for logging, or through changeToCarDatVo, which
 * copies part of a record into a new CarDataVO. RespDataBean and ClueStates are Serializable, so a
 * record travels together with its bizstate through Java serialization.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import air.com.wuba.cardealertong.car.model.vo.CarDataVO;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CarCluesDatas extends BaseResult {
    /**
     * Null until set; callers must check it before iterating, as nothing here supplies an empty
     * list.
     */
    private List<RespDataBean> respData;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<RespDataBean> getRespData() {
        return respData;
    }

    public void setRespData(List<RespDataBean> respData) {
        this.respData = respData;
    }

    /**
     * One record of the list. Because it is Serializable, every field type added to it must also
     * be Serializable or transient, as ClueStates is for bizstate.
     */
    public static class RespDataBean implements Serializable {
        /**
         * Declared apart from the other fields and left out of both toString and changeToCarDatVo,
         * so it reaches callers only through its getter.
         */
        private String authInfo;

        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        /**
         * cateId is an int that reads 0 when unset, while dispcateId is kept as text and reads
         * null when unset.
         */
        private int cateId;
        private String dispcateId;
        /**
         * A nested object rather than flat fields; it stays null when never set, so callers of
         * getBizstate() must check it.
         */
        private ClueStates bizstate;

        public ClueStates getBizstate() {
            return bizstate;
        }

        public void setBizstate(ClueStates bizstate) {
            this.bizstate = bizstate;
        }

        /**
         * Builds a one-line dump with String fields in single quotes and numbers bare. authInfo
         * and wubarenzhen are not printed, and bizstate prints through Object.toString because
         * ClueStates does not override it, giving its class name and hash rather than its values.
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

        /**
         * Primitive fields such as update_time, infoState and add_time read as 0 or false when
         * never set, unlike the String fields, which read as null.
         */
        private long update_time;
        private int infoState;
        private String infoStateRemark;
        private String source;
        private String displocalId;
        private String objectType;

        /**
         * price and rundistance are Strings, so they reach CarDataVO with no number parsing or
         * formatting.
         */
        private String title;
        private String pic;
        private String m_url;
        private String price;
        /**
         * is_push is a boolean whose getter is named isIs_push, following the bean naming for
         * boolean fields.
         */
        private boolean is_push;
        private long add_time;
        /**
         * postid is a long and is the value changeToCarDatVo passes to setmPostID.
         */
        private long postid;
        private int visit_count;
        private int count;
        private String rundistance;
        private int subscribe_state;
        /**
         * state is text, separate from the int infoState and the nested bizstate; the three are
         * stored and read independently.
         */
        private String state;
        private String postdatestr;

        /**
         * Of the fields from dunwei to clickUrl, changeToCarDatVo copies only register_time and
         * color; the rest are read only through their getters.
         */
        private String dunwei;
        private String xiaoshishu;
        private String chuchangnianxian;
        private String province;
        private String cityName;
        private String wubarenzhen;
        private String baoyangxiangmu;
        private String leibie;
        private String peijianmingcheng;
        private String shiyongcheliang;
        private String depositState;
        private String register_time;
        private String color;
        private String syncResult;
        /**
         * sign is an int whose setter has no range check; any value set is returned as is.
         */
        private int sign;
        private String clickUrl;

        /**
         * Accessors store and return values unchanged, with no validation, trimming or copying,
         * and the same holds for every other getter and setter here.
         */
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

        /**
         * Creates a new CarDataVO on each call and copies 13 values into it: update_time, count,
         * visit_count, price, rundistance, title, m_url, postid, add_time, register_time, color,
         * is_push and subscribe_state, the last going to setmJingZhunStatus. Other fields,
         * including pic, state, bizstate and authInfo, are not carried over, so a field added to
         * this bean reaches CarDataVO only if a line is added here.
         */
        public CarDataVO changeToCarDatVo() {
            CarDataVO carDataVO = new CarDataVO();
            carDataVO.setmUpdateTime(update_time);
            carDataVO.setCount(count);
            carDataVO.setmVisitCount(visit_count);

            carDataVO.setmPrice(price);
            carDataVO.setmRunDistance(rundistance);
            carDataVO.setmTitle(title);
            carDataVO.setmInfoUrl(m_url);
            carDataVO.setmPostID(postid);
            carDataVO.setmAddTime(add_time);
            carDataVO.setmRegisterTime(register_time);
            carDataVO.setmColor(color);
            carDataVO.setmIsPush(is_push);
            carDataVO.setmJingZhunStatus(subscribe_state);

            return carDataVO;
        }
    }

    /**
     * The flag set held in a record's bizstate; every field is an int that stays 0 when unset, and
     * the setters accept any int.
     */
    public static class ClueStates implements Serializable {

        /**
         * orderstate, ordertype and paytype are stored as raw ints; no constants or checks here
         * limit their values.
         */
        private int orderstate;
        private int ordertype;
        private int paytype;
        private int isadvt;
        /**
         * refresh and reservefresh are separate ints; setting one does not change the other.
         */
        private int refresh;
        private int iscpc;
        private int zxjgxgsj;
        // 小程序是否冠名置顶
        private int istop;
        // 是否已预约刷新
        private int reservefresh;
        /**
         * fxcstate and canfxc are read and written only through their accessors; nothing here
         * links them.
         */
        private int fxcstate;
        private int canfxc;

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

        public int getFxcstate() {
            return fxcstate;
        }

        public void setFxcstate(int fxcstate) {
            this.fxcstate = fxcstate;
        }

        public int getCanfxc() {
            return canfxc;
        }

        public void setCanfxc(int canfxc) {
            this.canfxc = canfxc;
        }
    }

}
