/*
 * Keeps one shared holder for the wallet balance, the remaining push count, the current CarDataVO
 * and a modified flag, created on the first getInstance call. Every caller reads and writes the
 * same fields through the getters and setters, so the values stay until clear is called.
 */
package air.com.wuba.cardealertong.car.model;

import air.com.wuba.cardealertong.car.model.vo.CarDataVO;

public class CarWorkbenchData {
    private static CarWorkbenchData _instance;
    private float _money; // 钱包余额
    private int remainingPushCount; // 剩余推房次数
    private CarDataVO currentCarInfo;
    private boolean mModifyJingzhun; // 标注默认价格是否被修改了

    public boolean ismModifyJingzhun() {
        return mModifyJingzhun;
    }

    public void setmModifyJingzhun(boolean mModifyJingzhun) {
        this.mModifyJingzhun = mModifyJingzhun;
    }
    public CarDataVO getCurrentCarInfo() {
        return currentCarInfo;
    }

    public void setCurrentCarInfo(CarDataVO currentCarInfo) {
        this.currentCarInfo = currentCarInfo;
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CarWorkbenchData getInstance() {
        if (_instance == null) {
            _instance = new CarWorkbenchData();
        }
        return _instance;
    }

    /**
     * Resets every field to the value a new instance starts with, so no stale data is left after
     * clear.
     */
    public void clear() {
        _money = 0f;
        remainingPushCount = 0;
        mModifyJingzhun = false;
        currentCarInfo = null;
    }

    public int getRemainingPushCount() {
        return remainingPushCount;
    }

    public void setRemainingPushCount(int count) {
        remainingPushCount = count;
    }


    public float get_money() {
        return _money;
    }

    public void set_money(float _money) {
        this._money = _money;
    }

}
