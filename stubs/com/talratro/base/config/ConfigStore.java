// Stand-in for the SDK facade's config store; answers from the SDK's config, user and role info (null when unknown).
package com.talratro.base.config;

import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.reslut.UserInfo;
import com.hlib.sdk.reslut.UserRoleInfoBean;

public class ConfigStore {
    private static ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public Object get(String key) {
        SdkCore core = SdkCore.getInstance();
        UserInfo user = (UserInfo) core.getUserInfo();
        UserRoleInfoBean role = (UserRoleInfoBean) core.getData("user_role_info");
        switch (key) {
            case "uid":
                return user == null ? null : user.uid;
            case "roleId":
                return role == null ? null : role.roleId;
            case "serverId":
                return role == null ? null : role.serverId;
            default:
                return core.getConfig(key);
        }
    }
}
