/*
 * Creates a LoadingDialog on the given Activity and stores it in PaymentManager.loadingView.
 * HideLoadingRunnable later finds it there and releases it.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.hlib.sdk.lib.widget.LoadingDialog;

/**
 * Shows the loading indicator while the server order is created.
 */
final class ShowLoadingRunnable implements Runnable {

	final PaymentManager manager;
	final Activity activity;

	ShowLoadingRunnable(PaymentManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		manager.loadingView = new LoadingDialog(activity, true);
		manager.loadingView.init();
	}
}
