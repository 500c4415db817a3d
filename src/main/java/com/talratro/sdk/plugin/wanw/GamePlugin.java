/*
 * Implements the AbstractCooperate and PaymentModel hooks for login, payment and the float button.
 * initialize records which optional login plugins are enabled in enabledLogins; LoginViewTask
 * later reads that map to build a LoginDialog and stores the dialog in loginDialog, which
 * onLoginCallBackSuccess dismisses. Payment calls delegate to the PaymentManager singleton, and
 * float-button taps come back through FloatButtonCallback. One shared instance is provided by
 * getInstance.
 */
package com.talratro.sdk.plugin.wanw;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.floatwidget.FloatManager;
import com.talratro.sdk.plugin.wanw.login.LoginDialog;
import com.talratro.sdk.plugin.wanw.pament.PaymentManager;
import com.hlib.sdk.lib.config.AppConfig;
import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.util.Logger;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.PluginFactory;
import com.hlib.sdk.plugin.ResultCallback;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.plugin.interfaces.modelinterface.PaymentModel;
import com.hlib.sdk.plugin.interfaces.modelinterface.ThirdLoginModel;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

public class GamePlugin extends AbstractCooperate implements PaymentModel {

    private final String TAG = "GamePlugin";
    private static GamePlugin instance;
    /**
     * Zero-length array used only as the monitor for lazy creation of instance.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Set by LoginViewTask when it shows the dialog; null until then.
     */
    LoginDialog loginDialog = null;
    /**
     * Login keys mapped to true when the matching plugin reports itself enabled; disabled or
     * missing plugins are left out, never stored as false.
     */
    Map<String, Boolean> enabledLogins = new HashMap<>();

    public static GamePlugin getInstance() {
        // Double-checked: the outer test skips locking once created, and the inner test stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GamePlugin();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity
     * @param cb       回调对象，可以为空
     * @description 初始化方法，在初始化完成后调用 cb.onHandleResult(new Result(0));
     */
    @Override
    public void initialize(Activity activity, ResultCallback cb) {
        Logger.info(TAG, "initialize");

        // Cleared so a repeat initialize cannot keep a login type whose plugin is no longer
        // enabled.
        enabledLogins.clear();

        ThirdLoginModel qqLogin;
        // A missing plugin, a failed cast or a null lookup result all land in the catch and are
        // logged as disabled, leaving the key out.
        try {
            qqLogin = (ThirdLoginModel) PluginFactory.getInstance(SdkCore.getInstance().getContext()).getPlugin("qqlogin");
            if (qqLogin.isEnabled()) {
                Logger.debug(TAG, "qqLogin is enable");
                enabledLogins.put("qq", true);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "qqLogin plugin is disable");
        }

        ThirdLoginModel wxLogin;
        try {
            wxLogin = (ThirdLoginModel) PluginFactory.getInstance(SdkCore.getInstance().getContext()).getPlugin("wxlogin");
            if (wxLogin.isEnabled()) {
                Logger.debug(TAG, "wxlogin is enable");
                enabledLogins.put("wx", true);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "wxlogin plugin is disable");
        }

        // The callback is optional; code 0 is reported whether or not any login plugin was found.
        if (cb != null) {
            Logger.debug(TAG, "offical plugin inited successed");
            cb.onHandleResult(new Result(0));
        }

        // The static instance is registered, which is this object only when it was created through
        // getInstance.
        PaymentManager.getInstance().setGamePlugin(instance);
    }

    /**
     * @param activity
     * @param map
     * @description 显示登录界面
     */
    @Override
    public void onShowLoginView(Activity activity, Map<String, Object> map) {
        // Display is deferred to LoginViewTask, which chooses between the sub-channel path and
        // LoginDialog when it runs.
        post(new LoginViewTask(this, activity, map));

	}

    @Override
    public void onLoginCallBackSuccess() {
        super.onLoginCallBackSuccess();
        // Closes the dialog LoginViewTask opened; the null check covers the sub-channel path,
        // which never creates one.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }
	
	final void showCuLoginView(Activity activity, Map<String, Object> map) {
        try {
            PluginFactory.getInstance(null).getPlugin("pay_cu_ol");
            new LoginResultHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * @param activity
     * @param map
     * @param order
     * @description 显示充值界面
     */
    @Override
    public void onShowChargeView(Activity activity, Map<String, Object> map, Order order) {
        PaymentManager.getInstance().setCooperate(instance);
        PaymentManager.getInstance().charge(activity, map);
    }

    /**
     * @return
     * @description 返回当前插件实例
     */
    @Override
    public AbstractCooperate getChildInstance() {
        return this;
    }

    /**
     * @return
     * @description 获取支付类型，使用自定义支付代码0x00
     */
    @Override
    public AbstractCooperate.PayMethod getPayMethod() {
        return new AbstractCooperate.PayMethod(0x00, "");
    }

    /**
     * @param activity
     * @param extra
     * @param cb
     * @description 退出游戏弹框，直接使用父类的实现
     */
    @Override
    public void showExitView(Activity activity, Map<String, Object> extra, ResultCallback cb) {
        super.showExitView(activity, extra, cb);
    }

    /**
     * @param activity
     * @param productId
     * @param param
     * @param ext
     * @param pluginListener
     * @description 支付
     */
    @Override
    public void purchase(Activity activity, String productId, Map<String, Object> param, String ext, PluginListener pluginListener) {
        PaymentManager.getInstance().purchaseProduct(activity, productId, param, ext, pluginListener);
    }

    /**
     * @param activity
     * @description 显示悬浮按钮
     */
    @Override
    public void showFloatButton(Activity activity) {
        super.showFloatButton(activity);

        // The superclass runs in every case; the local float view is shown, and its listener
        // attached, only when AppConfig enables it.
        if (AppConfig.isFloatEnabled()) {
            FloatManager.getInstance(activity).show(activity, true);
            // A new FloatButtonCallback is attached each time the button is shown.
            FloatManager.getInstance(activity).setListener(new FloatButtonCallback(this));
        }
    }

    /**
     * @param activity
     * @description 隐藏悬浮按钮
     */
    @Override
    public void hideFloatButton(Activity activity) {
        super.hideFloatButton(activity);
        if (AppConfig.isFloatEnabled()) {
            FloatManager.getInstance(activity).removeFloatView(activity);
        }
    }

    @Override
    public Map<String, Object> getOrderExtraParams(Map<String, Object> params, Map<String, Object> extras) {
        // extras is ignored; only params goes to PaymentManager to get the extra order fields.
        return PaymentManager.getInstance().addAlipayParams(params);
    }

}
