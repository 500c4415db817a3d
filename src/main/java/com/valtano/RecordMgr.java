/*
 * Records progress steps. luaRecordIndex hands a step number to the singleton, which builds a map
 * of device id, step, channel, client version and seconds since step 1. It sends that map through
 * an async HTTP manager and logs the same values as an analytics event. init must store the
 * activity first, since both the device id lookup and the HTTP manager use it.
 */
package com.valtano;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaApplication;
import org.cocos2dx.update.http.HttpAsyncTaskManager;

public class RecordMgr {
    private static RecordMgr s_instance = null;
    private static AppActivity m_act = null;
    private static HttpAsyncTaskManager http;
    private static final String URL = "http://203.0.113.10:9099/?log=log";
    /**
     * Cached after the first lookup and never recomputed, even when both parts were missing.
     */
    public static String deviceID;
    private static String m_channal;
    /**
     * Zero means no step has been seen yet.
     */
    private static long startTime = 0;

    public static RecordMgr getInstance() {
        if(s_instance == null) {
            s_instance = new RecordMgr();
        }

        return s_instance;
    }

    public void init(AppActivity act, String channal)
    {
        m_act = act;
        m_channal = channal;
    }

    public String getDeviceUid() {
        if(deviceID != null){
            return deviceID;
        }
        // Concatenates IMEI and Wi-Fi MAC with no separator, adding each only when it is non-null.
        deviceID = "";
        TelephonyManager telephonyManager = (TelephonyManager) m_act
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imei = telephonyManager.getDeviceId();
        if (imei != null) {
            deviceID += imei;
        }

        WifiManager wm = (WifiManager) m_act.getSystemService(Context.WIFI_SERVICE);
        String wlanMac = wm.getConnectionInfo().getMacAddress();

        if (wlanMac != null) {
            deviceID += wlanMac;
        }

        return deviceID;
    }

    public static void luaRecordIndex(int index)
    {
        System.out.println("GYL_LUA recordindex = " + index);
        RecordMgr.getInstance().recordIndex(index);
    }

    public void recordIndex(int index) {
        String deviceUid = getDeviceUid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceUid);
        params.put("step", String.valueOf(index));
        // A null or empty channel from init falls back to LuaApplication.Channel, and the fallback
        // is kept for later calls.
        if (m_channal == null || m_channal.length() <= 0) {
            m_channal = LuaApplication.Channel;
        }
        params.put("channal", m_channal);
        long curTime = System.currentTimeMillis();
        // Step 1 restarts the clock; any other step starts it only if it is unset, so the first
        // recorded step reports 0.
        if (index == 1) {
            startTime = curTime;
        } else {
            if (startTime == 0) {
                startTime = curTime;
            }
        }
        if (LuaApplication.HKClientVersion != null) {
            params.put("version", LuaApplication.HKClientVersion);
        }
        // Milliseconds times 0.001 give seconds as a double, e.g. 2500 ms becomes 2.5.
        String continueTime = String.valueOf((curTime - startTime) * 0.001);
        params.put("continue", continueTime);
        sendRequest(params);
        String tdStr = "";
        tdStr += "deviceId::" + deviceUid + "&";
        tdStr += "step::" + index + "&";
        tdStr += "channal::" + m_channal + "&";
        // Unlike the map, the event string includes version even when it is null, which prints as
        // "null".
        tdStr += "version::" + LuaApplication.HKClientVersion + "&";
        tdStr += "continue::" + continueTime;
        TalkingData.td_onEvent("记录埋点", tdStr, 0);
        System.out.println("GYL_TD_record="+tdStr);
    }

    public void sendRequest(Map<String, String> params) {
        // The system property "record.url" names another log server (runs and tests use 127.0.0.1).
        getHttp().request(System.getProperty("record.url", URL), params);
    }

    /**
     * Returns null until init has stored an activity; after that a single manager is created and
     * reused.
     */
    private static HttpAsyncTaskManager getHttp(){
        if(http != null){
            return http;
        }
        if(m_act != null){
            http = new HttpAsyncTaskManager(m_act);
            return http;
        }
        return null;
    }
}
