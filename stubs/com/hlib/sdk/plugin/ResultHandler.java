// Stand-in for the SDK host's pay result handler; the same call as ResultCallback.
package com.hlib.sdk.plugin;

public interface ResultHandler extends ResultCallback {
}
