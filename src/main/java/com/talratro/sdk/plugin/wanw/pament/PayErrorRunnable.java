/*
 * Posted when creating the server order fails. It wraps the ServerError into a Result with code 2
 * and passes it to the SinglePayment's listener; with no listener set, nothing is reported.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.reslut.Result;

/**
 * Reports a failed order creation to the payment's listener as code 2.
 */
final class PayErrorRunnable implements Runnable {

	final SinglePayment payment;
	final ServerError error;

	PayErrorRunnable(SinglePayment payment, ServerError error) {
		this.payment = payment;
		this.error = error;
	}

	@Override
	public void run() {
		if (payment.listener != null) {
			payment.listener.onFinished(Result.fromServerErr(2, error));
		}
	}
}
