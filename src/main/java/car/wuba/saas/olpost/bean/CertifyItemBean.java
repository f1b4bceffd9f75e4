/*
 * Pairs a display name and a drawable resource id with a CertifyItem and a Bundle. All four are
 * set together in the constructor and can be replaced through setters.
 */
package car.wuba.saas.olpost.bean;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

import com.dortefen.certify.CertifyItem;

public class CertifyItemBean {
    private String name;
    @DrawableRes
    private Integer header;
    private CertifyItem certifyItem;
    private Bundle bundle;

    public CertifyItemBean(String name, Integer header, CertifyItem certifyItem, Bundle bundle) {
        this.name = name;
        this.header = header;
        this.certifyItem = certifyItem;
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getHeader() {
        return header;
    }

    public void setHeader(Integer header) {
        this.header = header;
    }

    public CertifyItem getCertifyItem() {
        return certifyItem;
    }

    public void setCertifyItem(CertifyItem certifyItem) {
        this.certifyItem = certifyItem;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
