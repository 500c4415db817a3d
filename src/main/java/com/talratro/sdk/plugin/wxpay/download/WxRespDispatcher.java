/*
 * Process-wide holder for one WxRespDispatcher subclass. register replaces any earlier one, and
 * getInstance returns null until register has run, so callers have to check for null.
 */
package com.talratro.sdk.plugin.wxpay.download;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives the WeChat answers (sign-in, share) that reach WXEntryActivity. There is none until
 * one is registered.
 */
public abstract class WxRespDispatcher {
    private static WxRespDispatcher instance;

    public static WxRespDispatcher getInstance() {
        return instance;
    }

    public static void register(WxRespDispatcher dispatcher) {
        instance = dispatcher;
    }

    public abstract void handleResp(BaseResp resp);
}
