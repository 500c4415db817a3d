/*
 * Receives the payment result started by ChargeRunnable, stores it as the manager's lastResult,
 * and forwards that same result to the cooperate partner's charge callback.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.reslut.Result;

final class ChargeCallback implements ResultHandler {
	
	final ChargeRunnable task;
	
	ChargeCallback(ChargeRunnable task){
		this.task = task;
	}

	@Override
	public void onHandleResult(Result result) {

		task.manager.lastResult = result;
		task.manager.cooperate.onChargeCallBack(task.manager.lastResult);
	}
	
}
