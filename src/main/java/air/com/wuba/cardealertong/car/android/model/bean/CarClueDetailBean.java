/*
 * Holds a clue-detail response: the BaseResult fields plus a respData object. That object carries
 * a title, an m_url string and a bizstate block of integer flags. Both nested classes implement
 * Serializable, so respData and its bizstate can pass through Java serialization together.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import java.io.Serializable;

public class CarClueDetailBean extends BaseResult{


    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable{

        /**
         * Null until setBizstate is called, so callers reading flags must handle a missing block.
         */
        private BizstateBean bizstate;
        private String m_url;
        private String title;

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

        /**
         * Holds seven int flags, grouped by name into can* and is* fields. Each starts at 0 as a
         * Java default and stays 0 unless its setter is called, so an absent flag reads the same
         * as an explicit 0.
         */
        public static class BizstateBean implements Serializable{

            private int canadvt;
            private int cancpc;
            private int cantop;
            private int isadvt;
            private int iscpc;
            private int ispriority;
            private int istop;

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
        }
    }
}
