package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's city entity (cn.qqtheme, not served by any registry): a city by its
 * name and id, and the id of its province.
 */
public class City {
    private String name;
    private String areaId;
    private String provinceId;

    public String getAreaName() {
        return name;
    }

    public void setAreaName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
