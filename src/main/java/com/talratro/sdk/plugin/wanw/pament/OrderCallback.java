/*
 * Completes a server order that invokePayment created. It either reports success directly or hands
 * the payment to the plugin named by the pay method, using the manager, handler, params, method,
 * empty payParams map and activity captured at that call.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.hlib.sdk.google.gson.Gson;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.hlib.sdk.reslut.Result;

import java.util.Map;

final class OrderCallback implements RequestCallback {
	
	final PaymentManager manager;
	final ResultHandler callback;
	final Map params;
	final PayMethod payMethod;
	final Map payParams;
	final Activity activity;
	
	OrderCallback(PaymentManager manager, 
			ResultHandler callback, 
			Map params, 
			PayMethod payMethod,
			Map payParams,
			Activity activity){
		
		this.manager = manager;
		this.callback = callback;
		this.params = params;
		this.payMethod = payMethod;
		this.payParams = payParams;
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {

		final Order order = (Order) data;
		// An order whose ext map has inside equal to "1" is settled without a payment plugin: the
		// handler gets a Result with code 0, and no payment screen opens.
		if (order.ext != null && order.ext.get("inside") != null && order.ext.get("inside").toString().equals("1")) {
			Result result = new Result();
			result.code = 0;
			callback.onHandleResult(result);

			
			manager.hideLoading();
		} else {
			params.put("key_order_server_id", String.valueOf(order
					.order_sn));
			Gson jsonTool = new Gson();
			// 增加ext字段
			params.put("key_order_ext", jsonTool.toJson(order.ext));
			

			
			manager.hideLoading();

			AbstractPaymentPlugin paymentPlugin = (AbstractPaymentPlugin) PluginManager.getInstance(null).getPlugin(payMethod.pluginName);

			// payParams starts empty, so after putAll it holds the caller's params plus the server
			// order id and the JSON-encoded ext just added.
			payParams.putAll(params);
			paymentPlugin.onPay(activity, payParams, callback);
		}
	}

	@Override
	public void onFailure(ServerError serverError) {

		manager.hideLoading();
		// A failure reaches the handler as a Result with code 2, after the loading view is hidden.
		// A null handler receives nothing.
		Result error = Result.fromServerErr(2, serverError);
		
		if (callback != null) {
			callback.onHandleResult(error);
		}
	}
	
}
