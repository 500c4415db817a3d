/*
 * Singleton that WeChat's pay answer is routed to. It maps errCode to a result code and hands the
 * result to the ResultHandler that WxpayPlugin's singleton is holding.
 */
package com.talratro.sdk.plugin.wxpay;

import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.reslut.Result;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Turns WeChat's pay answer into a pay result for the payment WxpayPlugin is keeping.
 */
public final class WxpayResultHandler {
    private static WxpayResultHandler instance;

    public static WxpayResultHandler getInstance() {
        if (instance == null) {
            instance = new WxpayResultHandler();
        }
        return instance;
    }

    /**
     * errCode 0 is paid (1), -2 cancelled by the user (3), anything else failed (2). Each payment
     * gets one answer.
     */
    public void handleResp(BaseResp resp) {
        // For example, errCode -1 is neither 0 nor -2, so it becomes 2; errStr travels on as the
        // message.
        int code = resp.errCode == 0 ? 1 : resp.errCode == -2 ? 3 : 2;
        ResultHandler handler = WxpayPlugin.getInstance().handler;
        // Cleared before the callback, so a repeated answer finds null and is dropped.
        WxpayPlugin.getInstance().handler = null;
        if (handler != null) {
            handler.onHandleResult(new Result(code, resp.errStr));
        }
    }
}
