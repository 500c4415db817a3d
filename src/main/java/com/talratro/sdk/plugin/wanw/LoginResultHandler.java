/*
 * Turns a login result into a GamePlugin call: code 1 passes the result data as a map to
 * onLoginByThird, and any other code goes to onUserCallBack.
 */
package com.talratro.sdk.plugin.wanw;

import com.hlib.sdk.plugin.ResultCallback;
import com.hlib.sdk.reslut.Result;

import java.util.Map;

final class LoginResultHandler implements ResultCallback {

    final GamePlugin owner;

    LoginResultHandler(GamePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onHandleResult(Result result) {
        if (result.code == 1) {
            // dataObj must be a Map here, or the cast throws ClassCastException.
            this.owner.onLoginByThird((Map) result.dataObj);
        } else {
            this.owner.onUserCallBack(result.code);
        }
    }
}
