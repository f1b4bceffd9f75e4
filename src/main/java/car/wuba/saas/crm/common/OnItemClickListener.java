package car.wuba.saas.crm.common;

/**
 * @param <T> 数据类型
 *          Item点击监听回调
 *
 */
public interface OnItemClickListener<T> {
    /**
     * 点击监听
     * @param itemData 数据
     */
    void onItemClick(T itemData);
}
