/*
 * Keeps balance, remaining push count, a modification flag and the current CarDataVO in one lazily
 * created shared object. Callers reach it through getInstance and reset it with clear.
 */
package car.wuba.saas.olpost.bean;

public class CarWorkbenchData {
    private static CarWorkbenchData _instance;
    // 账户余额
    private float _money;
    // 推送次数
    private int remainingPushCount;
    private boolean mModifyJingzhun = false;

    public boolean ismModifyJingzhun() {
        return mModifyJingzhun;
    }

    public void setmModifyJingzhun(boolean mModifyJingzhun) {
        this.mModifyJingzhun = mModifyJingzhun;
    }

    private CarDataVO currentCarInfo;

    public CarDataVO getCurrentCarInfo() {
        return currentCarInfo;
    }

    public void setCurrentCarInfo(CarDataVO currentCarInfo) {
        this.currentCarInfo = currentCarInfo;
    }

    public static CarWorkbenchData getInstance() {
        // Created on the first call and reused afterwards. The constructor is public, so any
        // object made with new is separate from this shared one.
        if (_instance == null) {
            _instance = new CarWorkbenchData();
        }
        return _instance;
    }

    public CarWorkbenchData() {
    }

    /**
     * Resets all four fields to their defaults and drops the reference to the current record.
     */
    public void clear() {
        // 账户余额
        _money = 0;
        // 推送次数
        remainingPushCount = 0;
        mModifyJingzhun = false;
        currentCarInfo = null;
    }

    public int getRemainingPushCount() {
        return remainingPushCount;
    }

    public void setRemainingPushCount(int remainingPushCount) {
        this.remainingPushCount = remainingPushCount;
    }

    // 账户余额
    public float get_money() {
        return _money;
    }

    public void set_money(float money) {
        _money = money;
    }
}
