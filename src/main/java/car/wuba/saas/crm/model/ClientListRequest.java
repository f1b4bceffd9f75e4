package car.wuba.saas.crm.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The customer list's request: its filters (type, visit, source, arrival; "" for none), its sort and the page asked for.
 */
public class ClientListRequest implements Serializable {
    public static final int PAGE_SIZE = 20;

    private String type = "";
    private String sort = "followtime_desc";
    private String visit = "";
    private String source = "";
    private String arrival = "";
    private int pageNum = 1;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type == null ? "" : type);
        params.put("sort", sort == null ? "" : sort);
        params.put("visit", visit == null ? "" : visit);
        params.put("source", source == null ? "" : source);
        params.put("arrival", arrival == null ? "" : arrival);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }
}
