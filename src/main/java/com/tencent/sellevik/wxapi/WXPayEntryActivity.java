/*
 * Receives payment results from the WeChat SDK. onCreate and onNewIntent pass the launching intent
 * to the plugin's API object, which calls back onResp with this activity as handler. onResp then
 * forwards the response to the result handler singleton.
 */
package com.tencent.sellevik.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talratro.sdk.plugin.wxpay.WxpayPlugin;
import com.hlib.sdk.lib.util.LogUtil;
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
		// Closes the activity once the response is forwarded, since nothing else here needs it
		// open.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns this delivery rather than the one that
		// first created the activity.
		setIntent(intent);
		WxpayPlugin.getInstance().getIwxapi().handleIntent(intent, this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxpayPlugin.getInstance().getIwxapi().handleIntent(getIntent(), this);
	}
}
