package com.dortefen.certify;

import java.util.ArrayList;

/**
 * 批量查询认证状态的回调：已知的认证类型列表
 */
public interface QueryListListener {
    void onGetList(ArrayList<CertifyItem> list);

    void onError(int code, String msg);
}
