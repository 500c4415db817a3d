// Stand-in for the SDK host's user listener (login, cancel, logout results).
package com.hlib.sdk.reslut;

public interface UserListener {
    void onFinished(Result result);
}
