/*
 * Starts a charge with an already known pay method. It clears lastResult first, so until
 * ChargeCallback stores the new outcome, the field holds null rather than an earlier charge's
 * result.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;

import java.util.Map;

final class ChargeRunnable implements Runnable {
	
	final PaymentManager manager;
	final Activity activity;
	final Map params;
	final PayMethod payMethod;
	
	ChargeRunnable(PaymentManager manager, Activity activity, Map params, PayMethod payMethod){
		this.manager = manager;
		this.activity = activity;
		this.params = params;
		this.payMethod = payMethod;
	}
	
	@Override
	public void run() {
		
		manager.lastResult = null;

		manager.invokePayment(activity, params, payMethod, new ChargeCallback(this));
	}

}
