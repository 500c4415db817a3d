/*
 * Processes a SinglePayment's plugin result. For code 1, when the method has abnormityEnabled, it
 * files an abnormal order with a copy of the pay params; it then posts every result on through
 * SinglePayment.postResult.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.OrderSnGenerator;
import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

final class PayResultCallback implements ResultHandler {
	
	final SinglePayment payment;
	
	PayResultCallback(SinglePayment payment){
		this.payment = payment;
	}

	@SuppressWarnings("unused")
	@Override
	public void onHandleResult(Result result) {

		switch (result.code) {
			case 1:
				// 异常订单处理
				if (payment.payMethod.abnormityEnabled) {
					Order order = new Order();
					order.order_sn = OrderSnGenerator.generate();

					Map<String, Object> payParams = new HashMap<String, Object>();

					// Each value is copied in its String.valueOf form, so a null value becomes the
					// text "null" in the abnormal order params.
					for (String key : payment.payParams.keySet()) {
						payParams.put(key, String.valueOf(payment.payParams.get(key)));
					}

					AbstractCooperate.PayParam param = 
							new AbstractCooperate.PayParam(payment.payMethod.payType, 
									payment.payMethod.appKey);

					payment.gamePlugin.createOrderAbnormity(payParams, param);
				}
				break;
			default:
				break;
		}

		// 充值结果回调
		SinglePayment.postResult(payment, result);
	}
	
}
