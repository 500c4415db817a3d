/*
 * WeChat pay plug-in. onPay turns the order's ext JSON into a PayReq, stores the caller's
 * ResultHandler in the singleton and sends the request through a lazily built IWXAPI.
 * WxpayResultHandler later reads that same handler through getInstance(), so payments must go
 * through the singleton, not a separately created instance.
 */
package com.talratro.sdk.plugin.wxpay;

import android.app.Activity;

import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.hlib.sdk.reslut.Result;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "wxpay" plug-in. It sends WeChat the pay request built from the server order and keeps the
 * waiting result handler until WxpayResultHandler gets WeChat's answer.
 */
public final class WxpayPlugin extends AbstractPaymentPlugin {
    /**
     * Created on the first getInstance(). WxpayResultHandler can reach the waiting handler only
     * through this instance.
     */
    static WxpayPlugin instance;
    private IWXAPI iwxapi;
    /**
     * The payment waiting for WeChat's answer; a new payment replaces it.
     */
    ResultHandler handler;

    public static WxpayPlugin getInstance() {
        if (instance == null) {
            instance = new WxpayPlugin();
        }
        return instance;
    }

    public IWXAPI getIwxapi() {
        // Built on first use with the wAppid config and registered once under the same id; later
        // calls reuse it.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(SdkManager.getInstance().getContext(), SdkManager.getInstance().getConfig("wAppid"));
            iwxapi.registerApp(SdkManager.getInstance().getConfig("wAppid"));
        }
        return iwxapi;
    }

    /**
     * key_order_ext is the server order's ext as JSON; it carries the prepay fields WeChat needs.
     */
    @Override
    public void onPay(Activity activity, Map<String, Object> payParams, ResultHandler cb) {
        try {
            // A missing key gives the text "null", which JSONObject rejects, so that case also
            // ends in the code-2 result below.
            JSONObject ext = new JSONObject(String.valueOf(payParams.get("key_order_ext")));
            PayReq req = new PayReq();
            // optString gives an empty string for an absent field. Only appid has a fallback, the
            // configured wAppid.
            req.appId = ext.optString("appid", SdkManager.getInstance().getConfig("wAppid"));
            req.partnerId = ext.optString("partnerid");
            req.prepayId = ext.optString("prepayid");
            req.packageValue = ext.optString("package");
            req.nonceStr = ext.optString("noncestr");
            req.timeStamp = ext.optString("timestamp");
            req.sign = ext.optString("sign");
            // Stored before sendReq, so the handler is already waiting when the answer arrives. A
            // parse failure above never gets here, so in that case the previous handler stays.
            handler = cb;
            getIwxapi().sendReq(req);
        } catch (JSONException e) {
            cb.onHandleResult(new Result(2, "微信支付参数错误"));
        }
    }
}
