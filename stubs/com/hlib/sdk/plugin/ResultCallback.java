// Stand-in for the SDK host's result callback (init, exit view).
package com.hlib.sdk.plugin;

import com.hlib.sdk.reslut.Result;

public interface ResultCallback {
    void onHandleResult(Result result);
}
