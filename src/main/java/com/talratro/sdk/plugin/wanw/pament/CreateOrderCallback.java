/*
 * Continues a SinglePayment after the server order request. On success it stores the returned
 * order_sn in payParams under key_order_server_id and calls payDirectly; on failure it passes the
 * error to SinglePayment.postError.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.plugin.bean.Order;

final class CreateOrderCallback implements RequestCallback {
	
	final SinglePayment payment;
	
	CreateOrderCallback(SinglePayment payment){
		this.payment = payment;
	}
	
	@Override
	public void onSuccess(Object data) {

		Order order = (Order) data;
		
		this.payment.payParams.put("key_order_server_id", order.order_sn + "");
		

		// 调起SDK中对应的支付接口
		payment.payDirectly();
	}

	@Override
	public void onFailure(ServerError error) {

		SinglePayment.postError(payment, error);
	}

}
