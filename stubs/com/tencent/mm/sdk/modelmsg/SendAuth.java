// Stand-in for the old WeChat SDK's sign-in request and answer (type 1); the answer carries the auth code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    /**
     * Lacks the SDK's scope and state fields.
     */
    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
