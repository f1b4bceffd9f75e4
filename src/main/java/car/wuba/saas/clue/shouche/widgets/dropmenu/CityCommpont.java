package car.wuba.saas.clue.shouche.widgets.dropmenu;

import java.io.Serializable;
import java.util.List;

/**
 * The cities chosen in the filter city list with the parameter name they are sent under; handed
 * back as JSON ("selected_city").
 */
public class CityCommpont implements Serializable {
    private String paramname;
    private List<CarCityBean> option;

    public String getParamname() {
        return paramname;
    }

    public void setParamname(String paramname) {
        this.paramname = paramname;
    }

    public List<CarCityBean> getOption() {
        return option;
    }

    public void setOption(List<CarCityBean> option) {
        this.option = option;
    }
}
