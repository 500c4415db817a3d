/*
 * Delivers a finished pay plugin Result unchanged to the SinglePayment's listener. With no
 * listener set, the result is dropped.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.reslut.Result;

/**
 * Hands the pay plugin's result to the payment's listener.
 */
final class PayResultRunnable implements Runnable {

	final SinglePayment payment;
	final Result result;

	PayResultRunnable(SinglePayment payment, Result result) {
		this.payment = payment;
		this.result = result;
	}

	@Override
	public void run() {
		if (payment.listener != null) {
			payment.listener.onFinished(result);
		}
	}
}
