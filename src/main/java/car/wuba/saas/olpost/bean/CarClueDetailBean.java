/*
 * Models a listing-detail response: respData holds the title, the m_url link, a sync result, a
 * page type, an otherPlace flag and a nested bizstate of int flags. The activity shown reads the
 * title and m_url, and in showing mode bizstate's cantop, istop, canfxc and fxcstate. Both nested
 * classes implement Serializable, while the outer class inherits whatever BaseResult provides.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class CarClueDetailBean extends BaseResult {
    /**
     * Null until set; the activity's updateViews calls getRespData() without a check, so a
     * response without it fails there.
     */
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }



    public static class RespDataBean implements Serializable {
        /**
         * Primitive int, so it reads as 0 when the source data leaves it out.
         */
        private int otherPlace;

        public int getOtherPlace() {
            return otherPlace;
        }

        public void setOtherPlace(int otherPlace) {
            this.otherPlace = otherPlace;
        }
        /**
         * Null when absent; updateViews in showing mode dereferences it straight away.
         */
        private BizstateBean bizstate;

        /**
         * Read by updateViews and stored as the title view's tag rather than shown.
         */
        private String m_url;
        private String title;
        private String syncResult;
        private int pageType;

        public BizstateBean getBizstate() {
            return bizstate;
        }

        public void setBizstate(BizstateBean bizstate) {
            this.bizstate = bizstate;
        }

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getSyncResult() {
            return syncResult;
        }

        public void setSyncResult(String syncResult) {
            this.syncResult = syncResult;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        /**
         * Every flag is a primitive int, so a missing value reads as 0. The activity tests cantop
         * and istop with greater-than-zero, canfxc with equality to 1, and fxcstate against 0 and
         * 1; so cantop 2 counts as allowed, while canfxc 2 hides the check row.
         */
        public static class BizstateBean implements Serializable {

            private int istop;
            private int isSelectState;
            private int ispriority;
            private int isadvt;
            private int cancpc;
            private int iscpc;
            private int cantop;
            private int canadvt;
            private int cancpcall;
            private int iscpcall;
            private int canfxc;
            private int fxcstate;
            private int isPTJXSelectState;
            private int isGJJXSelectState;
            private int isLDTSelectState;


            /**
             * Each accessor below returns or stores its field unchanged, with no range check.
             */
            public int getIsSelectState() {
                return isSelectState;
            }

            public void setIsSelectState(int isSelectState) {
                this.isSelectState = isSelectState;
            }
            public int getCanadvt() {
                return canadvt;
            }

            public void setCanadvt(int canadvt) {
                this.canadvt = canadvt;
            }

            public int getCancpc() {
                return cancpc;
            }

            public void setCancpc(int cancpc) {
                this.cancpc = cancpc;
            }

            public int getCantop() {
                return cantop;
            }

            public void setCantop(int cantop) {
                this.cantop = cantop;
            }

            public int getCancpcall() {
                return cancpcall;
            }

            public void setCancpcall(int cancpcall) {
                this.cancpcall = cancpcall;
            }

            public int getIsadvt() {
                return isadvt;
            }

            public void setIsadvt(int isadvt) {
                this.isadvt = isadvt;
            }

            public int getIscpc() {
                return iscpc;
            }

            public void setIscpc(int iscpc) {
                this.iscpc = iscpc;
            }

            public int getIspriority() {
                return ispriority;
            }

            public void setIspriority(int ispriority) {
                this.ispriority = ispriority;
            }

            public int getIstop() {
                return istop;
            }

            public void setIstop(int istop) {
                this.istop = istop;
            }

            public int getIscpcall() {
                return iscpcall;
            }

            public void setIscpcall(int iscpcall) {
                this.iscpcall = iscpcall;
            }
            //抵押车真伪检测
            public int getCanfxc() {
                return canfxc;
            }
            public void setCanfxc(int canfxc) {
                this.canfxc = canfxc;
            }

            /**
             * 0 and 1 are the only values the activity acts on; any other leaves the row's layout
             * text in place.
             */
            public int getFxcstate() {
                return fxcstate;
            }
            public void setFxcstate(int fxcstate) {
                this.fxcstate = fxcstate;
            }


            public int getIsPTJXSelectState() {
                return isPTJXSelectState;
            }

            public void setIsPTJXSelectState(int isPTJXSelectState) {
                this.isPTJXSelectState = isPTJXSelectState;
            }

            public int getIsGJJXSelectState() {
                return isGJJXSelectState;
            }

            public void setIsGJJXSelectState(int isGJJXSelectState) {
                this.isGJJXSelectState = isGJJXSelectState;
            }

            public int getIsLDTSelectState() {
                return isLDTSelectState;
            }

            public void setIsLDTSelectState(int isLDTSelectState) {
                this.isLDTSelectState = isLDTSelectState;
            }
        }
    }
}
