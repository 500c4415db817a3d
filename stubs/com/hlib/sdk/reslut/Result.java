// Stand-in for the SDK host's result bean (code, message, data) handed to listeners.
package com.hlib.sdk.reslut;

import com.hlib.sdk.lib.internal.ServerError;

public class Result {
    public int code;
    public String err_msg;
    public String data;
    public Object dataObj;

    public Result() {
    }

    public Result(int code) {
        this.code = code;
    }

    public Result(int code, String errMsg) {
        this.code = code;
        this.err_msg = errMsg;
    }

    public static Result fromServerErr(int code, ServerError err) {
        return new Result(code, err == null ? null : err.err_msg);
    }
}
