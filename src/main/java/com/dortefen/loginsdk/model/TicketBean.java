/*
 * Holds one ticket as a name/value pair with domain, path, expiry, domain id and httpOnly flag,
 * and converts it to and from JSON. decode fills fields leniently from whatever keys are present,
 * while JsonToBean builds a new instance only when name, value and domain all exist. toJson writes
 * all seven fields back out. Equality and hashing look only at value and name, so tickets that
 * differ just in domain or path count as the same in sets and maps.
 */
package com.dortefen.loginsdk.model;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TicketBean implements IBaseCommonBeanAction {
    private String value;

    private String domain;//域名
    private String name;
    /**
     * -1 is the starting value, and decode restores it whenever the expire key is missing.
     */
    private int expire = -1;//过期时间
    private String path;
    private int domainId;
    private boolean httpOnly;//httponly

    public TicketBean() {
    }

    public TicketBean(String domain, String name, String value) {
        this.domain = domain;
        this.name = name;
        this.value = value;
    }

    @Override
    public void decode(JSONObject json) {
        if (json == null) return;

        if (json.has("value"))
            value = json.optString("value");
        if (json.has("domain"))
            domain = json.optString("domain");
        if (json.has("name"))
            name = json.optString("name");
        // Unlike the other keys, expire is reset when absent: decoding {"name":"a"} into a bean
        // whose expire is 30 leaves domain untouched but sets expire back to -1.
        expire = json.optInt("expire", -1);
        if (json.has("path"))
            path = json.optString("path");
        if (json.has("domainId"))
            domainId = json.optInt("domainId");
        if (json.has("httpOnly"))
            httpOnly = json.optBoolean("httpOnly");
    }

    @Override
    public void encode(JSONObject json) {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    /**
     * Returns null rather than a partial object if any put throws JSONException, so callers must
     * check the result before using it.
     */
    public JSONObject toJson() {
        JSONObject ticketObj = new JSONObject();

        try {
            ticketObj.put("name", name);
            ticketObj.put("value", value);
            ticketObj.put("domain", domain);
            ticketObj.put("expire", expire);
            ticketObj.put("path", path);
            ticketObj.put("domainId", domainId);
            ticketObj.put("httpOnly", httpOnly);
        } catch (JSONException e) {
            e.printStackTrace();
            ticketObj = null;
        }


        return ticketObj;
    }

    /**
     * Strict counterpart of decode: getString throws when name, value or domain is missing, and
     * the half-built bean is then dropped and null returned. Path, domainId and httpOnly keep
     * their defaults and expire stays -1.
     */
    public static TicketBean JsonToBean(JSONObject json) {
        TicketBean ticketBean = null;

        if (json == null) return null;

        ticketBean = new TicketBean();
        try {
            ticketBean.name = json.getString("name");
            ticketBean.value = json.getString("value");
            ticketBean.domain = json.getString("domain");
        } catch (JSONException e) {
            ticketBean = null;
            e.printStackTrace();
        }

        return ticketBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TicketBean)) {
            return false;
        }

        // Two beans from different domains with the same name "t" and value "x" compare equal
        // here, because only these two fields are checked.
        TicketBean cookieInfo = (TicketBean) obj;
        if (!this.getValue().equals(cookieInfo.getValue())) {
            return false;
        }

        if (!this.getName().equals(cookieInfo.getName())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal beans share a hash: with value hash v and
        // name hash n, starting from 0 gives 31 * v + n.
        int code = 0;

        code = 31 * code + getValue().hashCode();

        code = 31 * code + getName().hashCode();

        return code;
    }
}
