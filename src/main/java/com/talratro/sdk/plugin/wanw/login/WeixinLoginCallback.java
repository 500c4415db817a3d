package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;

import java.util.HashMap;

final class WeixinLoginCallback implements RequestCallback {
    final WeixinLoginListener owner;

    WeixinLoginCallback(WeixinLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a HashMap. It is passed unchanged to loginWithToken with this
        // listener's dialog.
        HashMap map = (HashMap)result;
        owner.dialog.loginWithToken(map);
    }

    @Override
    public void onFailure(ServerError error) {
    }
}
