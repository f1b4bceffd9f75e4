/*
 * Carries a response whose respData is one PramsBean, a flat record of many values, plus two small
 * holder types it reuses: TextValueObj, a text with a value, and IVTextObj, three Strings named I,
 * V and text. Most PramsBean fields are Strings; the rest are one int, one long, two booleans and
 * a set of TextValueObj and IVTextObj holders. No method derives, checks or links one field to
 * another, so each value reaches the bean only through its own setter or through whatever fills
 * the fields.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class PublishParamBean extends BaseResult {

    /**
     * A single object, not a list; it is null until setRespData runs, so readers must check it
     * before calling getCateid or any other accessor on it.
     */
    private PramsBean respData;

    public PramsBean getRespData() {
        return respData;
    }

    public void setRespData(PramsBean respData) {
        this.respData = respData;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping any of these many fields changes it, and bytes written before the
     * change then fail to read back with InvalidClassException. Every field type used here,
     * String, primitives, TextValueObj and IVTextObj, is itself serializable, which keeps the
     * whole object writable.
     */
    public static class PramsBean implements Serializable {

        /**
         * An int, so it reads 0 when never set, unlike dispcateid just below, which is a String
         * and reads null; comparing the two needs converting one side.
         */
        private int cateid;
        private String dispcateid;
        private String source;
        private String postsourceid;
        private String displocalid;
        private String displocalname;
        private String isbiz;
        /**
         * Each TextValueObj field keeps a text and a value together; an unset one is null, so
         * getBrand().getValue() without a null check throws NullPointerException.
         */
        private TextValueObj brand;
        private TextValueObj leibie;
        private TextValueObj cheshenyanse;
        /**
         * These three use IVTextObj rather than TextValueObj, so their contents are read with
         * getI, getV and getText; passing the wrong holder type is a compile error, not a silent
         * loss.
         */
        private IVTextObj peijianjixing;
        private IVTextObj baoyangjixing;
        private IVTextObj peijianmingcheng;
        private String cjshijian;
        private String caozuozhongliang;
        private TextValueObj chexi;
        private TextValueObj chuchangnianxian;
        private String content;
        private String dunwei;
        private String goblianxiren;
        private String infoid;
        private String minprice;
        private String xiaoshishu;
        private String zaizhongliang;
        private String chache;
        private String xingshilicheng;
        private String qizhongji;
        private String buytime;
        private TextValueObj shangpaiyuefen;
        private TextValueObj carchexing;
        private String phone;
        /**
         * A long that reads 0 until set; nothing here fixes its unit or converts it.
         */
        private long date;
        /**
         * This flag and partsnameflag both start false and are read through isBrandflag and
         * isPartsnameflag, giving the JavaBeans property names brandflag and partsnameflag.
         */
        private boolean brandflag;
        private String advertisement;
        private String dizhishuru;
        private String baoyangxiangmu;
        /**
         * Because its first two letters are upper case, JavaBeans keeps the property name SALI
         * unchanged from getSALI and setSALI, so it matches the field exactly, unlike getI, which
         * yields i.
         */
        private TextValueObj SALI;
        private String syshijian;
        private TextValueObj businessInsurance;
        private String baoyang;
        private String shiguqk;
        private String xinjiu;
        private String shifougenghuan;
        private String shifouyouji;
        private String shiyongcheliang;
        private boolean partsnameflag;
        private String rundistance;
        private String draftId;
        private String title;
        private String zsBaoZhang;
        private TextValueObj annualSurvey;
        /**
         * Filling this from a MachineTypeBean means building a TextValueObj around that bean's
         * String objecttype and choosing what goes into text and what into value.
         */
        private TextValueObj objecttype;
        private String qxshijian;

        public int getCateid() {
            return cateid;
        }

        public void setCateid(int cateid) {
            this.cateid = cateid;
        }

        public String getDisplocalid() {
            return displocalid;
        }

        public void setDisplocalid(String displocalid) {
            this.displocalid = displocalid;
        }

        public String getDisplocalname() {
            return displocalname;
        }

        public void setDisplocalname(String displocalname) {
            this.displocalname = displocalname;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDispcateid() {
            return dispcateid;
        }

        public void setDispcateid(String dispcateid) {
            this.dispcateid = dispcateid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIsbiz() {
            return isbiz;
        }

        public void setIsbiz(String isbiz) {
            this.isbiz = isbiz;
        }

        /**
         * getPic and setPic come before the pic field they use; Java resolves fields by name
         * across the whole class body, so declaration order has no effect here.
         */
        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Declared among the accessors, yet still part of PramsBean's state and of its serialized
         * form like every other non-transient field.
         */
        private String pic;

        public String getPostsourceid() {
            return postsourceid;
        }

        public void setPostsourceid(String postsourceid) {
            this.postsourceid = postsourceid;
        }


        /**
         * Returns the held TextValueObj itself, not a copy, so calling setText on the result
         * changes this bean's brand as well.
         */
        public TextValueObj getBrand() {
            return brand;
        }

        public void setBrand(TextValueObj brand) {
            this.brand = brand;
        }


        public TextValueObj getObjecttype() {
            return objecttype;
        }

        public void setObjecttype(TextValueObj objecttype) {
            this.objecttype = objecttype;
        }

        public String getCaozuozhongliang() {
            return caozuozhongliang;
        }

        public void setCaozuozhongliang(String caozuozhongliang) {
            this.caozuozhongliang = caozuozhongliang;
        }

        public TextValueObj getChexi() {
            return chexi;
        }

        public void setChexi(TextValueObj chexi) {
            this.chexi = chexi;
        }

        public TextValueObj getChuchangnianxian() {
            return chuchangnianxian;
        }

        public void setChuchangnianxian(TextValueObj chuchangnianxian) {
            this.chuchangnianxian = chuchangnianxian;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDunwei() {
            return dunwei;
        }

        public void setDunwei(String dunwei) {
            this.dunwei = dunwei;
        }

        public String getGoblianxiren() {
            return goblianxiren;
        }

        public void setGoblianxiren(String goblianxiren) {
            this.goblianxiren = goblianxiren;
        }


        public String getInfoid() {
            return infoid;
        }

        public void setInfoid(String infoid) {
            this.infoid = infoid;
        }

        public String getMinprice() {
            return minprice;
        }

        public void setMinprice(String minprice) {
            this.minprice = minprice;
        }

        public String getXiaoshishu() {
            return xiaoshishu;
        }

        public void setXiaoshishu(String xiaoshishu) {
            this.xiaoshishu = xiaoshishu;
        }

        public String getZaizhongliang() {
            return zaizhongliang;
        }

        public void setZaizhongliang(String zaizhongliang) {
            this.zaizhongliang = zaizhongliang;
        }

        /**
         * getChache and setChache are split by the xingshilicheng pair but still read and write
         * the same chache field.
         */
        public String getChache() {
            return chache;
        }

        public String getXingshilicheng() {
            return xingshilicheng;
        }

        public void setXingshilicheng(String xingshilicheng) {
            this.xingshilicheng = xingshilicheng;
        }

        public void setChache(String chache) {
            this.chache = chache;
        }

        public String getQizhongji() {
            return qizhongji;
        }

        public void setQizhongji(String qizhongji) {
            this.qizhongji = qizhongji;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public TextValueObj getShangpaiyuefen() {
            return shangpaiyuefen;
        }

        public void setShangpaiyuefen(TextValueObj shangpaiyuefen) {
            this.shangpaiyuefen = shangpaiyuefen;
        }

        public TextValueObj getCarchexing() {
            return carchexing;
        }

        public void setCarchexing(TextValueObj carchexing) {
            this.carchexing = carchexing;
        }

        public TextValueObj getCheshenyanse() {
            return cheshenyanse;
        }

        public void setCheshenyanse(TextValueObj cheshenyanse) {
            this.cheshenyanse = cheshenyanse;
        }

        public String getRundistance() {
            return rundistance;
        }

        public void setRundistance(String rundistance) {
            this.rundistance = rundistance;
        }

        public String getDraftId() {
            return draftId;
        }

        public void setDraftId(String draftId) {
            this.draftId = draftId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public boolean isBrandflag() {
            return brandflag;
        }

        public void setBrandflag(boolean brandflag) {
            this.brandflag = brandflag;
        }

        public String getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(String advertisement) {
            this.advertisement = advertisement;
        }

        public String getDizhishuru() {
            return dizhishuru;
        }

        public void setDizhishuru(String dizhishuru) {
            this.dizhishuru = dizhishuru;
        }

        public TextValueObj getLeibie() {
            return leibie;
        }

        public void setLeibie(TextValueObj leibie) {
            this.leibie = leibie;
        }

        public IVTextObj getPeijianjixing() {
            return peijianjixing;
        }

        public void setPeijianjixing(IVTextObj peijianjixing) {
            this.peijianjixing = peijianjixing;
        }

        public IVTextObj getPeijianmingcheng() {
            return peijianmingcheng;
        }

        public void setPeijianmingcheng(IVTextObj peijianmingcheng) {
            this.peijianmingcheng = peijianmingcheng;
        }



        public boolean isPartsnameflag() {
            return partsnameflag;
        }

        public void setPartsnameflag(boolean partsnameflag) {
            this.partsnameflag = partsnameflag;
        }

        public String getShifougenghuan() {
            return shifougenghuan;
        }

        public void setShifougenghuan(String shifougenghuan) {
            this.shifougenghuan = shifougenghuan;
        }

        public String getShifouyouji() {
            return shifouyouji;
        }

        public void setShifouyouji(String shifouyouji) {
            this.shifouyouji = shifouyouji;
        }

        public String getShiyongcheliang() {
            return shiyongcheliang;
        }

        public void setShiyongcheliang(String shiyongcheliang) {
            this.shiyongcheliang = shiyongcheliang;
        }

        public IVTextObj getBaoyangjixing() {
            return baoyangjixing;
        }

        public void setBaoyangjixing(IVTextObj baoyangjixing) {
            this.baoyangjixing = baoyangjixing;
        }

        public String getBaoyangxiangmu() {
            return baoyangxiangmu;
        }

        public void setBaoyangxiangmu(String baoyangxiangmu) {
            this.baoyangxiangmu = baoyangxiangmu;
        }

        public String getCjshijian() {
            return cjshijian;
        }

        public void setCjshijian(String cjshijian) {
            this.cjshijian = cjshijian;
        }

        public TextValueObj getAnnualSurvey() {
            return annualSurvey;
        }

        public void setAnnualSurvey(TextValueObj annualSurvey) {
            this.annualSurvey = annualSurvey;
        }

        public String getQxshijian() {
            return qxshijian;
        }

        public void setQxshijian(String qxshijian) {
            this.qxshijian = qxshijian;
        }

        public TextValueObj getSALI() {
            return SALI;
        }

        public void setSALI(TextValueObj SALI) {
            this.SALI = SALI;
        }

        public String getSyshijian() {
            return syshijian;
        }

        public void setSyshijian(String syshijian) {
            this.syshijian = syshijian;
        }

        public TextValueObj getBusinessInsurance() {
            return businessInsurance;
        }

        public void setBusinessInsurance(TextValueObj businessInsurance) {
            this.businessInsurance = businessInsurance;
        }


        public String getBaoyang() {
            return baoyang;
        }

        public void setBaoyang(String baoyang) {
            this.baoyang = baoyang;
        }



        public String getShiguqk() {
            return shiguqk;
        }

        public void setShiguqk(String shiguqk) {
            this.shiguqk = shiguqk;
        }

        public String getXinjiu() {
            return xinjiu;
        }

        public void setXinjiu(String xinjiu) {
            this.xinjiu = xinjiu;
        }

        public String getMerchantagreementlabel() {
            return merchantagreementlabel;
        }

        public void setMerchantagreementlabel(String merchantagreementlabel) {
            this.merchantagreementlabel = merchantagreementlabel;
        }


        public String getZsBaoZhang() {
            return zsBaoZhang;
        }

        public void setZsBaoZhang(String zsBaoZhang) {
            this.zsBaoZhang = zsBaoZhang;
        }
        /**
         * Declared after every accessor, yet still an ordinary String field of PramsBean, null
         * until setMerchantagreementlabel runs.
         */
        private String merchantagreementlabel;

    }

    /**
     * Same three String fields as IVTextBean.ResultBean but a separate type, so an entry from that
     * list must be copied field by field, for example new IVTextObj(r.getI(), r.getV(),
     * r.getText()), before it can go into peijianjixing.
     */
    public static class IVTextObj implements Serializable {
        private String I;
        private String V;
        private String text;

        /**
         * Declaring the three-argument constructor removes Java's implicit no-argument one, so
         * this empty constructor is what keeps new IVTextObj() and reflective creation working.
         */
        public IVTextObj() {

        }

        /**
         * Arguments go in the order I, V, text: new IVTextObj("a", "b", "c") gives getI() "a",
         * getV() "b" and getText() "c".
         */
        public IVTextObj(String i, String v, String text) {
            this.I = i;
            this.V = v;
            this.text = text;
        }

        /**
         * Under JavaBeans naming this getter yields the property i for the field I.
         */
        public String getI() {
            return I;
        }

        public void setI(String i) {
            this.I = i;
        }

        public String getV() {
            return V;
        }

        public void setV(String v) {
            this.V = v;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A text paired with a value, both Strings; this one shape serves brand, leibie, SALI and the
     * other TextValueObj fields of PramsBean.
     */
    public static class TextValueObj implements Serializable {
        private String text;
        private String value;

        /**
         * Kept for the same reason as IVTextObj's empty constructor: the two-argument one below
         * would otherwise leave no no-argument form.
         */
        public TextValueObj() {

        }

        /**
         * Text comes first, value second: new TextValueObj("x", "7") reads back getText() "x" and
         * getValue() "7"; swapping the arguments swaps the two reads with no error, since both are
         * Strings.
         */
        public TextValueObj(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
