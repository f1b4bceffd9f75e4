/*
 * Plain holder for three business-lead counts, free, paid and consumed, each an int defaulting to
 * 0 and set or read through its own accessor with no checks.
 */
package air.com.wuba.cardealertong.common.model.vo;

public class CarClueInfoVo {
    private int freecount;//未过期前当前免费商机的数量
    private int paycount;//未过期前当前购买商机的数量
    private int consumecount;//未过期前当前有消费后的商机的数量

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
