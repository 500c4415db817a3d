/*
 * Remembers, per dialog type and app id, the last day a dialog was shown. markShownToday writes
 * today's date as a yyyyMMdd string into a SharedPreferences file named from the prefix plus the
 * type, so "pay" and "login" are tracked in separate files. isShownToday compares that stored
 * string with today's. The value holds only the day, so the check turns false again once the date
 * changes.
 */
package com.talratro.sdk.plugin.wanw.bound;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/*   
 * 记录对话框显示的状态
 */ 
public final class BoundStatus {
    private static String STATUS_KEY_PREFIX = "boundDialogShowStatus";
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static String ACCOUNT_BOUND_TAG = "AccountBound";

    public static final String PAY_TYPE = "pay";
    public static final String LOGIN_TYPE = "login";

    /**
     * 判断对话框今天是否已经显示过
     *
     * @return true 今天已经显示过，否则返回 false
     */
    public static boolean isShownToday(Context context, String appId, String type) {
        // An appId that was never written returns the empty default, which cannot match a
        // formatted date, so the result is false.
        SharedPreferences preferences = context.getSharedPreferences(
                STATUS_KEY_PREFIX + type, Context.MODE_PRIVATE);
        System.out.println("date = " + preferences.getString(appId, ""));
        return DATE_FORMAT.format(new Date()).equals(preferences.getString(appId, ""));
    }

    /**
     * 记录当前日期
     */
    public static void markShownToday(Context context, String appId, String type) {
        SharedPreferences preferences = context.getSharedPreferences(
                STATUS_KEY_PREFIX + type, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(appId, DATE_FORMAT.format(new Date()));
        // commit writes synchronously before returning, so a following isShownToday sees the new
        // date; its boolean result is not checked.
        editor.commit();
    }
}
