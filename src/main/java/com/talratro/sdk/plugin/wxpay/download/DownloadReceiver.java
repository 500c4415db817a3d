/*
 * Each broadcast it receives triggers the helper's checkDownloadStatus. The intent, and the
 * download id it carries, are not read here.
 */
package com.talratro.sdk.plugin.wxpay.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE; hands the finished download to its helper.
 */
final class DownloadReceiver extends BroadcastReceiver {
    final DownloadHelper owner;

    DownloadReceiver(DownloadHelper helper) {
        owner = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.checkDownloadStatus();
    }
}
