// Stand-in for the SDK host's state singleton: the one shared state behind SdkManager, SdkCore and SdkContext.
package com.hlib.sdk.lib.internal;

import android.app.Activity;
import android.content.Context;

import com.hlib.sdk.lib.callback.ChargeHandler;
import com.hlib.sdk.lib.config.RuntimeState;
import com.hlib.sdk.lib.config.SdkConfig;
import com.hlib.sdk.lib.config.SdkStatus;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {
    private static SdkManager instance;
    static Context context;
    static Activity activity;
    static JSONObject config = new JSONObject();
    static Object userInfo;
    static UserListener userListener;
    static PluginListener payListener;
    static ChargeHandler chargeListener;
    static final Map<String, Object> data = new HashMap<String, Object>();

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** Called when the SDK starts: nobody is logged in yet. */
    public void start(Activity act, JSONObject sdkConfig) {
        context = act.getApplicationContext();
        activity = act;
        config = sdkConfig;
        SdkConfig.dataDir = context.getFilesDir().getAbsolutePath() + "/";
        RuntimeState.isFullLogin = true;
        userInfo = null;
        data.clear();
        setLoggedIn(false);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    public boolean isLoggedIn() {
        return SdkStatus.loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        SdkStatus.loggedIn = loggedIn;
        RuntimeState.hasLogin = loggedIn;
    }

    public String getConfig(String key) {
        return config.has(key) ? config.optString(key) : null;
    }

    public String getOperator() {
        return getConfig("operator");
    }

    public boolean isSimplePayMode() {
        return config.optBoolean("simplePayMode");
    }

    public String getClientId() {
        return getConfig("clientId");
    }

    public String getChannelId() {
        return getConfig("channelId");
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object user) {
        userInfo = user;
    }

    public Object getUserListener() {
        return userListener;
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /** Hands a result to the game's user listener, if one is set. */
    public void notifyUser(Result result) {
        if (userListener != null) {
            userListener.onFinished(result);
        }
    }

    public PluginListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PluginListener listener) {
        payListener = listener;
    }

    public ChargeHandler getChargeListener() {
        return chargeListener;
    }

    public void setChargeListener(ChargeHandler listener) {
        chargeListener = listener;
    }
}
