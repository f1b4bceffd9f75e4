package car.wuba.saas.clue.shouche.widgets.dropmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A city of the filter city list. viewType tells the rows apart (0 the located city, 1 the common
 * cities, others the letter sections and cities); listName is the side-bar letter a row stands under.
 */
public class CarCityBean implements Serializable {
    private String cityId;
    private String cityName;
    private String dispCityId;
    private String listName;
    private int viewType;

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

    public String getDispCityId() {
        return dispCityId;
    }

    public void setDispCityId(String dispCityId) {
        this.dispCityId = dispCityId;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The city list answer: status 0 on success, the cities under their letters in the order given.
     */
    public static class ResultBean implements Serializable {
        private int status;
        private LinkedHashMap<String, ArrayList<CarCityBean>> result;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public LinkedHashMap<String, ArrayList<CarCityBean>> getResult() {
            return result;
        }

        public void setResult(LinkedHashMap<String, ArrayList<CarCityBean>> result) {
            this.result = result;
        }
    }
}
