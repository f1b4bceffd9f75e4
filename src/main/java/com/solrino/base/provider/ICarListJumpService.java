package com.solrino.base.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.solrino.base.bean.carlist.SingleCarJumpBean;

/**
 * 类名：ICarListJumpService
 * 描述：跳转选车页面接口
 */

public interface ICarListJumpService extends IProvider {
    /**
     * 跳转包车列表
     * @param context
     * @param direction
     * @param areaName
     *@param homeClick  */
    void jump2PackageCarList(Context context, int direction, String areaName, int homeClick) ;

    /**
     * 跳转单车列表
     * @param context
     * @param direction
     * @param areaName
     *@param homeClick  */
    void jump2SingleCarList(Context context, int direction, String areaName, int homeClick);

    /**
     * 跳转特价车列表
     * @param context
     * @param direction
     * @param areaName
     */
    void jump2OtherCarList(Context context, int direction, String areaName, int homeClick);

    /**
     * 跳转包车详情
     * @param context
     * @param brandId
     */
    void jump2PackageDetail(Context context, String brandId);

    /**
     * 跳转单车详情
     * @param context
     * @param singleCarJumpBean
     */
    void jump2SingleCarDetail(Context context, SingleCarJumpBean singleCarJumpBean);

    /**
     * 跳转特价车详情
     *
     * @param context
     * @param vinId
     * @param from
     */
    void jump2OtherCarDetail(Context context, String vinId, String from);

    /**
     * Unlike the other jumps this takes an Activity, because a result must return to it under
     * requestCode.
     */
    void jump2SingleCarForResult(Activity activity, SingleCarJumpBean singleCarJumpBean, int requestCode);
}
