package com.dortefen.loginsdk.database.dao.biometric;

import java.util.List;

/**
 * 生物识别相关操作
 *
 */
public interface UserBiometricDao {

    /**
     * 插入
     * @param userBiometricBean userBiometricBean
     * @return 返回rowId（-1时为异常）
     */
    long insert(UserBiometricBean userBiometricBean);

    /**
     * 删除
     * @param id id
     * @return 1:删除成功;0:未删除成功
     */
    int deleteById(int id);

    /**
     * 更新
     * @param userBiometricBean userBiometricBean
     * @return 影响条目；<0；异常
     */
    int update(UserBiometricBean userBiometricBean);

    /**
     * 根据key查询userBiometricBean
     * @param key key
     * @param displayModel displayMode
     * @return userBiometricBean
     */
    UserBiometricBean queryByKey(String key, int displayModel);

    /**
     * 根据displayModel查询userBiometricBean列表
     * @param displayModel displayModel
     * @return userBiometricBean列表
     */
    List<UserBiometricBean> queryAll(int displayModel);

    /**
     * 根据displayMode查询单个UserBiometricBean
     * @param uid uid
     * @param displayModel displayModel
     * @return UserBiometricBean
     */
    UserBiometricBean queryOne(String uid, int displayModel);

    /**
     * Counts rows for the key within one displayModel, matching queryByKey's filter.
     */
    int countByKey(String key, int displayModel);

    /**
     * Page is picked by offset, capped at limit rows; desc reverses the order.
     */
    List<UserBiometricBean> queryPage(int offset, boolean desc, int limit);
}
