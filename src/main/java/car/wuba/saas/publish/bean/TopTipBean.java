package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * Answer of the publish screens' top-tips request: respData.prompt is the notice shown above the
 * form.
 */
public class TopTipBean extends BaseResult {

    private TopTip respData;

    public TopTip getRespData() {
        return respData;
    }

    public void setRespData(TopTip respData) {
        this.respData = respData;
    }

    public static class TopTip implements Serializable {

        private String prompt;

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }
    }
}
