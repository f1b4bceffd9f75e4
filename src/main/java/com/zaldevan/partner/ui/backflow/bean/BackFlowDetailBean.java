package com.zaldevan.partner.ui.backflow.bean;

import java.io.Serializable;

public class BackFlowDetailBean implements Serializable {

    /**
     * One car of a back-flow order: its clue id, description, place, when and to whom it was
     * allocated, its state and operator, and whether it was reserved (tag 1) or flowed back (tag 0).
     */
    public static class ListBean implements Serializable {

        private String rrcId;
        private String carDesc;
        private String city;
        private String areaName;
        private String allocateTime;
        private String inspectorName;
        private Integer carStatus;
        private String operatorName;
        private Integer tag;

        public String getRrcId() {
            return rrcId;
        }

        public String getCarDesc() {
            return carDesc;
        }

        public String getCity() {
            return city;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAllocateTime() {
            return allocateTime;
        }

        public String getInspectorName() {
            return inspectorName;
        }

        public Integer getCarStatus() {
            return carStatus;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public Integer getTag() {
            return tag;
        }
    }
}
