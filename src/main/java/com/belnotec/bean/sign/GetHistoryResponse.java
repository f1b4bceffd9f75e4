/*
 * Response holding a list of SignInfo. The list is null until setmSignInfos stores the caller's
 * reference.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 签到返回
 */
public class GetHistoryResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 5144967290997066234L;

    private List<SignInfo> mSignInfos;

    public GetHistoryResponse() {
    }

    public List<SignInfo> getmSignInfos() {
        return mSignInfos;
    }

    public void setmSignInfos(List<SignInfo> mSignInfos) {
        this.mSignInfos = mSignInfos;
    }

}
