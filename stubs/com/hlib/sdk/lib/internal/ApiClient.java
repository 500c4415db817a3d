// Stand-in for the SDK host's request helper under another name; hands on to HttpHelper.
package com.hlib.sdk.lib.internal;

import java.util.Map;

public class ApiClient {
    public static void request(String method, String url, Map<String, String> params, int flag,
                               Map<String, String> headers, RequestCallback cb) {
        HttpHelper.request(method, url, params, flag, headers, cb);
    }
}
