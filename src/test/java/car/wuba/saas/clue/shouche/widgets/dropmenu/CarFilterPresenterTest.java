package car.wuba.saas.clue.shouche.widgets.dropmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The filter request's parameters: "hot" goes on its own, every other choice, brand and series go as param<id> in filterparams. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterPresenterTest {

    private static CarFilterBean bean(String id, String listName, String value) {
        CarFilterBean bean = new CarFilterBean();
        bean.setId(id);
        bean.setListName(listName);
        bean.setValue(value);
        return bean;
    }

    @Test
    public void choicesBecomeTheFilterParameters() {
        HashMap<CarFilterBean, CarFilterBean> chosen = new HashMap<>();
        chosen.put(bean("1", "hottype", null), bean(null, null, "3"));
        chosen.put(bean("529", "gearbox", null), bean(null, null, "2"));
        chosen.put(bean("530", "color", null), bean(null, null, ""));
        CarBrandBean.BrandListBean brand = new CarBrandBean.BrandListBean();
        brand.setValue(408);

        HashMap<String, String> params = CarFilterPresenter.getFilterParams(brand, null, null, chosen);

        assertEquals("3", params.get("hottype"));
        JSONObject filter = JSON.parseObject(params.get("filterparams"));
        assertEquals("2", filter.getString("param529"));
        assertEquals("408", filter.getString("param5866"));
        assertFalse("an empty choice is left out", filter.containsKey("param530"));
        assertFalse(filter.containsKey("param5867"));
    }
}
