package car.wuba.saas.component.model;

/**
 * The located city, business district and area (id, name and dir name of each) that a page asks
 * for; JSON field names follow these property names.
 */
public class LocationInfoBean {
    private String cityId;
    private String cityName;
    private String cityDirname;
    private String businessId;
    private String businessName;
    private String businessDirname;
    private String areaId;
    private String areaName;
    private String areaDirname;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityDirname() {
        return cityDirname;
    }

    public void setCityDirname(String cityDirname) {
        this.cityDirname = cityDirname;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessDirname() {
        return businessDirname;
    }

    public void setBusinessDirname(String businessDirname) {
        this.businessDirname = businessDirname;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaDirname() {
        return areaDirname;
    }

    public void setAreaDirname(String areaDirname) {
        this.areaDirname = areaDirname;
    }
}
