/*
 * Handles the result for a method picked in the selection dialog: it records the result as the
 * manager's lastResult and passes it to the dialog's onPaymentResult.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.reslut.Result;

final class ChargeResultCallback implements ResultHandler {
	
	final MethodSelectCallback selector;
	
	ChargeResultCallback(MethodSelectCallback selector){
		this.selector = selector;
	}

	@Override
	public void onHandleResult(Result result) {

		selector.task.manager.lastResult = result;

		selector.task.manager.methodSelector.onPaymentResult(result);
	}

}
