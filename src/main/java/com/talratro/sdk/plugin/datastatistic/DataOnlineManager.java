/*
 * Schedules a repeating online-time report on the main thread and assembles the data each report
 * carries. startOnline creates one OnlineTask and posts it on mainHandler; the task reads
 * threadStarted, timeFormat and mainHandler, and calls one of the two data builders depending on
 * the login mode. Both builders fill and return the same static dataCache map, so each call wipes
 * the previous contents and the caller receives that shared map, not its own.
 */
package com.talratro.sdk.plugin.datastatistic;

import android.os.Handler;
import android.os.Looper;

import com.talratro.base.config.ConfigStore;
import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.util.Logger;
import com.hlib.sdk.reslut.UserInfo;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class DataOnlineManager {

    private static final String TAG = "DataOnline";

    /**
     * Bound to the main looper, so OnlineTask runs and reposts itself on the UI thread; every
     * later report reuses this handler.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops a second OnlineTask from being posted; set by startOnline and cleared only by
     * OnlineTask when it finds the user logged out, which lets a later startOnline restart the
     * cycle.
     */
    static boolean threadStarted = false;
    static SimpleDateFormat timeFormat = null; // 时间格式化对象

    // 在线时长上报时使用的数据对象
    private static final Map<String, String> dataCache = new HashMap<>();

    // 上报在线数据的runnable对象
    private static Runnable onlineTask = null;

    /**
     * <pre>
     * 启动在线数据的定时上报
     * </pre>
     *
     * @param interval 未使用, 上报间隔固定为60秒
     */
    public static void startOnline(long interval) {
        // Created before the task is posted, because OnlineTask formats the current time on every
        // run and needs this to be set.
        if (DataOnlineManager.timeFormat == null) {
            DataOnlineManager.timeFormat = new SimpleDateFormat("HH-mm-ss");
        }

        // 如果线程已经启动了, 则不再开启了
        if (DataOnlineManager.threadStarted) {
            Logger.debug(TAG, "data online thread has already started");
        } else {
            Logger.debug(TAG, "data online thread start");

            DataOnlineManager.threadStarted = true;
            // The period is fixed at 60000 ms whatever the argument; the first run comes 1000 ms
            // after posting, then one every 60 s while the user stays logged in.
            DataOnlineManager.onlineTask = new OnlineTask(60000L);
            DataOnlineManager.mainHandler.postDelayed(DataOnlineManager.onlineTask, 1000);
        }
    }

    /**
     * <pre>
     * 在已经正常登陆的情况下获取在线时长所需要的数据, 按照完整登陆流程
     *
     * 注意: 上报的数据必须信息完整, 不能有参数字段为空
     * </pre>
     *
     * @return 返回组装好的待上报的数据对象
     */
    static Map<String, String> getUserOnlineData() {
        // Clearing first drops the previous report's fields, including the sign entry that
        // DataSubmitter.submit adds to this same map.
        DataOnlineManager.dataCache.clear();
        // A failure such as a null user or role object is caught after the earlier fields were
        // added, so the map can come back partial, e.g. holding uid, client_id and channel_id but
        // no role_id or server_id.
        try {
            UserInfo userInfo = (UserInfo) SdkCore.getInstance().getUserInfo();
            DataOnlineManager.dataCache.put("uid", userInfo.uid);
            DataOnlineManager.dataCache.put("client_id", SdkCore.getInstance().getClientId());
            DataOnlineManager.dataCache.put("channel_id", SdkCore.getInstance().getChannelId());

            UserRoleInfoBean roleInfo = (UserRoleInfoBean) SdkCore.getInstance().getData("user_role_info");
            DataOnlineManager.dataCache.put("role_id", roleInfo.roleId);
            DataOnlineManager.dataCache.put("server_id", roleInfo.serverId);
        } catch (Exception e) {
            Logger.error(TAG, "get online data failed , please check whether there is null object(userInfo or userRoleInfo)");
        }
        return DataOnlineManager.dataCache;
    }

    /**
     * <pre>
     * 在配置文件登陆或者sdk没有走完整的登陆流程时获取时长所需要的数据, 通过配置文件中的配置字段
     *
     * 注意: 上报的数据必须信息完整, 不能有参数字段为空
     * </pre>
     *
     * @return 返回组装好的待上报的数据对象
     */
    static Map<String, String> getConfigOnlineData() {
        // Each value comes from ConfigStore through toString, so a missing entry throws at that
        // key and the map is returned with only the keys put before it.
        DataOnlineManager.dataCache.clear();
        try {
            DataOnlineManager.dataCache.put("uid", ConfigStore.getInstance().get("uid").toString());
            DataOnlineManager.dataCache.put("client_id", ConfigStore.getInstance().get("clientId").toString());
            DataOnlineManager.dataCache.put("channel_id", ConfigStore.getInstance().get("channelId").toString());
            DataOnlineManager.dataCache.put("role_id", ConfigStore.getInstance().get("roleId").toString());
            DataOnlineManager.dataCache.put("server_id", ConfigStore.getInstance().get("serverId").toString());
        } catch (Exception e) {
            Logger.error(TAG, "get online data failed , please check whether there is null object(uid, client_id, channel_id, role_id, server_id)");
        }
        return DataOnlineManager.dataCache;
    }

}
