// Stand-in for the SDK facade the game calls: starts the host from the SDK config asset and hands calls to the operator plug-in.
package com.talratro.sdk;

import android.app.Activity;
import android.content.Context;

import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.PluginFactory;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.ResultCallback;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserInfo;
import com.hlib.sdk.reslut.UserListener;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class Hgod {
    private static final String TAG = "Hgod";
    private static final String CONFIG_ASSET = "hgod/sdk_config.json";

    public interface HgodUserListener {
        void onFinished(HgodResult result);
    }

    public interface HgodListener extends HgodUserListener {
    }

    public static class HgodResult {
        public int code;
        public String data;

        public HgodResult(int code, String data) {
            this.code = code;
            this.data = data;
        }
    }

    /** Role info from the game; kept as the SDK's "user_role_info". */
    public static class UserRoleInfo extends UserRoleInfoBean {
        public String createTime;
        public String roleLevelMTime;
        public String grade;
        public String nickName;
        public String serverName;
        public String blance;
        public String party;
        public String vip;
    }

    private static HgodResult toHgod(Result result) {
        return new HgodResult(result.code, result.data != null ? result.data : result.err_msg);
    }

    public static void setUserListener(Context context, final HgodUserListener listener) {
        SdkManager.getInstance().setUserListener(new UserListener() {
            @Override
            public void onFinished(Result result) {
                listener.onFinished(toHgod(result));
            }
        });
    }

    public static void setHgodListener(Context context, final HgodListener listener) {
        SdkManager.getInstance().setPayListener(new PluginListener() {
            @Override
            public void onFinished(Result result) {
                listener.onFinished(toHgod(result));
            }
        });
    }

    /** Starts the SDK: reads the config, creates the plug-ins it lists and initialises the operator plug-in. */
    public static void onCreate(Activity activity) {
        JSONObject config;
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("SDK config " + CONFIG_ASSET + " unreadable", e);
        }
        SdkManager.getInstance().start(activity, config);
        JSONObject plugins = config.optJSONObject("plugins");
        for (Iterator<String> names = plugins.keys(); names.hasNext(); ) {
            String name = names.next();
            try {
                PluginFactory.getInstance(activity).create(name, plugins.getString(name));
            } catch (Exception e) {
                LogUtil.error(TAG, "plugin " + name + " not loaded", e);
            }
        }
        cooperate().initialize(activity, new ResultCallback() {
            @Override
            public void onHandleResult(Result result) {
                SdkManager.getInstance().notifyUser(result);
            }
        });
    }

    public static void onResume(Activity activity) {
        SdkManager.getInstance().setActivity(activity);
    }

    private static AbstractCooperate cooperate() {
        return (AbstractCooperate) PluginManager.getInstance(null).getPlugin(SdkManager.getInstance().getOperator());
    }

    public static String getPlatformType() {
        return SdkManager.getInstance().getConfig("platformType");
    }

    public static String getChannelId() {
        return SdkManager.getInstance().getChannelId();
    }

    public static boolean isLogin() {
        return SdkManager.getInstance().isLoggedIn();
    }

    public static boolean isTextModel() {
        return "true".equals(SdkManager.getInstance().getConfig("testMode"));
    }

    public static void showLoginView(Activity activity, Map<String, Object> extra) {
        cooperate().onShowLoginView(activity, extra);
    }

    public static void showChargeView(Activity activity, PayParams params) {
        Map<String, Object> map = new HashMap<String, Object>(params);
        map.put("extra", params.extra);
        cooperate().onShowChargeView(activity, map, null);
    }

    public static void showFloatButton(Activity activity) {
        cooperate().showFloatButton(activity);
    }

    /** Hides the float button, ends the login and reports code 7. */
    public static void logout(Activity activity) {
        cooperate().hideFloatButton(activity);
        SdkManager.getInstance().setUserInfo(null);
        SdkManager.getInstance().setLoggedIn(false);
        cooperate().onUserCallBack(7);
    }

    /** The logged-in user, or null. */
    public static HgodUser getHgodUserInfo() {
        UserInfo info = (UserInfo) SdkManager.getInstance().getUserInfo();
        if (info == null) {
            return null;
        }
        HgodUser user = new HgodUser();
        user.nickName = info.nickName;
        user.accessToken = info.accessToken;
        user.openid = info.openid;
        return user;
    }

    public static void submitUserRoleInfo(String subType, UserRoleInfo info) {
        LogUtil.info(TAG, "role info " + subType + " role " + info.roleId + " created " + info.createTime + " level time " + info.roleLevelMTime);
        SdkCore.getInstance().setData("user_role_info", info);
    }

    /** A function is supported when the SDK config switches it on. */
    public static boolean isFunctionSupported(String name) {
        return "true".equals(SdkManager.getInstance().getConfig(name));
    }

    /** "antiAddictionQuery": asks the game server for the user's anti-addiction state. */
    public static void callFunction(String name) {
        if (!isFunctionSupported(name)) {
            LogUtil.info(TAG, "function not supported: " + name);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        UserInfo user = (UserInfo) SdkManager.getInstance().getUserInfo();
        params.put("uid", user == null ? "" : user.uid);
        HttpHelper.request("POST", "/v1/user/anti_addiction", params, 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object reply) {
                LogUtil.info(TAG, "anti-addiction: " + reply);
            }

            @Override
            public void onFailure(ServerError error) {
                LogUtil.info(TAG, "anti-addiction failed: " + error.err_msg);
            }
        });
    }
}
