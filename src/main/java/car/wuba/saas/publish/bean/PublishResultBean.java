/*
 * Models the server reply to a publish request as plain getter/setter beans with no logic of their
 * own. PublishResultBean extends BaseResult and adds an InResultBean payload, which carries an int
 * code, a prompt string and a Mes message. Mes groups a verify level, an order remark, an array of
 * AuthType entries and a BizExt block holding payment details and a CSTOrderBean. Nothing is
 * validated or defaulted, so any object or array reference a caller reads may be null when it was
 * never set.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.Map;

public class PublishResultBean extends BaseResult {
    /**
     * Payload kept beside the fields inherited from BaseResult; stays null until setRespData is
     * called.
     */
    private InResultBean respData;

    public InResultBean getRespData() {
        return respData;
    }

    public void setRespData(InResultBean respData) {
        this.respData = respData;
    }

    public static class InResultBean implements Serializable {
        /**
         * Defaults to 0 when never set, so a 0 read here cannot be told apart from a missing code.
         */
        private int code;
        private Mes mes;
        private String prompt;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Mes getMes() {
            return mes;
        }

        public void setMes(Mes mes) {
            this.mes = mes;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public static class Mes implements Serializable{
            private BizExt bizExt;
            private String verifyLevel;
            private String orderRemark;
            /**
             * Array rather than list; null when unset, and the getter hands back the stored array
             * itself, so writing to its elements changes this bean.
             */
            private AuthType[] authTypes;

            public BizExt getBizExt() {
                return bizExt;
            }

            public void setBizExt(BizExt bizExt) {
                this.bizExt = bizExt;
            }

            public String getVerifyLevel() {
                return verifyLevel;
            }

            public void setVerifyLevel(String verifyLevel) {
                this.verifyLevel = verifyLevel;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            public AuthType[] getAuthTypes() {
                return authTypes;
            }

            public void setAuthTypes(AuthType[] authTypes) {
                this.authTypes = authTypes;
            }

            public static class AuthType implements Serializable {
                private String type;
                /**
                 * Free-form string parameters for this auth type; the getter returns the stored
                 * map reference itself.
                 */
                private Map<String, String> params;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public Map<String, String> getParams() {
                    return params;
                }

                public void setParams(Map<String, String> params) {
                    this.params = params;
                }
            }

            public static class BizExt implements Serializable {
                private String payTitle;
                private String payInfoId;
                private String orderId;
                //使用芝麻免押
                private boolean useZhima;

                /**
                 * Payment parameters typed as CSTOrderBean; null unless set.
                 */
                private CSTOrderBean payParam;

                public String getPayTitle() {
                    return payTitle;
                }

                public void setPayTitle(String payTitle) {
                    this.payTitle = payTitle;
                }

                public String getPayInfoId() {
                    return payInfoId;
                }

                public void setPayInfoId(String payInfoId) {
                    this.payInfoId = payInfoId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                /**
                 * Reads false when the flag was never set, since the field is a primitive boolean.
                 */
                public boolean isUseZhima() {
                    return useZhima;
                }

                public void setUseZhima(boolean useZhima) {
                    this.useZhima = useZhima;
                }

                public CSTOrderBean getPayParam() {
                    return payParam;
                }

                public void setPayParam(CSTOrderBean payParam) {
                    this.payParam = payParam;
                }
            }
        }
    }

}
