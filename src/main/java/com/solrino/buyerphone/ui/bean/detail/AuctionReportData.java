/*
 * Holds the text of a vehicle auction report as plain string fields and turns it into an ordered
 * list of display rows for one report class. Callers fill the fields through the setters, then
 * call listReport with a class key and an invoice flag. listReport builds every row as a map, then
 * keeps only the rows tagged with that class whose content is not the hide marker. Each row map
 * carries panel, title and content, some of the class keys "0" to "3", and on some rows a last
 * key; rows come back in the order they are added. The getters and setters only read and assign,
 * with no checks or conversion.
 */
package com.solrino.buyerphone.ui.bean.detail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable and hold no state besides the fields. listReport reads the fields at call
 * time, so a setter called afterwards does not change a list already returned.
 */
public class AuctionReportData {
    /**
     * Each field that listReport reads feeds the content of exactly one row, and the text is
     * passed through unparsed, so dates, mileage and the like appear exactly as set.
     */
    private String clxx;//车辆信息
    private String bxll;//表显里程
    private String clkcd;//车辆库存地
    /**
     * The row built from this field is the only one tagged with exactly classes "2" and "3", so
     * classes "0" and "1" never show it.
     */
    private String cpzt;//车牌状态
    /**
     * Feeds a row tagged with all four classes, unlike the date and insurance fields after it,
     * which only classes "0" and "1" see.
     */
    private String clccrq;//车辆出厂日期
    private String clzcrq;//车辆注册日期
    private String syxz;//使用性质
    /**
     * Shown under the title 车辆所有人性质, for classes "0" and "1" only.
     */
    private String clsyrxz;
    private String xczb;//新车质保
    private String nsyxq;//年审有效期
    private String syx;//商业险
    private String jqxdqr;//交强险到期日
    private String sfysc;//是否一手车
    private String byscjl;//保养手册记录
    private String ccsdqr;//车船税到期日
    /**
     * Feeds a row tagged with all four classes; for class "2" that row comes directly after the
     * hbbz row.
     */
    private String rylx;//燃油类型
    private String fdjh;//发动机号
    private String clvinm;//车辆VIN码
    private String cphm;//车牌号码
    /**
     * listReport shows this under the title 车辆原色, so the on-screen label differs from the note
     * beside the field.
     */
    private String clys;//车辆颜色
    private String clsfgz;//车辆是否改装
    private String cllx;//车辆类型
    /**
     * This field and the next feed the two rows that close the first section for all four classes.
     */
    private String clbzpz;//车辆标准配置
    private String czgxhpz;//车主个性化配置
    private String djz;//登记证
    private String xsb;//行驶本
    /**
     * Always the content of the same row, but that row's title is chosen by the originalInvoice
     * argument of listReport, not by this value.
     */
    private String ysgcfp;//原始购车发票
    private String gzs;//购置税
    /**
     * Shares the title 车钥匙 with cys2: this one sits in the paperwork section (classes "0" and
     * "1"), cys2 in the working-condition section (classes "0" and "2").
     */
    private String cys;//车钥匙
    private String sms;//说明书
    private String bbsxfy;//补办手续费用
    /**
     * Shares the title 车辆补充说明 with clbcsm2; this one ends the paperwork section, clbcsm2 ends the
     * working-condition section.
     */
    private String clbcsm;//车辆补充说明
    /**
     * From here to clbcsm2 every field feeds a working-condition row tagged with exactly "0" and
     * "2"; this one is shown as 起动机/转向系统.
     */
    private String qdj;//起动机
    private String csdj;//车身灯具
    private String fdj;//发动机
    private String gjzt;//工具状态
    private String bsq;//变速器
    private String btzt;//备胎状态
    private String bzq;//避震器
    private String ms;//门手
    /**
     * Shown under the title 底盘/行驶.
     */
    private String dp;//底盘
    private String cys2;//车钥匙2
    private String zdq;//制动器
    private String pqxt;//排气系统
    /**
     * Shown under the title 电器系统.
     */
    private String dqxt;//电气系统
    private String clbcsm2;//车辆补充说明2
    /**
     * Shown under the title 环保标准 in listReport.
     */
    private String hbbz;//环保标准


