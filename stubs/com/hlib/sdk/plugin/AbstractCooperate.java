// Stand-in for the SDK host's cooperate plug-in base: what the host gives the operator plug-in (GamePlugin).
package com.hlib.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.hlib.sdk.lib.callback.ChargeHandler;
import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.plugin.interfaces.modelinterface.UnifiedModelInterface;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractCooperate {
    private static final String TAG = "AbstractCooperate";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static class PayMethod {
        public PayMethod(int payCode, String name) {
        }
    }

    public static class PayParam {
        public int payType;
        public String appKey;
        public Map<String, Object> otherParams;

        public PayParam(int payType, String appKey) {
            this.payType = payType;
            this.appKey = appKey;
        }
    }

    public abstract void initialize(Activity activity, ResultCallback cb);

    public abstract void onShowLoginView(Activity activity, Map<String, Object> extra);

    public abstract void onShowChargeView(Activity activity, Map<String, Object> params, Order order);

    public abstract AbstractCooperate getChildInstance();

    public abstract PayMethod getPayMethod();

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void makeToast(String msg) {
        ToastUtil.show(SdkManager.getInstance().getContext(), msg);
    }

    /** Hands a user event code (3 cancel, 7 float action / logout, ...) to the user listener. */
    public void onUserCallBack(int code) {
        SdkManager.getInstance().notifyUser(new Result(code));
    }

    public void onLoginCallBackSuccess() {
        SdkManager.getInstance().setLoggedIn(true);
    }

    /** Finishes a third-party login ({type, openid}) as a token login; reports code 1, or 2 with the server's message. */
    public void onLoginByThird(Map data) {
        ((UnifiedModelInterface) PluginManager.getInstance(null).getService("basic_service"))
                .requestAccessToken(8, data, new PluginResultListener() {
                    @Override
                    public void onResult(PluginResult result) {
                        if (result.getStatus() == PluginResult.Status.OK) {
                            Result login = new Result(1);
                            login.data = SdkManager.getInstance().getUserInfo().toString();
                            SdkManager.getInstance().notifyUser(login);
                            onLoginCallBackSuccess();
                        } else {
                            SdkManager.getInstance().notifyUser(Result.fromServerErr(2, (ServerError) result.getData()));
                        }
                    }
                });
    }

    /** Reports a charge result to the charge listener and to the game's pay listener. */
    public void onChargeCallBack(Result result) {
        ChargeHandler handler = SdkManager.getInstance().getChargeListener();
        if (handler != null) {
            handler.onFinished(result);
        }
        PluginListener listener = SdkManager.getInstance().getPayListener();
        if (listener != null) {
            listener.onFinished(result);
        }
    }

    public void createOrder(Map<String, Object> params, PayParam param, RequestCallback cb) {
        createOrder(params, null, param, cb);
    }

    /** Creates the server order; cb.onSuccess gets an Order. */
    public void createOrder(Map<String, Object> params, String callbackUri, PayParam param, final RequestCallback cb) {
        Map<String, Object> all = getOrderExtraParams(new HashMap<String, Object>(params), param.otherParams);
        if (param.otherParams != null) {
            all.putAll(param.otherParams);
        }
        if (callbackUri != null) {
            all.put("redirect_uri", callbackUri);
        }
        HttpHelper.request("POST", "/v1/order/create", orderForm(all, param), 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object reply) {
                try {
                    JSONObject data = new JSONObject(reply.toString()).getJSONObject("data");
                    Order order = new Order();
                    order.order_sn = data.getString("order_sn");
                    order.ext = new HashMap<String, Object>();
                    JSONObject ext = data.optJSONObject("ext");
                    for (Iterator<String> keys = ext == null ? null : ext.keys(); keys != null && keys.hasNext(); ) {
                        String key = keys.next();
                        order.ext.put(key, ext.get(key));
                    }
                    cb.onSuccess(order);
                } catch (Exception e) {
                    cb.onFailure(new ServerError(-1, e.toString()));
                }
            }

            @Override
            public void onFailure(ServerError error) {
                cb.onFailure(error);
            }
        });
    }

    /** Records an order the pay plug-in reported paid under a locally made order number. */
    public void createOrderAbnormity(Map<String, Object> payParams, PayParam param) {
        HttpHelper.request("POST", "/v1/order/abnormity", orderForm(payParams, param), 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object reply) {
                LogUtil.debug(TAG, "abnormity order recorded");
            }

            @Override
            public void onFailure(ServerError error) {
                LogUtil.debug(TAG, "abnormity order failed: " + error.err_msg);
            }
        });
    }

    private static Map<String, String> orderForm(Map<String, Object> params, PayParam param) {
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        form.put("pay_type", String.valueOf(param.payType));
        form.put("app_key", param.appKey);
        return form;
    }

    public Map<String, Object> getOrderExtraParams(Map<String, Object> params, Map<String, Object> extras) {
        return params;
    }

    /** The operator's own charge view; by default the plug-in's charge view with the callback address. */
    public void showChargeView(Activity activity, Map<String, Object> extraParams, String callbackUri) {
        if (callbackUri != null) {
            extraParams.put("redirect_uri", callbackUri);
        }
        onShowChargeView(activity, extraParams, null);
    }

    /** Default exit dialog: "exit" answers code 0, "cancel" code 3. */
    public void showExitView(Activity activity, Map<String, Object> extra, final ResultCallback cb) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.onHandleResult(new Result(0));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.onHandleResult(new Result(3));
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showFloatButton(Activity activity) {
    }

    public void hideFloatButton(Activity activity) {
    }
}
