/*
 * Contract for a car-source detail screen. Callers push header, tab and detail lists, and insert
 * items at an index. They toggle the collection, chat, call, third-party and bid controls. They
 * also report the loading, empty, success and failure states. In return, the view supplies a
 * non-null context, info id and car type.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.callback.CSDTabItem
import java.util.ArrayList

/**
 * The header list parameters are typed as ArrayList rather than List, so callers must pass that
 * concrete type.
 */
interface ICarSourceDetailView {
    /**
     * 绘制头部数据
     * @param tabList
     * @param dataList
     */
    fun setHeaderData(tabList: ArrayList<HeaderTabNavigatorAdapter.Tab>, dataList: java.util.ArrayList<HeaderItemModel>)
    /**
     * 绘制tab数据
     * @param arrayList
     */
    fun setTabData(arrayList: List<CSDTabItem>)
    /**
     * 绘制详细数据
     * @param detailData
     */
    fun setDetailData(detailData: List<CarSourceItemModel>)

    /**
     * 插入详细数据
     * @param targetIndex
     * @param detailList
     */

    fun insertItemData(targetIndex: Int, detailList: List<CarSourceItemModel>)
    /**
     * 刷新加载结束
     */
    fun onLoadComplete()

    /**
     * 显示无车源详情的提醒
     */
    fun showEmptyView()

    /**
     * 显示收藏状态
     * @param collectioned
     */
    fun changeCollection(collectioned : Boolean)

    /**
     * 显示加载页面
     */
    fun onLoading()

    /**
     * 跳转三方
     *
     */
    fun prepareJumpThirdPlatform(b : Boolean, thirdUrl : String)

    /**
     * 电话联系车主
     *
     */
    fun prepareCallOwner(b : Boolean, phone : String)

    /**
     * 电话联系车主
     *
     */
    fun callPhone(phoneNumber : String)

    /**
     * 微聊设置
     *
     */
    fun changeWChat(b : Boolean, userId : String)

    /**
     * 操作失败
     *
     */
    fun onOptionFailView(message : String?)

    /**
     * 操作成功
     *
     */
    fun onOptionSuccess(message : String)

    /**
     * 报价
     *
     */
    fun prepareBidBtn(b : Boolean)
    /**
     * 获取页面上下文
     */
    val viewContext: Context

    /**
     * 获取信息id
     */
    val infoId: String

    /**
     * This is non-null like viewContext and infoId, so implementers cannot return null here.
     */
    val carType: String
}
