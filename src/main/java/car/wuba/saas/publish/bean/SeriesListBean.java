package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * List answer of a publish request: respData holds one SeriesBean an entry.
 */
public class SeriesListBean extends BaseResult {

    private List<SeriesBean> respData;

    public List<SeriesBean> getRespData() {
        return respData;
    }

    public void setRespData(List<SeriesBean> respData) {
        this.respData = respData;
    }

    public static class SeriesBean implements Serializable {

        private String seriesId;

        private String seriesName;

        private String seriesValue;

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesValue() {
            return seriesValue;
        }

        public void setSeriesValue(String seriesValue) {
            this.seriesValue = seriesValue;
        }
    }
}
