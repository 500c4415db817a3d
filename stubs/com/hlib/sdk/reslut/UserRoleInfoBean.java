// Stand-in for the SDK host's role info bean, kept under SdkCore data "user_role_info".
package com.hlib.sdk.reslut;

public class UserRoleInfoBean {
    public String roleId;
    public String serverId;
}
