/*
 * Handles the server reply to the password reset request sent by RetrievePasswordClick. Both paths
 * first hide the loading indicator. A reply whose err_code is 0 shows a toast and switches the
 * dialog with page codes 6 and 1, and a failure shows the server's err_msg.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;

import org.json.JSONObject;

final class RetrievePasswordCallback implements RequestCallback {

    final RetrievePasswordClick owner;
	
	RetrievePasswordCallback(RetrievePasswordClick retrievePasswordClick) {
		owner = retrievePasswordClick;
	}

	@Override
	public final void onSuccess(Object result) {
		LoginDialog.dismissLoading(owner.owner.dialog);
		LogUtil.info(owner.owner.dialog.tag, "send of getting verify code success");
		if (result != null) {
		    LogUtil.info(owner.owner.dialog.tag, result.toString());
		    try {
		        JSONObject jsonObject = new JSONObject(result.toString());
		        int err_code = jsonObject.getInt("err_code");
		        // A nonzero err_code, a reply that is not JSON or one lacking err_code leaves the
		        // page as it is, with no message shown.
		        if (err_code == 0) {
		            ToastUtil.show(owner.owner.dialog.context, "\u4FEE\u6539\u6210\u529F");
		            LoginDialog.showPage(owner.owner.dialog, 6, 1, null);
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
	}

	@Override
	public final void onFailure(ServerError error) {
		LoginDialog.dismissLoading(owner.owner.dialog);
		LogUtil.info(owner.owner.dialog.tag, "send of getting verify code failed");
		// When error is null, only the loading indicator is hidden.
		if (error != null) {
	        ToastUtil.show(owner.owner.dialog.context, error.err_msg);
	    }
	}

}
