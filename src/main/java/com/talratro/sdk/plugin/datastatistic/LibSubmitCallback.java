/*
 * Logs the outcome of a submit sent through the hlib request layer. On success it logs the result
 * object at debug level, and on failure the ServerError's err_msg at error level. Nothing is
 * retried or passed on.
 */
package com.talratro.sdk.plugin.datastatistic;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.Logger;

/**
 * Result of a submit sent through HttpHelper; only logged.
 */
final class LibSubmitCallback implements RequestCallback {

    @Override
    public void onSuccess(Object result) {
        Logger.debug("DataStatisticSubmit", "数据统计提交成功: " + result);
    }

    @Override
    public void onFailure(ServerError e) {
        Logger.error("DataStatisticSubmit", "数据统计提交失败: " + e.err_msg);
    }
}
