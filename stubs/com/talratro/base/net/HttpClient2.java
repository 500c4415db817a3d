// Stand-in for the SDK facade's HTTP client; hands the request to the same in-process server as HttpHelper.
package com.talratro.base.net;

import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;

import java.util.Map;

public class HttpClient2 {
    public interface Callback {
        void onSuccess(String response);

        void onFailure(int code, String msg);
    }

    public static void request(String method, String url, Map<String, String> params, final Callback cb) {
        HttpHelper.request(method.toUpperCase(), url, params, 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object reply) {
                cb.onSuccess(String.valueOf(reply));
            }

            @Override
            public void onFailure(ServerError error) {
                cb.onFailure(error.err_code, error.err_msg);
            }
        });
    }
}
