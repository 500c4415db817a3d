/*
 * Receives WeChat payment callbacks: both onCreate and onNewIntent hand the intent to the plugin's
 * API object, which calls back onResp. The response goes to the payment result handler, and then
 * the activity finishes. Incoming requests are ignored.
 */
package com.velviza.xh.yh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talratro.sdk.plugin.wxpay.WxpayPlugin;
import com.hlib.sdk.lib.log.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.debug("wxpay", "支付回调");

		com.talratro.sdk.plugin.wxpay.WxpayResultHandler.getInstance().handleResp(resp);
		finish();
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest intent rather
        // than the one that launched the activity.
        setIntent(intent);
        WxpayPlugin.getInstance().getIwxapi().handleIntent(intent, this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        WxpayPlugin.getInstance().getIwxapi().handleIntent(getIntent(), this);
	}
}
