package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPicker's province entity (cn.qqtheme, not served by any registry): a province
 * by its name and id, with its cities, which the stand-in address picker lists.
 */
public class Province {
    private String name;
    private String areaId;
    private List<City> cities = new ArrayList<>();

    public Province() {
    }

    public Province(String name) {
        this.name = name;
    }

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

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities == null ? new ArrayList<City>() : cities;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
