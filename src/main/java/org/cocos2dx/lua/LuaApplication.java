/*
 * At application start-up, reads settings from the manifest's meta-data into public static fields
 * that other code can look up later. The fields stay null until onCreate runs. All keys are read
 * in order inside a single try block. If one key is absent, its get returns null and toString
 * throws, so every field after it stays null.
 */
package org.cocos2dx.lua;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talratro.sdk.HgodApplication;

/************************************************************
 * 此类用于初始化一些SDK 功能配置 *
 ************************************************************/
public class LuaApplication extends HgodApplication {
	public static String Channel = null; // 渠道
	public static String TD_AppId = null; // TalkingData appId
	public static String ShareSdkQQId = null;
	public static String shareSdkQQKey = null;
	public static String ShareSdkWechatId = null;
	public static String shareSdkWechatKey = null;
	public static String XMSDKAppId = null;
	public static String XMSDKAppKey = null;
	public static String XMSDKAppSecret = null;
	public static String LocalIp = null;
	public static String HKClientVersion = null; // 版本类型

	@Override
	public void onCreate(){
		// The base application's set-up runs before any meta-data is read.
		super.onCreate();
		
		System.out.println("GYL_LuaApplication_onCreate()");
		/* 配置参数 */
		try {
			// If the manifest declares no meta-data, metaData is null and the first get throws, so
			// all fields stay null.
			ApplicationInfo _appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
				TD_AppId = _appInfo.metaData.get("TALKINGDATA_APP_ID")
						.toString();
				Channel = _appInfo.metaData.get("CHANNEL").toString();	
				HKClientVersion = _appInfo.metaData.get("HKCLIENTVERSION").toString();
				ShareSdkQQId = _appInfo.metaData.get("SHARESDK_QQ_ID").toString();
				shareSdkQQKey = _appInfo.metaData.get("SHARESDK_QQ_APPKEY").toString();
				ShareSdkWechatId = _appInfo.metaData.get("SHARESDK_WECHAT_ID").toString();
				shareSdkWechatKey = _appInfo.metaData.get("SHARESDK_WECHAT_APPKEY").toString();
				XMSDKAppId = _appInfo.metaData.get("XMSDK_APP_ID").toString();
				XMSDKAppKey = _appInfo.metaData.get("XMSDK_APP_KEY").toString();
				XMSDKAppSecret = _appInfo.metaData.get("XMSDK_APP_SECRET").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
