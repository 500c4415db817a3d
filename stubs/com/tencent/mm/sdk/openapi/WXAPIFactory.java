// Stand-in for the old WeChat SDK's API factory and the WeChat app behind it: a pay request comes straight back to
// <package>.wxapi.WXPayEntryActivity, unpaid unless a test called setPaid(true); a sign-in request comes back to
// <package>.wxapi.WXEntryActivity with an auth code derived from the app id and the device.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.util.Md5Util;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_resp_err_str";
    private static final String EXTRA_CODE = "wxapi_resp_code";
    private static boolean paid = false;

    /** For tests only: whether the next pay requests are answered as paid (errCode 0) or cancelled (-2). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true, whatever the id, while the SDK returns false when WeChat is not
                // installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                // Makes no checkArgs call, so a request with empty fields is still answered; the
                // SDK's sendReq returns false instead.
                if (req instanceof PayReq) {
                    intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                    intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
                    intent.putExtra(EXTRA_ERR_STR, paid ? "" : "cancelled");
                } else if (req instanceof SendAuth.Req) {
                    intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                    intent.putExtra(EXTRA_ERR_CODE, 0);
                    intent.putExtra(EXTRA_CODE, Md5Util.md5("wx:" + appId + ":" + SdkContext.getInstance().getUdid()));
                } else {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Reads only this stub's own extras, so only intents built by sendReq here are
                // handled.
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp = new PayResp();
                if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
