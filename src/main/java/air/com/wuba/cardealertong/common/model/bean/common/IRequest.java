package air.com.wuba.cardealertong.common.model.bean.common;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * @Des 基础请求响应接口
 */
public interface IRequest {

    // 处理响应结果
    void requestCallback(BaseCallbackEntity baseCallbackEntity);

}
