/*
 * Logs the outcome of a submit sent through HttpClient2. On success it logs the response body at
 * debug level, and on failure the code and message at error level. Nothing is retried or passed
 * on.
 */
package com.talratro.sdk.plugin.datastatistic;

import com.talratro.base.net.HttpClient2;
import com.hlib.sdk.lib.util.Logger;

/**
 * Result of a submit sent through HttpClient2 (config-file login); only logged.
 */
final class HttpSubmitCallback implements HttpClient2.Callback {

    @Override
    public void onSuccess(String response) {
        Logger.debug("DataStatisticSubmit", "数据统计提交成功: " + response);
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.error("DataStatisticSubmit", "数据统计提交失败: " + code + " " + msg);
    }
}
