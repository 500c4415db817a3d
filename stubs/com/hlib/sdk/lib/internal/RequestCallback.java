// Stand-in for the SDK host's request callback: the server's JSON reply, or its error.
package com.hlib.sdk.lib.internal;

public interface RequestCallback {
    void onSuccess(Object data);

    default void onFailure(ServerError error) {
    }

    default void onError(ServerError error) {
        onFailure(error);
    }
}
