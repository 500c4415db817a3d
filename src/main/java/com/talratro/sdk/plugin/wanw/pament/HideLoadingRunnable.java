/*
 * Releases the LoadingDialog held in PaymentManager.loadingView and clears the field, so running
 * it twice, or before ShowLoadingRunnable, does nothing.
 */
package com.talratro.sdk.plugin.wanw.pament;

/**
 * Hides the indicator ShowLoadingRunnable showed.
 */
final class HideLoadingRunnable implements Runnable {

	final PaymentManager manager;

	HideLoadingRunnable(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.loadingView != null) {
			manager.loadingView.release();
			manager.loadingView = null;
		}
	}
}
