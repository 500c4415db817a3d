/*
 * Reacts to a choice in the payment dialog. It records the chosen method as the manager's current
 * payMethod, then calls invokePayment with a ChargeResultCallback.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;

final class MethodSelectCallback implements PaymentDialog.ItemClickListener {
	
	final ChargeWithMethodsRunnable task;
	
	MethodSelectCallback(ChargeWithMethodsRunnable task){
		this.task = task;
	}

	@Override
	public void onItemClick(PayMethod payMethod) {

		task.manager.payMethod = payMethod;

		task.manager.invokePayment(task.activity, task.params, payMethod, new ChargeResultCallback(this));
	}
	
}
