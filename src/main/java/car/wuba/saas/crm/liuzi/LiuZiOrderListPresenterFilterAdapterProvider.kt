/*
 * Builds a new filter adapter on each call from the presenter view's fragment context; the view
 * must be a LiuZiOrderListView or the cast throws.
 */
package car.wuba.saas.crm.liuzi

/**
 * 流资工单列表筛选适配器提供器
 *
 * 使用Presenter所在Fragment的上下文构建筛选适配器
 *
 * @param refPresenter 流资工单列表Presenter
 */
internal class LiuZiOrderListPresenterFilterAdapterProvider(
    private val refPresenter: LiuZiOrderListPresenter
) : () -> LiuZiOrderListFilterAdapter {
    /**
     * 构建流资工单列表筛选适配器
     *
     * @return 流资工单列表筛选适配器
     */
    override fun invoke(): LiuZiOrderListFilterAdapter {
        return LiuZiOrderListFilterAdapter((refPresenter.view as LiuZiOrderListView).fragmentContext)
    }
}
