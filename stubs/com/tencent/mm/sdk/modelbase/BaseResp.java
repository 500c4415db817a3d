// Stand-in for the old WeChat SDK's response base class.
package com.tencent.mm.sdk.modelbase;

/**
 * Lacks the SDK's transaction field.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
