/*
 * Runs one charge with a payment method chooser, working through fields on PaymentManager. run
 * clears lastResult, registers itself as chargeCallback and opens the PaymentDialog. On dismissal
 * it reports lastResult, or a cancel when none was set, through onFinished, which unregisters
 * before passing the result to cooperate.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;
import android.content.DialogInterface;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.hlib.sdk.lib.callback.ChargeHandler;
import com.hlib.sdk.reslut.Result;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the method selection dialog. Each try's result goes to the dialog; the charge's result
 * goes to the cooperate partner once the dialog closes, a close before any try being a cancel (3).
 */
final class ChargeWithMethodsRunnable implements Runnable, ChargeHandler, DialogInterface.OnDismissListener {

	final PaymentManager manager;
	final Activity activity;
	final ArrayList<PayMethod> payMethods;
	final Map<String, Object> params;

	ChargeWithMethodsRunnable(PaymentManager manager, Activity activity, ArrayList<PayMethod> payMethods, Map<String, Object> params) {
		this.manager = manager;
		this.activity = activity;
		this.payMethods = payMethods;
		this.params = params;
	}

	@Override
	public void run() {
		// Cleared first so that a result left from an earlier charge is not reported when this
		// dialog closes.
		manager.lastResult = null;
		manager.chargeCallback = this;
		manager.methodSelector = new PaymentDialog(activity, payMethods, params);
		manager.methodSelector.setItemClickListener(new MethodSelectCallback(this));
		manager.methodSelector.setOnDismissListener(this);
		manager.methodSelector.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		onFinished(manager.lastResult != null ? manager.lastResult : new Result(3));
	}

	@Override
	public void onFinished(Result result) {
		// Unregistered before forwarding, so the manager no longer routes results here.
		manager.chargeCallback = null;
		manager.cooperate.onChargeCallBack(result);
	}
}