    /**
     * Builds 49 row maps in a fixed order, then filters them in one pass. currentClass is matched
     * as a map key, so a null value, or a string that is no key of any row, yields an empty list.
     * Before any noshow removal, class "0" keeps 47 rows, "1" keeps 32, "2" keeps 25 and "3" keeps
     * 9. originalInvoice affects only the title of one row.
     */
    public List<Map> listReport(String currentClass, Integer originalInvoice) {//content为noshow:不展示此选项
        List<Map> reportData = new ArrayList<>();
        // Rows with panel "true" act as section headers: their content is "" so the noshow filter
        // never drops them. Each header carries the same class keys as the rows of its section, so
        // a class sees a header only where it also sees that section's rows.
        Map<String, String> report0 = new HashMap<String, String>();
        report0.put("panel", "true");
        report0.put("title", "车辆登记信息");
        report0.put("content", "");
        // Class keys always hold "" and only their presence matters: the filter calls containsKey
        // and never reads the value.
        report0.put("0", "");
        report0.put("1", "");
        report0.put("2", "");
        report0.put("3", "");
        reportData.add(report0);


        Map<String, String> report1 = new HashMap<String, String>();
        report1.put("panel", "false");
        report1.put("title", "车辆信息");
        report1.put("content", clxx);
        report1.put("0", "");
        report1.put("1", "");
        report1.put("2", "");
        report1.put("3", "");
        reportData.add(report1);

        Map<String, String> report2 = new HashMap<String, String>();
        report2.put("panel", "false");
        report2.put("title", "表显里程");
        report2.put("content", bxll);
        report2.put("0", "");
        report2.put("1", "");
        report2.put("2", "");
        report2.put("3", "");
        reportData.add(report2);

        Map<String, String> report3 = new HashMap<String, String>();
        report3.put("panel", "false");
        report3.put("title", "车辆库存地");
        report3.put("content", clkcd);
        report3.put("0", "");
        report3.put("1", "");
        report3.put("2", "");
        report3.put("3", "");
        reportData.add(report3);

        Map<String, String> report4 = new HashMap<String, String>();
        report4.put("panel", "false");
        report4.put("title", "车牌状态");
        report4.put("content", cpzt);
        report4.put("2", "");
        report4.put("3", "");
        reportData.add(report4);

        Map<String, String> report5 = new HashMap<String, String>();
        report5.put("panel", "false");
        report5.put("title", "车辆出厂日期");
        report5.put("content", clccrq);
        report5.put("0", "");
        report5.put("1", "");
        report5.put("2", "");
        report5.put("3", "");
        reportData.add(report5);

        // From here up to the hbbz row each row has only "0" and "1", so classes "2" and "3" skip
        // the registration date, insurance, tax and maintenance rows.
        Map<String, String> report6 = new HashMap<String, String>();
        report6.put("panel", "false");
        report6.put("title", "车辆注册日期");
        report6.put("content", clzcrq);
        report6.put("0", "");
        report6.put("1", "");
        reportData.add(report6);

        Map<String, String> report7 = new HashMap<String, String>();
        report7.put("panel", "false");
        report7.put("title", "使用性质");
        report7.put("content", syxz);
        report7.put("0", "");
        report7.put("1", "");
        reportData.add(report7);

        Map<String, String> report8 = new HashMap<String, String>();
        report8.put("panel", "false");
        report8.put("title", "车辆所有人性质");
        report8.put("content", clsyrxz);
        report8.put("0", "");
        report8.put("1", "");
        reportData.add(report8);

        Map<String, String> report9 = new HashMap<String, String>();
        report9.put("panel", "false");
        report9.put("title", "新车质保");
        report9.put("content", xczb);
        report9.put("0", "");
        report9.put("1", "");
        reportData.add(report9);

        Map<String, String> report10 = new HashMap<String, String>();
        report10.put("panel", "false");
        report10.put("title", "年审有效期");
        report10.put("content", nsyxq);
        report10.put("0", "");
        report10.put("1", "");
        reportData.add(report10);

        Map<String, String> report11 = new HashMap<String, String>();
        report11.put("panel", "false");
        report11.put("title", "商业险");
        report11.put("content", syx);
        report11.put("0", "");
        report11.put("1", "");
        reportData.add(report11);

        Map<String, String> report12 = new HashMap<String, String>();
        report12.put("panel", "false");
        report12.put("title", "交强险到期日");
        report12.put("content", jqxdqr);
        report12.put("0", "");
        report12.put("1", "");
        reportData.add(report12);

        Map<String, String> report13 = new HashMap<String, String>();
        report13.put("panel", "false");
        report13.put("title", "是否一手车");
        report13.put("content", sfysc);
        report13.put("0", "");
        report13.put("1", "");
        reportData.add(report13);

        Map<String, String> report14 = new HashMap<String, String>();
        report14.put("panel", "false");
        report14.put("title", "保养手册记录");
        report14.put("content", byscjl);
        report14.put("0", "");
        report14.put("1", "");
        reportData.add(report14);

        Map<String, String> report15 = new HashMap<String, String>();
        report15.put("panel", "false");
        report15.put("title", "车船税到期日");
        report15.put("content", ccsdqr);
        report15.put("0", "");
        report15.put("1", "");
        reportData.add(report15);


        // This row carries only class key "2", so classes "0", "1" and "3" never see it. It is
        // placed before the fuel type row, and the list order here is the order on screen. Its
        // content is taken from hbbz.
        Map<String, String> report18 = new HashMap<String, String>();
        report18.put("panel", "false");
        report18.put("title", "环保标准");
        report18.put("content", hbbz);
        report18.put("2", "");
        reportData.add(report18);

        // Tagged with all four classes; for class "2" it follows the hbbz row directly, since the
        // row added just before it is visible only to "2".
        Map<String, String> report16 = new HashMap<String, String>();
        report16.put("panel", "false");
        report16.put("title", "燃油类型");
        report16.put("content", rylx);
        report16.put("0", "");
        report16.put("1", "");
        report16.put("2", "");
        report16.put("3", "");
        reportData.add(report16);

        // The next five rows again carry only "0" and "1".
        Map<String, String> report17 = new HashMap<String, String>();
        report17.put("panel", "false");
        report17.put("title", "发动机号");
        report17.put("content", fdjh);
        report17.put("0", "");
        report17.put("1", "");
        reportData.add(report17);

        Map<String, String> report19 = new HashMap<String, String>();
        report19.put("panel", "false");
        report19.put("title", "车辆VIN码");
        report19.put("content", clvinm);
        report19.put("0", "");
        report19.put("1", "");
        reportData.add(report19);

        Map<String, String> report20 = new HashMap<String, String>();
        report20.put("panel", "false");
        report20.put("title", "车牌号码");
        report20.put("content", cphm);
        report20.put("0", "");
        report20.put("1", "");
        reportData.add(report20);

        // The variable numbers do not follow screen order: this row is added between report20 and
        // report21, and only the add order sets its position.
        Map<String, String> report24 = new HashMap<String, String>();
        report24.put("panel", "false");
        report24.put("title", "车辆原色");
        report24.put("content", clys);
        report24.put("0", "");
        report24.put("1", "");
        reportData.add(report24);

        Map<String, String> report21 = new HashMap<String, String>();
        report21.put("panel", "false");
        report21.put("title", "车辆是否改装");
        report21.put("content", clsfgz);
        report21.put("0", "");
        report21.put("1", "");
        reportData.add(report21);


        // Back to all four classes for the configuration rows, so class "3" ends its list with
        // this row and the next.
        Map<String, String> report22 = new HashMap<String, String>();
        report22.put("panel", "false");
        report22.put("title", "车辆标准配置");
        report22.put("content", clbzpz);
        report22.put("0", "");
        report22.put("1", "");
        report22.put("2", "");
        report22.put("3", "");
        reportData.add(report22);

        Map<String, String> report23 = new HashMap<String, String>();
        report23.put("panel", "false");
        report23.put("title", "车主个性化配置");
        report23.put("content", czgxhpz);
        report23.put("0", "");
        report23.put("1", "");
        report23.put("2", "");
        report23.put("3", "");
        // The last key marks the final row of a section, and three rows here carry it, one per
        // section. If this row's content is noshow it is dropped together with its marker, and the
        // filtered section then has no row marked last.
        report23.put("last", "");
        reportData.add(report23);

        // Tagged "0" and "1" only, like every row of its section, so classes "2" and "3" get no
        // paperwork section at all.
        Map<String, String> report24_0 = new HashMap<String, String>();
        report24_0.put("panel", "true");
        report24_0.put("title", "车辆手续信息");
        report24_0.put("content", "");
        report24_0.put("0", "");
        report24_0.put("1", "");
        reportData.add(report24_0);


        Map<String, String> report24_1 = new HashMap<String, String>();
        report24_1.put("panel", "false");
        report24_1.put("title", "登记证");
        report24_1.put("content", djz);
        report24_1.put("0", "");
        report24_1.put("1", "");
        reportData.add(report24_1);

        Map<String, String> report24_2 = new HashMap<String, String>();
        report24_2.put("panel", "false");
        report24_2.put("title", "行驶本");
        report24_2.put("content", xsb);
        report24_2.put("0", "");
        report24_2.put("1", "");
        reportData.add(report24_2);

        Map<String, String> report24_3 = new HashMap<String, String>();
        report24_3.put("panel", "false");
        // The null check is needed because comparing an Integer with == 1 unboxes it, which throws
        // NullPointerException on null. null, 0, 2 or any value other than 1 gives the 过户票 title;
        // the content is ysgcfp in both branches, so only the label changes.
        if (originalInvoice != null && originalInvoice == 1) {
            report24_3.put("title", "原始购车发票");
        } else {
            report24_3.put("title", "过户票");
        }
        report24_3.put("content", ysgcfp);
        report24_3.put("0", "");
        report24_3.put("1", "");
        reportData.add(report24_3);

        Map<String, String> report24_4 = new HashMap<String, String>();
        report24_4.put("panel", "false");
        report24_4.put("title", "购置税");
        report24_4.put("content", gzs);
        report24_4.put("0", "");
        report24_4.put("1", "");
        reportData.add(report24_4);

        Map<String, String> report24_5 = new HashMap<String, String>();
        report24_5.put("panel", "false");
        report24_5.put("title", "车钥匙");
        report24_5.put("content", cys);
        report24_5.put("0", "");
        report24_5.put("1", "");
        reportData.add(report24_5);

        Map<String, String> report24_6 = new HashMap<String, String>();
        report24_6.put("panel", "false");
        report24_6.put("title", "说明书");
        report24_6.put("content", sms);
        report24_6.put("0", "");
        report24_6.put("1", "");
        reportData.add(report24_6);

        Map<String, String> report24_7 = new HashMap<String, String>();
        report24_7.put("panel", "false");
        report24_7.put("title", "补办手续费用");
        report24_7.put("content", bbsxfy);
        report24_7.put("0", "");
        report24_7.put("1", "");
        reportData.add(report24_7);

        Map<String, String> report24_8 = new HashMap<String, String>();
        report24_8.put("panel", "false");
        report24_8.put("title", "车辆补充说明");
        report24_8.put("content", clbcsm);
        report24_8.put("0", "");
        report24_8.put("1", "");
        // Marks the end of the paperwork section; for class "1" this is also the final row of the
        // returned list.
        report24_8.put("last", "");
        reportData.add(report24_8);

        // Tagged "0" and "2" only, so classes "1" and "3" get no working-condition section; class
        // "2" goes straight here after the configuration rows.
        Map<String, String> reportWorkingCondition0 = new HashMap<String, String>();
        reportWorkingCondition0.put("panel", "true");
        reportWorkingCondition0.put("title", "工况及附件说明");
        reportWorkingCondition0.put("content", "");
        reportWorkingCondition0.put("0", "");
        reportWorkingCondition0.put("2", "");
        reportData.add(reportWorkingCondition0);

        // Every row of this section carries exactly the keys "0" and "2" plus panel, title and
        // content.
        Map<String, String> reportWorkingCondition1 = new HashMap<String, String>();
        reportWorkingCondition1.put("panel", "false");
        reportWorkingCondition1.put("title", "起动机/转向系统");
        reportWorkingCondition1.put("content", qdj);
        reportWorkingCondition1.put("0", "");
        reportWorkingCondition1.put("2", "");
        reportData.add(reportWorkingCondition1);

        Map<String, String> reportWorkingCondition2 = new HashMap<String, String>();
        reportWorkingCondition2.put("panel", "false");
        reportWorkingCondition2.put("title", "车身灯具");
        reportWorkingCondition2.put("content", csdj);
        reportWorkingCondition2.put("0", "");
        reportWorkingCondition2.put("2", "");
        reportData.add(reportWorkingCondition2);

        Map<String, String> reportWorkingCondition3 = new HashMap<String, String>();
        reportWorkingCondition3.put("panel", "false");
        reportWorkingCondition3.put("title", "发动机");
        reportWorkingCondition3.put("content", fdj);
        reportWorkingCondition3.put("0", "");
        reportWorkingCondition3.put("2", "");
        reportData.add(reportWorkingCondition3);

        Map<String, String> reportWorkingCondition4 = new HashMap<String, String>();
        reportWorkingCondition4.put("panel", "false");
        reportWorkingCondition4.put("title", "工具状态");
        reportWorkingCondition4.put("content", gjzt);
        reportWorkingCondition4.put("0", "");
        reportWorkingCondition4.put("2", "");
        reportData.add(reportWorkingCondition4);

        Map<String, String> reportWorkingCondition5 = new HashMap<String, String>();
        reportWorkingCondition5.put("panel", "false");
        reportWorkingCondition5.put("title", "变速器");
        reportWorkingCondition5.put("content", bsq);
        reportWorkingCondition5.put("0", "");
        reportWorkingCondition5.put("2", "");
        reportData.add(reportWorkingCondition5);

        Map<String, String> reportWorkingCondition6 = new HashMap<String, String>();
        reportWorkingCondition6.put("panel", "false");
        reportWorkingCondition6.put("title", "备胎状态");
        reportWorkingCondition6.put("content", btzt);
        reportWorkingCondition6.put("0", "");
        reportWorkingCondition6.put("2", "");
        reportData.add(reportWorkingCondition6);

        Map<String, String> reportWorkingCondition7 = new HashMap<String, String>();
        reportWorkingCondition7.put("panel", "false");
        reportWorkingCondition7.put("title", "避震器");
        reportWorkingCondition7.put("content", bzq);
        reportWorkingCondition7.put("0", "");
        reportWorkingCondition7.put("2", "");
        reportData.add(reportWorkingCondition7);

        Map<String, String> reportWorkingCondition8 = new HashMap<String, String>();
        reportWorkingCondition8.put("panel", "false");
        reportWorkingCondition8.put("title", "门手");
        reportWorkingCondition8.put("content", ms);
        reportWorkingCondition8.put("0", "");
        reportWorkingCondition8.put("2", "");
        reportData.add(reportWorkingCondition8);

        Map<String, String> reportWorkingCondition9 = new HashMap<String, String>();
        reportWorkingCondition9.put("panel", "false");
        reportWorkingCondition9.put("title", "底盘/行驶");
        reportWorkingCondition9.put("content", dp);
        reportWorkingCondition9.put("0", "");
        reportWorkingCondition9.put("2", "");
        reportData.add(reportWorkingCondition9);

        Map<String, String> reportWorkingCondition10 = new HashMap<String, String>();
        reportWorkingCondition10.put("panel", "false");
        // Same title as the paperwork row fed by cys, but the content comes from cys2; class "0"
        // sees both rows, one in each section.
        reportWorkingCondition10.put("title", "车钥匙");
        reportWorkingCondition10.put("content", cys2);
        reportWorkingCondition10.put("0", "");
        reportWorkingCondition10.put("2", "");
        reportData.add(reportWorkingCondition10);

        Map<String, String> reportWorkingCondition11 = new HashMap<String, String>();
        reportWorkingCondition11.put("panel", "false");
        reportWorkingCondition11.put("title", "制动器");
        reportWorkingCondition11.put("content", zdq);
        reportWorkingCondition11.put("0", "");
        reportWorkingCondition11.put("2", "");
        reportData.add(reportWorkingCondition11);

        Map<String, String> reportWorkingCondition12 = new HashMap<String, String>();
        reportWorkingCondition12.put("panel", "false");
        reportWorkingCondition12.put("title", "排气系统");
        reportWorkingCondition12.put("content", pqxt);
        reportWorkingCondition12.put("0", "");
        reportWorkingCondition12.put("2", "");
        reportData.add(reportWorkingCondition12);

        Map<String, String> reportWorkingCondition13 = new HashMap<String, String>();
        reportWorkingCondition13.put("panel", "false");
        reportWorkingCondition13.put("title", "电器系统");
        reportWorkingCondition13.put("content", dqxt);
        reportWorkingCondition13.put("0", "");
        reportWorkingCondition13.put("2", "");
        reportData.add(reportWorkingCondition13);

        Map<String, String> reportWorkingCondition14 = new HashMap<String, String>();
        reportWorkingCondition14.put("panel", "false");
        // Reuses the title of the paperwork section's closing row but reads clbcsm2, and its last
        // key closes the list for classes "0" and "2".
        reportWorkingCondition14.put("title", "车辆补充说明");
        reportWorkingCondition14.put("content", clbcsm2);
        reportWorkingCondition14.put("0", "");
        reportWorkingCondition14.put("2", "");
        reportWorkingCondition14.put("last", "");
        reportData.add(reportWorkingCondition14);

        // The result holds the same map instances as reportData, in the same order, without
        // copying them; reportData itself is local and is discarded on return.
        List<Map> pub_data = new ArrayList<>();
        for (Map rp : reportData) {

            // The null check keeps toString from throwing on rows whose field was never set; such
            // rows stay in the result with null content if their class matches. The match is exact
            // and case-sensitive, so "NOSHOW" or " noshow" is shown as ordinary text.
            if (rp.get("content") != null && "noshow".equals(rp.get("content").toString())) {
                continue;
            }
            // Example for currentClass "3": report0 to report4, report5, the fuel type row and the
            // two configuration rows pass, giving 9 rows, the final one carrying last.
            if (rp.containsKey(currentClass)) {
                pub_data.add(rp);
            }
        }
        // Returns a new list that may be empty but is never null.
        return pub_data;
    }


