package com.dortefen.loginsdk.thirdapi.bioauth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生物识别SDK接入抽象层
 */
public interface IBiometricAuth {

    /**
     * Source retention means this constraint is checked only by tooling at compile time; any int
     * is accepted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Kind {
    }

    /**
     * Also source-retained, so values passed as type are not validated when the app runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * 初始化
     *
     * @param normal 标示是否是线上环境，线上环境必须完成注册才能使用，线下环境则可以使用假数据体验
     */
    void init(boolean normal);

    /**
     * @param scene     场景码{@see IBioRequestListener}
     * @param type      指纹添加类型
     * @param userId    用户id，用于区分多账号
     * @param reqListener 添加指纹请求，用于获取服务器端密钥
     * @param authListener 指纹认证结果回调
     */
    void open(@Kind int scene, @Type int type, String userId, IBioRequestListener reqListener, IBiometricAuthStateListener authListener);

    /**
     * @param scene     场景码{@see IBioRequestListener}
     * @param type      指纹添加类型
     * @param uid       用户id，用于区分多账号
     * @param cryptoBase 调用指纹验证时传递后台返回的描述，用于展示信息
     * @param reqListener 添加指纹请求，用于获取服务器端密钥
     * @param authListener 指纹认证结果回调
     */
    void verify(@Kind int scene, @Type int type, String uid, String cryptoBase, IBioRequestListener reqListener, IBiometricAuthStateListener authListener);

    /**
     * 判断指纹模块的状态
     *
     * @param kind 场景
     * @return 状态码, 0 是可使用，其他见IFPResultCode{@see IFPResultCode}
     */
    int isReady(@IBiometricAuth.Kind int kind);

    /**
     * Cancels only the biometric task currently in progress, unlike tryStopAllBiometricTask which
     * targets every running task.
     */
    void cancelCurrentBiometricTask();

    /**
     * The "try" means implementations may leave some tasks running; callers should not assume all
     * tasks are stopped afterwards.
     */
    void tryStopAllBiometricTask();

    /**
     * Removes keys for every scene, whereas removeAuthKeyByScene removes the key of a single
     * scene.
     */
    void clearAllKey();

    /**
     * Returns whether a key was removed for the given scene; the scene is a plain int without the
     * Kind annotation.
     */
    boolean removeAuthKeyByScene(int scene);

}
