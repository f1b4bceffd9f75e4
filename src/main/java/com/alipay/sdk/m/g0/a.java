/*
 * Two-method contract: a maps a DataReportRequest to a DataReportResult, and logCollect takes a
 * business key and returns a flag.
 */
package com.alipay.sdk.m.g0;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface a {
    public DataReportResult a(DataReportRequest request);
    
    public boolean logCollect(String bizKey);
}
