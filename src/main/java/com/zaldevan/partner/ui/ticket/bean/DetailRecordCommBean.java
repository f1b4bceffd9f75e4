package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailRecordCommBean implements Serializable {

    private String operationName;
    private String createTime;
    private String remark;
    private ArrayList<Enclosure> pdfEncl;
    private ArrayList<Enclosure> audioEncl;
    private ArrayList<Enclosure> videoEncl;
    private ArrayList<Enclosure> pictureEncl;

    public String getOperationName() {
        return operationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<Enclosure> getPdfEncl() {
        return pdfEncl;
    }

    public ArrayList<Enclosure> getAudioEncl() {
        return audioEncl;
    }

    public ArrayList<Enclosure> getVideoEncl() {
        return videoEncl;
    }

    public ArrayList<Enclosure> getPictureEncl() {
        return pictureEncl;
    }
}
