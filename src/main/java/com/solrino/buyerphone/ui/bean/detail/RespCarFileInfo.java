package com.solrino.buyerphone.ui.bean.detail;

import java.io.Serializable;

/**
 * One file of a car's record (the detail's file list).
 */
public class RespCarFileInfo implements Serializable {
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
