/*
 * Posted to the UI thread by WechatTokenFetcher to hand the filled params map to the external
 * callback.
 */
package com.talratro.sdk.plugin.wanw.login;

/**
 * 微信登录
 */
final class WechatResultNotifier implements Runnable {
    final WechatTokenFetcher holder;

    WechatResultNotifier(WechatTokenFetcher parent) {
        this.holder = parent;
    }

    public void run() {
        this.holder.owner.callback.onSuccess(this.holder.params);
    }
}
