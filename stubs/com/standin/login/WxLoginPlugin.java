// Stand-in for the WeChat sign-in plug-in: asks WeChat (the SDK stand-in) for an auth code and hands the code that
// comes back through WXEntryActivity to the login callback.
package com.standin.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.plugin.interfaces.modelinterface.ThirdLoginModel;
import com.talratro.sdk.plugin.wxpay.download.WxRespDispatcher;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginPlugin implements ThirdLoginModel {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void login(final RequestCallback cb) {
        WxRespDispatcher.register(new WxRespDispatcher() {
            @Override
            public void handleResp(BaseResp resp) {
                System.out.println("[wechat] WXEntryActivity answer type " + resp.getType() + ", errCode " + resp.errCode);
                if (!(resp instanceof SendAuth.Resp)) {
                    return;
                }
                try {
                    cb.onSuccess(new JSONObject().put("code", ((SendAuth.Resp) resp).code));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        SdkContext sdk = SdkContext.getInstance();
        WXAPIFactory.createWXAPI(sdk.getContext(), sdk.getConfig("wAppid")).sendReq(new SendAuth.Req());
    }
}
