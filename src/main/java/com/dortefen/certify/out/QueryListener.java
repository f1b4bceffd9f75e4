package com.dortefen.certify.out;

import java.util.ArrayList;

/**
 * 批量查询认证状态的回调：认证中心返回的原始条目
 */
public interface QueryListener {
    void onGetList(ArrayList<CertifyQueryItem> list);

    void onError(int code, String msg);
}