    public String getClxx() {
        return clxx;
    }

    /**
     * Like every setter here it stores the value as given; setting "noshow" hides this field's row
     * for every class in listReport, while null leaves the row shown with null content.
     */
    public void setClxx(String clxx) {
        this.clxx = clxx;
    }

    public String getBxll() {
        return bxll;
    }

    public void setBxll(String bxll) {
        this.bxll = bxll;
    }

    public String getClkcd() {
        return clkcd;
    }

    public void setClkcd(String clkcd) {
        this.clkcd = clkcd;
    }

    public String getCpzt() {
        return cpzt;
    }

    /**
     * Only lists built for classes "2" and "3" ever show this value.
     */
    public void setCpzt(String cpzt) {
        this.cpzt = cpzt;
    }

    public String getClccrq() {
        return clccrq;
    }

    public void setClccrq(String clccrq) {
        this.clccrq = clccrq;
    }

    public String getClzcrq() {
        return clzcrq;
    }

    public void setClzcrq(String clzcrq) {
        this.clzcrq = clzcrq;
    }

    public String getSyxz() {
        return syxz;
    }

    public void setSyxz(String syxz) {
        this.syxz = syxz;
    }

    public String getClsyrxz() {
        return clsyrxz;
    }

    public void setClsyrxz(String clsyrxz) {
        this.clsyrxz = clsyrxz;
    }

