/*
 * Forwards each charge result as is to the PluginListener captured at construction. When there is
 * no listener, the result is dropped, and nothing is retried or stored.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.lib.callback.ChargeHandler;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;

/**
 * Passes the cooperate partner's charge result on to the purchase listener, which may be null.
 */
final class ChargeListener implements ChargeHandler {

	final PluginListener listener;

	ChargeListener(PaymentManager manager, PluginListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinished(Result result) {
		if (listener != null) {
			listener.onFinished(result);
		}
	}
}
