package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;

import java.util.HashMap;

final class QqLoginCallback implements RequestCallback {
    final QqLoginListener owner;

    QqLoginCallback(QqLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a HashMap. It goes straight to loginWithToken with this listener's
        // dialog.
        HashMap map = (HashMap)result;
        owner.dialog.loginWithToken(map);
    }

    @Override
    public void onFailure(ServerError error) {
    }
}
