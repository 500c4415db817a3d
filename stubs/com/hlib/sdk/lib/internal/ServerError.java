// Stand-in for the SDK host's server error (error code and message of a reply).
package com.hlib.sdk.lib.internal;

public class ServerError {
    public int err_code;
    public String err_msg;

    public ServerError(int code, String msg) {
        err_code = code;
        err_msg = msg;
    }
}
