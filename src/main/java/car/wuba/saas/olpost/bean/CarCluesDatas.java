/*
 * Models a result whose respData is a list of listing records: CarCluesDatas adds that list to
 * what BaseResult provides, each RespDataBean holds one record's display fields, permission tokens
 * and category attributes, and each record may point to a ClueStates object of integer flags. The
 * classes store values only through getters and setters. The one piece of logic is
 * RespDataBean.changeToCarDatVo, which copies a subset of a record into a new CarDataVO. Field
 * names match the keys in the sample payloads quoted in the Javadoc, such as update_time and
 * subscribe_state.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the list to whatever BaseResult defines. respData stays null until setRespData runs,
 * so callers must handle null as well as an empty list.
 */
public class CarCluesDatas extends BaseResult {
    private List<RespDataBean> respData;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every holder of this object.
     */
    public List<RespDataBean> getRespData() {
        return respData;
    }

    public void setRespData(List<RespDataBean> respData) {
        this.respData = respData;
    }

    /**
     * One record. Unset fields keep Java defaults (null, 0 or false), so a missing number reads as
     * 0 rather than as absent. Its nested bizstate type is also Serializable, so it does not block
     * Java serialization of a record.
     */
    public static class RespDataBean implements Serializable{
        /**
         * 由\"、\"分隔
         * price_can_modify 可编辑
         * price_no_modify 只读
         * offline_remove 重新上架加粗橙色
         * offline_noRemove 下架
         * deleted 删除
         * offline_needRemove 重新上架加粗灰色
         * ptoper_apply 申请代美需展示申请代美按钮
         * ptoper_cancel 申请代美审核中，需展示取消代美按钮
         * ptoper_again 不通过/未通过，需展示重新申请按钮
         * ptoper_success 通过，需展示代美加粗浅色按钮 可点
         * std_distribution 展示发布到车源平台
         * std_cancel_distribution 展示更改图层、解绑二维码
         */
        private String authInfo;

        /**
         * Null until setBizstate runs, so read its flags only after a null check.
         */
        private ClueStates bizstate;
        /**
         * Kept as raw text; nothing in this class interprets it.
         */
        private String depositState;
        /**
         * infoStateRemark : 价格低，请检查是否正确
         * update_time : 1491981595
         * infoState : 1
         * register_time : 20080529
         * color : null
         * title : Polo 2009款 Polo 两厢  1.4L 自动 驾享版
         * price : 3.77
         * is_push : false
         * add_time : 1491981595
         * postid : 22159143730422
         * visit_count : 0
         * count : 0
         * rundistance : null
         * subscribe_state : 1
         * state : price_can_modify
         * postdatestr : 4小时前
         * source : new
         */
        private int infoState;
        private String infoStateRemark;
        /**
         * update_time and add_time hold the payload's raw numbers as longs. No unit conversion
         * happens here, and changeToCarDatVo passes both through unchanged.
         */
        private long update_time;
        /**
         * Text rather than a number, so no parsing happens here and a null value stays null.
         */
        private String register_time;
        private String color;
        private String m_url;
        private String title;
        private String pic;
        /**
         * Kept as text, so a value such as 3.77 stays exactly as sent, with no floating-point
         * rounding. Any arithmetic has to parse it first.
         */
        private String price;
        /**
         * The accessor is named isIs_push to follow this field name.
         */
        private boolean is_push;
        private long add_time;
        /**
         * Needs a long: the sample 22159143730422 is more than ten thousand times
         * Integer.MAX_VALUE (2147483647).
         */
        private long postid;
        private int visit_count;
        private int count;
        private String rundistance;
        private int subscribe_state;
        /**
         * Holds a single token. The sample value price_can_modify is one of the tokens listed for
         * authInfo.
         */
        private String state;
        /**
         * Display text that arrives already formatted; nothing here derives it from add_time or
         * update_time.
         */
        private String postdatestr;
        /**
         * source 可以为空
         * new :“车源管家”新版发布渠道
         * std : “车源平台”新版发布渠道
         * ios:“车源管家”iOS版发布的渠道
         * android:“车源管家”Android版发布的渠道
         * pc:“车源管家”win版发布的渠道
         * pc:“车源管家”mac版发布的渠道
         * outside:外部渠道
         */
        private String source;

        /**
         * Stored as a string, unlike cateId, which is an int.
         */
        private String displocalId;

