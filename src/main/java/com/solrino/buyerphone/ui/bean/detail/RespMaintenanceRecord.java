/*
 * Carries one maintenance record result as Serializable plain data: notify_id, a result
 * description and status, a list of image strings with a separately stored count, content items,
 * report strings, total mileage and last_time_to_shop. Each accessor stores or returns its field
 * unchanged, and nothing is validated on set.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.RespOriginalFileItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also writes result_content, so each RespOriginalFileItem in it
 * must itself be Serializable or writing throws NotSerializableException.
 */
public class RespMaintenanceRecord implements Serializable{
    /**
     * notify_id : 100123344
     * result_description : MR3
     * result_status : 01
     */

    private String notify_id;
    private String result_description;
    /**
     * A String, so a status such as "01" keeps its leading zero; compare it with equals rather
     * than by parsing.
     */
    private String result_status;
    private ArrayList<String> result_images;
    /**
     * Not derived from result_images: it holds whatever was set, so it can differ from
     * result_images.size(), and it reads 0 when unset.
     */
    private int result_imagesCount;
    private ArrayList<RespOriginalFileItem> result_content;
    private ArrayList<String> result_report;
    private String total_mileage;
    private String last_time_to_shop;

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getResult_description() {
        return result_description;
    }

    public void setResult_description(String result_description) {
        this.result_description = result_description;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ArrayList<String> getResult_images() {
        return result_images;
    }

    public void setResult_images(ArrayList<String> result_images) {
        this.result_images = result_images;
    }

    public int getResult_imagesCount() {
        return result_imagesCount;
    }

    public void setResult_imagesCount(int result_imagesCount) {
        this.result_imagesCount = result_imagesCount;
    }

    /**
     * Returns the stored ArrayList typed as List, while setResult_content takes an ArrayList; the
     * same object comes back rather than a copy, so edits to it change this record.
     */
    public List<RespOriginalFileItem> getResult_content() {
        return result_content;
    }



    public ArrayList<String> getResult_report() {
        return result_report;
    }

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public void setResult_content(ArrayList<RespOriginalFileItem> result_content) {
        this.result_content = result_content;
    }

    public void setResult_report(ArrayList<String> result_report) {
        this.result_report = result_report;
    }

    public String getLast_time_to_shop() {
        return last_time_to_shop;
    }

    public void setLast_time_to_shop(String last_time_to_shop) {
        this.last_time_to_shop = last_time_to_shop;
    }
}