    public String getXczb() {
        return xczb;
    }

    public void setXczb(String xczb) {
        this.xczb = xczb;
    }

    public String getNsyxq() {
        return nsyxq;
    }

    public void setNsyxq(String nsyxq) {
        this.nsyxq = nsyxq;
    }

    public String getSyx() {
        return syx;
    }

    public void setSyx(String syx) {
        this.syx = syx;
    }

    public String getJqxdqr() {
        return jqxdqr;
    }

    public void setJqxdqr(String jqxdqr) {
        this.jqxdqr = jqxdqr;
    }

    public String getSfysc() {
        return sfysc;
    }

    public void setSfysc(String sfysc) {
        this.sfysc = sfysc;
    }

    public String getByscjl() {
        return byscjl;
    }

    public void setByscjl(String byscjl) {
        this.byscjl = byscjl;
    }

    public String getCcsdqr() {
        return ccsdqr;
    }

    public void setCcsdqr(String ccsdqr) {
        this.ccsdqr = ccsdqr;
    }

    public String getRylx() {
        return rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getClvinm() {
        return clvinm;
    }

    public void setClvinm(String clvinm) {
        this.clvinm = clvinm;
    }

    public String getCphm() {
        return cphm;
    }

    public void setCphm(String cphm) {
        this.cphm = cphm;
    }

    public String getClys() {
        return clys;
    }

    public void setClys(String clys) {
        this.clys = clys;
    }

    public String getClsfgz() {
        return clsfgz;
    }

    public void setClsfgz(String clsfgz) {
        this.clsfgz = clsfgz;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getClbzpz() {
        return clbzpz;
    }

    public void setClbzpz(String clbzpz) {
        this.clbzpz = clbzpz;
    }

    public String getCzgxhpz() {
        return czgxhpz;
    }

    public void setCzgxhpz(String czgxhpz) {
        this.czgxhpz = czgxhpz;
    }

    public String getDjz() {
        return djz;
    }

    public void setDjz(String djz) {
        this.djz = djz;
    }

    public String getXsb() {
        return xsb;
    }

    public void setXsb(String xsb) {
        this.xsb = xsb;
    }

    public String getYsgcfp() {
        return ysgcfp;
    }

    /**
     * The value appears under 原始购车发票 or 过户票 depending on the originalInvoice argument passed to
     * listReport, not on anything stored here.
     */
    public void setYsgcfp(String ysgcfp) {
        this.ysgcfp = ysgcfp;
    }

    public String getGzs() {
        return gzs;
    }

    public void setGzs(String gzs) {
        this.gzs = gzs;
    }

    public String getCys() {
        return cys;
    }

    /**
     * Feeds the paperwork-section 车钥匙 row; the working-condition row with the same title is set
     * through setCys2.
     */
    public void setCys(String cys) {
        this.cys = cys;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getBbsxfy() {
        return bbsxfy;
    }

    public void setBbsxfy(String bbsxfy) {
        this.bbsxfy = bbsxfy;
    }

    public String getClbcsm() {
        return clbcsm;
    }

    /**
     * Feeds the closing row of the paperwork section; a noshow value drops that row together with
     * its last marker.
     */
    public void setClbcsm(String clbcsm) {
        this.clbcsm = clbcsm;
    }

    public String getQdj() {
        return qdj;
    }

    public void setQdj(String qdj) {
        this.qdj = qdj;
    }

    public String getCsdj() {
        return csdj;
    }

    public void setCsdj(String csdj) {
        this.csdj = csdj;
    }

    public String getFdj() {
        return fdj;
    }

    public void setFdj(String fdj) {
        this.fdj = fdj;
    }

    public String getGjzt() {
        return gjzt;
    }

    public void setGjzt(String gjzt) {
        this.gjzt = gjzt;
    }

    public String getBsq() {
        return bsq;
    }

    public void setBsq(String bsq) {
        this.bsq = bsq;
    }

    public String getBtzt() {
        return btzt;
    }

    public void setBtzt(String btzt) {
        this.btzt = btzt;
    }

    public String getBzq() {
        return bzq;
    }

    public void setBzq(String bzq) {
        this.bzq = bzq;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getCys2() {
        return cys2;
    }

    /**
     * Feeds the working-condition 车钥匙 row, seen only by classes "0" and "2".
     */
    public void setCys2(String cys2) {
        this.cys2 = cys2;
    }

    public String getZdq() {
        return zdq;
    }

    public void setZdq(String zdq) {
        this.zdq = zdq;
    }

    public String getPqxt() {
        return pqxt;
    }

    public void setPqxt(String pqxt) {
        this.pqxt = pqxt;
    }

    public String getDqxt() {
        return dqxt;
    }

    public void setDqxt(String dqxt) {
        this.dqxt = dqxt;
    }

    public String getClbcsm2() {
        return clbcsm2;
    }

    /**
     * Feeds the final working-condition row; a noshow value drops it and with it the last marker
     * of that section.
     */
    public void setClbcsm2(String clbcsm2) {
        this.clbcsm2 = clbcsm2;
    }

    public String getHbbz() {
        return hbbz;
    }

    /**
     * The stored value reaches listReport output only for class "2", because its row carries no
     * other class key.
     */
    public void setHbbz(String hbbz) {
        this.hbbz = hbbz;
    }
}
