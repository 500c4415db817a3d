/*
 * Keeps one shared helper that queues file downloads with the system DownloadManager, saving them
 * to the public Download folder, and reports how they end. download encodes the URL's path,
 * enqueues the request and registers a receiver for the download-complete broadcast.
 * checkDownloadStatus reads the first row the manager returns and calls the DownloadCallback, so
 * setCallback must run before any download reaches a final state. Static helpers find the storage
 * root, check for a saved file and load a bitmap from it.
 */
package com.talratro.sdk.plugin.wxpay.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DownloadHelper {

    private Activity activity;
    private Context context;
    DownloadManager downloadManager;
    /**
     * Built with this helper, so one receiver object serves every download.
     */
    private BroadcastReceiver receiver = new DownloadReceiver(this);
    DownloadCallback callback;
    private static DownloadHelper instance;

    /**
     * The first call builds the single instance; later calls return it and ignore their argument.
     */
    private static DownloadHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new DownloadHelper(activity);
        }

        return instance;
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }

        return instance;
    }

    /**
     * Only activity is set here, so context stays null and download registers through the activity
     * instead.
     */
    private DownloadHelper(Activity activity) {
        this.downloadManager = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        this.activity = activity;
    }

    private DownloadHelper(Context context) {
        this.downloadManager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        this.context = context;
    }

    /**
     * Each call enqueues one request and registers the same receiver again for the completion
     * broadcast.
     */
    public final void download(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodeUrl(url)));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the raw URL's extension, so a URL without one gives a null
        // type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        // Saves under the public Download directory as name; isDownloaded looks there for the
        // url's last segment.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        downloadManager.enqueue(request);
        if (activity != null) {
            activity
                .getBaseContext()
                .registerReceiver(
                    receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }else{
            context.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // The query has no id filter, so it returns every download the manager holds and only the
        // first row is read.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending have no break, so they log each later state name down to
                // running and never reach the callback.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    callback.onDownloadComplete();
                    Log.v("down", "下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    callback.onDownloadFailed();
                    Log.v("down", "STATUS_FAILED");
                    break;
            }
        }
    }

    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;

    }

    //特殊符号的处理；查询串保持原样
    private static String encodeUrl(String url) {
        int queryStart = url.indexOf('?');
        // Only the part before '?' is split; split drops trailing empty strings, so a trailing
        // slash is lost.
        String segments[] = (queryStart == -1 ? url : url.substring(0, queryStart)).split("/");
        for (int i = 1; i < segments.length; i++) {
            try {
                segments[i] = URLEncoder.encode(segments[i], "GB2312");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            segments[0] += "/" + segments[i];
        }
        segments[0] = segments[0].replaceAll("\\+", "%20");
        return queryStart == -1 ? segments[0] : segments[0] + url.substring(queryStart);
    }

    //获得SD路径
    public static String getStorageDirectory() {
        // Null when external storage is not mounted, which isDownloaded treats as not downloaded.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().toString() : null;
    }

    //加载图片
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            File file = new File(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
        }
        // Null when the file is missing, cannot be decoded, or decoding throws.
        return bitmap;
    }

    //是否已经下载过
    public final boolean isDownloaded(String url) {
        boolean ret = false;
        int index = url.lastIndexOf("/");
        if (index == -1 || getStorageDirectory() == null) {
            return false;
        }
        String suffix = url.substring(index + 1);
        // The file name is the URL's raw last segment, not the name given to download, so the two
        // must match for this to find it.
        File file = new File(getStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + suffix);
        ret = file.exists();

        return ret;
    }

    public static String getFileName(String url) {
        int index = url.lastIndexOf("/");
        // An empty string when the URL has no slash.
        return index == -1 ? "" : url.substring(index + 1);
    }

    public interface DownloadCallback {
        void onDownloadComplete();

        void onDownloadFailed();
    }

}
