// Stand-in for the SDK host's logged-in user; toString() gives the user JSON.
package com.hlib.sdk.reslut;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String uid;
    public String username;
    public String nickName;
    public String accessToken;
    public String openid;
    public String phone;
    public String clientName;

    public static UserInfo fromJson(JSONObject json, String clientName) {
        UserInfo user = new UserInfo();
        user.uid = json.optString("uid");
        user.username = json.optString("username");
        user.nickName = json.optString("nickName");
        user.accessToken = json.optString("accessToken");
        user.openid = json.optString("openid");
        user.phone = json.optString("phone");
        user.clientName = clientName;
        return user;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("uid", uid).put("username", username).put("nickName", nickName)
                    .put("accessToken", accessToken).put("openid", openid).put("phone", phone)
                    .put("clientName", clientName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
