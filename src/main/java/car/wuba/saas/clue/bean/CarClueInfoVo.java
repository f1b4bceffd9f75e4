/*
 * Three int counters: free, paid and consumed. Because they are primitives, an unset counter reads
 * as 0 rather than null, so a missing value and a real zero look the same.
 */
package car.wuba.saas.clue.bean;

public class CarClueInfoVo {

    private int freecount;
    private int paycount;
    private int consumecount;

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public int getConsumecount() {
        return consumecount;
    }

    public void setConsumecount(int consumecount) {
        this.consumecount = consumecount;
    }
}
