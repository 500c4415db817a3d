// Stand-in for the SDK host's request helper: asks the in-memory game server and answers on the main thread.
package com.hlib.sdk.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.hlib.sdk.reslut.UserInfo;
import com.standin.server.GameServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    public static void request(String method, String url, Map<String, String> params, int flag,
                               Map<String, String> headers, final RequestCallback cb) {
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            form.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        // The game server's own paths carry the logged-in user's token; other hosts (data server) do not.
        Object user = SdkManager.getInstance().getUserInfo();
        if (user != null && !url.contains("://")) {
            form.put("access_token", ((UserInfo) user).accessToken);
        }
        final String reply = GameServer.handle(method, url, form);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(reply);
                    int code = json.optInt("err_code");
                    if (code == 0) {
                        cb.onSuccess(reply);
                    } else {
                        cb.onFailure(new ServerError(code, json.optString("err_msg")));
                    }
                } catch (JSONException e) {
                    cb.onFailure(new ServerError(-1, e.getMessage()));
                }
            }
        });
    }
}
