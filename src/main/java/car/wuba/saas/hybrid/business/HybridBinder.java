package car.wuba.saas.hybrid.business;

/**
 * 此接口用来使Hybrid通知一些组件（如首页）更新列表数据和角标数据
 */
public interface HybridBinder {

    /**
     * {@TODO 需要界面更新的地方，将回调约定带回data抛给此方法}
     */
    public void updateWithHybrid(String key, String data);
}
