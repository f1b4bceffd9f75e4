/*
 * Builds a new order list adapter on each call from the presenter view's fragment context and the
 * presenter itself; the view must be a LiuZiOrderListView.
 */
package car.wuba.saas.crm.liuzi

/**
 * 流资工单列表适配器提供器
 *
 * 使用Presenter所在Fragment的上下文及Presenter本身构建列表适配器
 *
 * @param refPresenter 流资工单列表Presenter
 */
internal class LiuZiOrderListPresenterOrderAdapterProvider(
    private val refPresenter: LiuZiOrderListPresenter
) : () -> LiuZiOrderListAdapter {
    /**
     * 构建流资工单列表适配器
     *
     * @return 流资工单列表适配器
     */

    override fun invoke(): LiuZiOrderListAdapter {
        return LiuZiOrderListAdapter((refPresenter.view as LiuZiOrderListView).fragmentContext, refPresenter)
    }
}