        /**
         * Numeric, while dispcateId is text (sample value car). The two are set separately, and
         * nothing here keeps them consistent.
         */
        private int cateId;


        /**
         * dispcateId : car
         * objectType : car
         * dunwei : 44吨
         * xiaoshishu : 0
         * chuchangnianxian : 1995年
         * province : 北京市
         * cityName : 北京
         * baoyangxiangmu :
         * leibie :
         * peijianmingcheng :
         * shiyongcheliang :
         * wubarenzhen :
         */
        private String dispcateId;
        private String objectType;
        /**
         * Holds its unit inside the text, as in the sample 44吨, which is why it is a String.
         */
        private String dunwei;
        /**
         * These category strings may arrive empty, as in the sample; each stays null until its
         * setter runs.
         */
        private String xiaoshishu;
        private String chuchangnianxian;
        private String province;
        private String cityName;
        private String baoyangxiangmu;
        private String leibie;
        private String peijianmingcheng;
        private String shiyongcheliang;
        private String wubarenzhen;

        /**
         * syncResult : [{"title":"接口同步同步成功！","target":"ppc","dataTitle":"接口同步成功！","result":true,"errMsg":"接口同步同步成功！"}]
         * sign : 1
         * clickUrl :
         */

        private String syncResult;
        /**
         * Holds the whole JSON array as one string, as in the sample; callers must parse it
         * themselves.
         */
        private int sign;
        /**
         * May be an empty string, as in the sample, so check for emptiness as well as null before
         * using it.
         */
        private String clickUrl;


        /**
         * Returns the whole delimited string; nothing in this class splits it. To test for one
         * token, split on the separator and compare whole tokens rather than searching for a
         * substring.
         */
        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        public ClueStates getBizstate() {
            return bizstate;
        }

        public void setBizstate(ClueStates bizstate) {
            this.bizstate = bizstate;
        }

        @Override
        public String toString() {
            // Builds a debug string by appending fields one by one. ClueStates does not override
            // toString, so bizstate prints in the default class-name-and-hash form. A new field
            // shows up here only if it is appended by hand.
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
         * Creates a new CarDataVO on each call and copies thirteen fields under CarDataVO's names,
         * for example m_url to mInfoUrl and subscribe_state to mJingZhunStatus. authInfo,
         * bizstate, state, source, pic and the category attributes are not carried over, and the
         * result's mRequestType stays null. Strings are passed as references, so a null here
         * replaces CarDataVO's empty-string default.
         */
        public CarDataVO changeToCarDatVo(){
            CarDataVO carDataVO = new CarDataVO();

            carDataVO.setmUpdateTime(update_time);
            carDataVO.setCount(count);
            carDataVO.setmVisitCount(visit_count);
            carDataVO.setmPrice(price);
            // A null or empty rundistance, and likewise color, is skipped by
            // CarDataVO.getBaseInfo, so the combined text simply leaves that part out.
            carDataVO.setmRunDistance(rundistance);
            carDataVO.setmTitle(title);
            carDataVO.setmInfoUrl(m_url);
            carDataVO.setmPostID(postid);
            carDataVO.setmAddTime(add_time);
            carDataVO.setmRegisterTime(register_time);
            carDataVO.setmColor(color);
            carDataVO.setmIsPush(is_push);
            // Always set, even when subscribe_state was never filled. In that case the result gets
            // 0 instead of the -1 that CarDataVO starts with and that pareJsonObj keeps when the
            // key is missing.
            carDataVO.setmJingZhunStatus(subscribe_state);
            return carDataVO;
        }
    }

    /**
     * Integer flags referenced from RespDataBean.bizstate. All eleven fields are ints that default
     * to 0 until set, and the class has only getters and setters, so reading each code is left to
     * callers.
     */
    public static class ClueStates implements Serializable{

        /**
         * bizstate 状态码:
         * isadvt 是否置顶，0代表非置顶，1代表置顶
         * refresh 是否刷新中，0代表未刷新、1代表刷新
         * zxjgxgsj 最新价格修改时间码
         */
        private int orderstate;
        /**
         * Unlike the three codes described above, these are plain ints whose values are not
         * explained anywhere in this class.
         */
        private int ordertype;
        private int paytype;
        private int isadvt;
        private int refresh;
        private int iscpc;
        private int zxjgxgsj;
        private int istop;
        private int reservefresh;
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
