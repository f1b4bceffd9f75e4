/*
 * Home-screen count response: the BaseResult fields plus a CountBean holding three integer
 * counters.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

public class HomeCountBean extends BaseResult{


    private CountBean respData;

    public CountBean getRespData() {
        return respData;
    }

    public void setRespData(CountBean respData) {
        this.respData = respData;
    }

    /**
     * Static nested class, so it can be created without an outer HomeCountBean. Each counter is 0
     * until its setter is called, which makes a missing count indistinguishable from zero.
     */
    public static class CountBean{
        private int yesterdayCount;
        private int couponCount;
        private int myInfoCount;

        public int getYesterdayCount() {
            return yesterdayCount;
        }

        public void setYesterdayCount(int yesterdayCount) {
            this.yesterdayCount = yesterdayCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getMyInfoCount() {
            return myInfoCount;
        }

        public void setMyInfoCount(int myInfoCount) {
            this.myInfoCount = myInfoCount;
        }
    }
}
