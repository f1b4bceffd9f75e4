package car.wuba.saas.ui.widgets.wheelview.adapters;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 获取条目数据集合的大小
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index
     * 根据指定下标获取条目数据信息
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    public int getMaximumLength();
}
