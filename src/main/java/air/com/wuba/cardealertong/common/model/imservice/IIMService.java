package air.com.wuba.cardealertong.common.model.imservice;

/**
 * IM服务的接口类
 */
public interface IIMService {

    /**
     * 启动服务
     */
    void startService();

    /**
     * 清理数据
     */
    void closeService();

}
