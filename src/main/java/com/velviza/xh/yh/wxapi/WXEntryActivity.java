/*
 * Receives WeChat SDK callbacks: onCreate passes the launching intent to the plugin's API object,
 * which calls back onReq or onResp on this activity. Responses go to the shared response
 * dispatcher, and then the activity closes.
 */
package com.velviza.xh.yh.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talratro.sdk.plugin.wxpay.WxpayPlugin;
import com.talratro.sdk.plugin.wxpay.download.WxRespDispatcher;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static String logTag = WXEntryActivity.class.getSimpleName();
	
	@Override
	public void onReq(BaseReq req) {
		Log.d(logTag, "onReq, errCode = " + req);
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onResp, errCode = " + resp.errCode + ",resp.getType() = " + resp.getType());
		// With no dispatcher instance, the response is only logged and dropped.
		if (WxRespDispatcher.getInstance() != null) 
		{
			WxRespDispatcher.getInstance().handleResp(resp);
		}
		// Runs whether or not the response was dispatched.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        WxpayPlugin.getInstance().getIwxapi().handleIntent(getIntent(), this);
	}
		
}
