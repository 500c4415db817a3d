// Stand-in for the SDK host's "basic_service" plug-in: account, register, token and guest login through the game server.
package com.hlib.sdk.plugin.service;

import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.plugin.PluginCallback;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;
import com.hlib.sdk.plugin.interfaces.modelinterface.BasicService;
import com.hlib.sdk.plugin.interfaces.modelinterface.UnifiedModelInterface;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BasicServicePlugin implements BasicService, UnifiedModelInterface {
    private static final String REGISTER_OK_KEY = "key_user_register_ok";

    /** What follows a login the server accepted; data is the reply's user JSON. */
    private interface LoggedIn {
        void done(JSONObject data) throws JSONException;
    }

    /** Guest login with the device id; the game's user listener then gets code 1. */
    @Override
    public void backgroundLogin(Map<String, Object> params, final PluginCallback cb) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("udid", SdkContext.getInstance().getUdid());
        login("/v1/user/guest", form, cb, new LoggedIn() {
            @Override
            public void done(JSONObject data) {
                cb.onResult(new PluginResult(PluginResult.Status.OK, null));
                Result result = new Result(1);
                result.data = SdkManager.getInstance().getUserInfo().toString();
                SdkManager.getInstance().notifyUser(result);
            }
        });
    }

    @Override
    public void requestAccessToken(int requestType, Map<String, Object> params, final PluginResultListener listener) {
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!entry.getKey().startsWith("key_")) {
                form.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (params.containsKey("key_user_name")) {
            form.put("username", String.valueOf(params.get("key_user_name")));
        }
        if (params.containsKey("key_user_passwd")) {
            form.put("password", String.valueOf(params.get("key_user_passwd")));
        }
        switch (requestType) {
            case 1:
                login("/v1/user/login", form, listener, new LoggedIn() {
                    @Override
                    public void done(JSONObject data) {
                        listener.onResult(new PluginResult(PluginResult.Status.OK, null));
                    }
                });
                break;
            case 3:
            case 5:
                login("/v1/user/register", form, listener, new LoggedIn() {
                    @Override
                    public void done(JSONObject data) {
                        listener.onResult(new PluginResult(PluginResult.Status.OK, REGISTER_OK_KEY, null));
                        listener.onResult(new PluginResult(PluginResult.Status.OK, null));
                    }
                });
                break;
            case 8:
                login("/v1/user/token_login", form, listener, new LoggedIn() {
                    @Override
                    public void done(JSONObject data) throws JSONException {
                        Map<String, Object> user = new HashMap<String, Object>();
                        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            user.put(key, data.get(key));
                        }
                        listener.onResult(new PluginResult(PluginResult.Status.OK, user));
                    }
                });
                break;
            default:
                listener.onResult(new PluginResult(PluginResult.Status.FAIL, new ServerError(-1, "unknown request type " + requestType)));
        }
    }

    /** Posts the form; on success sets the SDK's user info and login state, then runs next. */
    private static void login(String path, Map<String, String> form, final PluginResultListener listener, final LoggedIn next) {
        HttpHelper.request("POST", path, form, 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object reply) {
                try {
                    JSONObject data = new JSONObject(reply.toString()).getJSONObject("data");
                    SdkManager.getInstance().setUserInfo(UserInfo.fromJson(data, SdkManager.getInstance().getConfig("clientName")));
                    SdkManager.getInstance().setLoggedIn(true);
                    next.done(data);
                } catch (JSONException e) {
                    listener.onResult(new PluginResult(PluginResult.Status.FAIL, new ServerError(-1, e.getMessage())));
                }
            }

            @Override
            public void onFailure(ServerError error) {
                listener.onResult(new PluginResult(PluginResult.Status.FAIL, error));
            }
        });
    }
}
