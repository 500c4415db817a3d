/*
 * Performs one online-time report and reposts itself on DataOnlineManager's handler. It needs
 * startOnline to have set timeFormat, submits only while logged in with the UI visible, and ends
 * the cycle once login is lost.
 */
package com.talratro.sdk.plugin.datastatistic;

import com.hlib.sdk.lib.config.RuntimeState;
import com.hlib.sdk.lib.util.Logger;

import java.util.Date;

final class OnlineTask implements Runnable {

    /**
     * Delay in milliseconds between runs; DataOnlineManager passes 60000.
     */
    final long interval;

    OnlineTask(long interval) {
        this.interval = interval;
    }

    @Override
    public final void run() {
        Logger.debug("DataOnline", DataOnlineManager.timeFormat.format(new Date()));

        if (RuntimeState.hasLogin) {// 如果已经登陆
            // 如果界面对用户可见
            if (RuntimeState.isUiVisible) {
                // 判断是使用完整登陆流程还是配置文件登陆流程
                if (RuntimeState.isFullLogin) {
                    DataSubmitter.submit(DataSubmitter.ONLINE, DataOnlineManager.getUserOnlineData());
                } else {
                    DataSubmitter.submit(DataSubmitter.ONLINE, DataOnlineManager.getConfigOnlineData());
                }
            } else {
                Logger.debug("DataOnline", "ui not visibale , ignore this time");
            }

            // 继续下一次上报
            DataOnlineManager.mainHandler.postDelayed(this, this.interval);
        } else {
            Logger.debug("DataOnline", "has not login , ignore online data , reset hasDataOnlineThreadStart");
            // No repost happens on this path, so the chain ends; clearing the flag lets the next
            // startOnline post a fresh task.
            DataOnlineManager.threadStarted = false;
        }
    }
}
