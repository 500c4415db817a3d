/*
 * Bridges a Cocos2d-x Lua game to the Hgod platform SDK for login, payment, role reporting and SDK
 * queries. init must run first: it registers the user and payment listeners and stores the
 * activity in the static m_act, which most other methods use to post work, so calling them before
 * init throws a NullPointerException. Login, logout and payment screens are opened through
 * runOnUiThread, while results go back to the game on the GL thread through native callbacks or
 * Lua functions. Login results arrive at mUserListener, which sets the shared SDKIsOk and isLogin
 * flags and passes user data to loginByUserInfo. Payment outcomes arrive at mHgodListener and
 * reach the game through payResultForLua.
 */
package com.valtano;

import android.util.Log;

import com.talratro.sdk.Hgod;
import com.talratro.sdk.HgodUser;
import com.talratro.sdk.PayParams;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class ShareSdkMgr {
	/**
	 * Set to true only by a successful login (code 1) in mUserListener, and nothing in this class
	 * sets it back to false; onResume reads it to decide whether to show the float button again.
	 */
	private static boolean isLogin = false;
	private static ShareSdkMgr s_instance = null;
	private static int m_loginType = 0;
	private static Cocos2dxActivity m_act = null;
	/**
	 * Becomes true when the user listener reports code 0; getIsSDKInit turns it into "1" or "0"
	 * for Lua.
	 */
	public static boolean SDKIsOk = false;
	/**
	 * Set through setIsInSharing and consumed by onResume, which clears it and reports the share.
	 */
	private boolean m_isInSharing = false;
	
	/**
	 * Creates the instance lazily on the first call, and every later call returns that same
	 * object.
	 */
	public static ShareSdkMgr getInstance() {
		if (s_instance == null) {
			s_instance = new ShareSdkMgr();
		}
		return s_instance;
	}
	
	/**
	 * Of these native callbacks, the ones this class calls are always posted with runOnGLThread,
	 * so the game receives them on the GL thread.
	 */
	public static native void tencentLoginCallback(String jsonString);
	public static native void showShareCallback(boolean ok,int platform);
	public static native void payCallback(boolean paySuccess);
	public static native void installedCallback(int platform,boolean isInstalled);
	
	public void setIsInSharing(boolean isIn) {
		m_isInSharing = isIn;
	}
	
	public boolean getIsInSharing() {
		return m_isInSharing;
	}
	
	public void init(Cocos2dxActivity act) {
        // Both listeners are registered before Hgod.onCreate, and m_act is assigned only after
        // onCreate returns.
        Hgod.setUserListener(act.getApplicationContext(), mUserListener);

        // 设置支付回调
        Hgod.setHgodListener(act.getApplicationContext(), mHgodListener);
        Hgod.onCreate(act);
        m_act = act;
	}
	
	/**
	 * Posts loginTencent to the UI thread because it may open the SDK login view.
	 */
	public static void loginTencentStatic(final int loginType) {
		m_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().loginTencent(loginType);
			}
		});
	}
	
	/**
	 * On the "yyb" platform an existing session is reused: the cached user info goes straight to
	 * loginByUserInfo and no view opens. Otherwise the login view opens and the result arrives
	 * later as code 1 in mUserListener. Other platforms always open the login view with no extras.
	 */
	public void loginTencent(int loginType) {
		RecordMgr.getInstance().recordIndex(904);
		m_loginType = loginType;
		if (Hgod.getPlatformType().equals("yyb"))
		{
			if (!Hgod.isLogin())
			{
				// 需要登录时
				Map<String, Object> extra = new HashMap<String, Object>();
				// The login type reaches the SDK through the extras map under the key "loginType".
				extra.put("loginType", loginType);
				Hgod.showLoginView(m_act, extra);
			}
			else 
			{
				HgodUser hgoduser = Hgod.getHgodUserInfo();
		        String nickName = hgoduser.nickName;
		        String accessToken = hgoduser.accessToken;
		        String openid = hgoduser.openid;
				loginByUserInfo(nickName, accessToken, openid);
			}
		}
		else
		{
			Hgod.showLoginView(m_act, null);
		}
	}
	
	
    /**
     * Dispatches on result.code. Codes other than 0, -1, 1, 3 and 7 are ignored.
     */
    private Hgod.HgodUserListener mUserListener = new Hgod.HgodUserListener()
    {
        @Override
		public void onFinished(Hgod.HgodResult result)
		{
            switch (result.code)
            {			
                case 0:
                    System.out.println("GYL_LUA_ SDK初始化完成");
                    SDKIsOk = true;
                    break;
                case -1:
                    // 关闭APP
                	m_act.finish();
                    break;
                case 1:
                    try {
                    	RecordMgr.getInstance().recordIndex(1101);
                    	TalkingData.td_onEvent("LoginSuccess", "", 0);
                    	
                        // result.data is parsed as JSON, and optString returns "" for a missing
                        // key. A malformed string throws; the catch only prints it, so isLogin
                        // stays unchanged and no login callback reaches the game.
                        JSONObject json = new JSONObject(result.data);
                        String nickName = json.optString("nickName");
                        String accessToken = json.optString("accessToken");
                        String openid = json.optString("openid");

                        isLogin = true;
                        // 登录成功，把用户信息传给lua
                        loginByUserInfo(nickName, accessToken, openid);
                        
                        Hgod.showFloatButton(m_act);
                        
                        // In test mode, the Lua global setTestModel receives "1" on the GL thread.
                        if (Hgod.isTextModel())
                        {
                        	m_act.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									 Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setTestModel", "1");
								}
                        	});
                        }
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    System.out.println("GYL_login_cancel!!!");
                    m_act.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Cancel sends the literal "cancel" through tencentLoginCallback, the
							// same callback that carries the login JSON on success, so the
							// receiver has to tell the two apart.
							tencentLoginCallback("cancel");
						}
					});
                	RecordMgr.getInstance().recordIndex(1103);
                	TalkingData.td_onEvent("cancelLogin", "", 0);
            		break;
                case 7:
                    // 登出，通知lua
                    m_act.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							 Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaLogout", "1");
						}
					});
                    break;
            }
        }
    };

    /**
     * Codes 0 and 1 both report success and codes 2 and 3 report failure. Any other code sends
     * nothing, so the game gets no payCallback for that payment.
     */
    private Hgod.HgodListener mHgodListener = new Hgod.HgodListener() {
        @Override
        public void onFinished(Hgod.HgodResult result) {
            switch (result.code) {
                case 0:
                    System.out.println("GYL_LUA_PAY 支付完成1111  CODE_PAY_FINISHED！");
                    getInstance().payResultForLua(true);
                    break;
                case 1:
                    try {
                        System.out.println("GYL_LUA_PAY 支付回调成功,下发虚拟货币给玩家  CODE_PAY_SUCCESS！");
                        getInstance().payResultForLua(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                	 getInstance().payResultForLua(false);
                    break;
                case 3:
                	 getInstance().payResultForLua(false);
                    break;
            }
        }
    };


	
	
	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be an IPv6
	 * address containing "::". It returns null when there is no such address or when any exception
	 * is thrown while enumerating.
	 */
	public String getLocalIpAddress() {  
        try {  
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en  
                    .hasMoreElements();) {  
                NetworkInterface intf = en.nextElement();  
                for (Enumeration<InetAddress> enumIpAddr = intf  
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    if (!inetAddress.isLoopbackAddress()) {  
                        return inetAddress.getHostAddress().toString();  
                    }  
                }  
            }  
        } catch (Exception ex) {  
            Log.e("WifiPreference IpAddress", ex.toString());  
        }  
        return null;  
    }
	
	public static void showShare( String shareUrl,
									 String title,
									 String descStr,
									 String picPath,
									 int shareType)
	{

	}

	public void onResume() {
		System.out.println("crazy ShareSdkMgr OnResume");
		// A pending share flag counts as a finished share: it is cleared and
		// showShareCallback(true, 0) fires, so returning to the app after a share always reports
		// success for platform 0.
		if (getIsInSharing()) {
			setIsInSharing(false);
			showShareCallback(true, 0);
		}

		if (isLogin)
		{
			Hgod.showFloatButton(m_act);
		}

        // The SDK's own resume handling runs last, after the share and float-button steps.
        Hgod.onResume(m_act);
	}
	
	/**
	 * Logs out through the SDK on the UI thread; the only logout notice to Lua in this class comes
	 * from mUserListener code 7.
	 */
	public static void cancelLogin() {
		m_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                Hgod.logout(m_act);
			}
		});
	}
	
	public static void checkPartyInstalled(final int partyId) {
	}
	
	public void payResultForLua(final boolean isOk) 
	{
		// Posts payCallback to the GL thread, so the game gets it there whichever thread the SDK
		// listener ran on.
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				payCallback(isOk);
			}
		});	
	}
	
	/**
	 * luaCallback is a Lua function handle. It is called once with "1" or "0" and then released,
	 * so the handle must not be used again after this call.
	 */
	public static void getIsTestModel(final int luaCallback) {
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String luaStr = "0";
				if (Hgod.isTextModel()) {
					luaStr = "1";
				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, luaStr);                
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}
	
	/**
	 * Returns the platform type string, such as the "yyb" value that loginTencent checks, to the
	 * one-shot Lua callback, then releases it.
	 */
	public static void getSDKPlatfrom(final int luaCallback) {
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, Hgod.getPlatformType());                
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}

	/**
	 * Sends the SDK channel id to the one-shot Lua callback, then releases the handle.
	 */
	public static void getSDKChannelId(final int luaCallback) {
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, Hgod.getChannelId());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}
		
	/**
	 * Reads SDKIsOk on the GL thread, so the answer reflects the flag when the runnable runs, not
	 * when the call was made.
	 */
	public static void getIsSDKInit(final int luaCallback) {
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String luaStr = "0";
				if (SDKIsOk) {
					luaStr = "1";
				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, luaStr);                
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}
	
	/**
	 * Builds the JSON by string concatenation; every value is quoted and escaped by JSONObject.quote.
	 */
	public void loginByUserInfo(String nickName, String accessToken, String openId)
	{
		System.out.print("GYL open id = " + openId);

		// When no address is found, ip is sent as an empty string instead of null.
		String _ip = getLocalIpAddress();
		if (_ip == null) {
			_ip = "";
		}	
		// The object is built as nickName, openId, ip, openkey, appKey, with a comma after every
		// field. The substring before the closing brace removes the last comma.
		String jsonString = "{";
		
		Hgod.getPlatformType().equals("yyb");
		//返回给lua字符串
		jsonString += "\"nickName\":";
		jsonString += JSONObject.quote(nickName)+",";
		jsonString += "\"openId\":";
		jsonString += JSONObject.quote(openId)+",";
		jsonString += "\"ip\":";
		jsonString += JSONObject.quote(_ip)+",";
		// Cutting at the comma after ip gives a copy without openkey and appKey. For example,
		// nickName "a", openId "b" and ip "" give {"nickName":"a","openId":"b","ip":""}.
		String eventString = jsonString.substring(0, jsonString.lastIndexOf(",")) + "}";
		jsonString += "\"openkey\":";
		jsonString += JSONObject.quote(accessToken)+",";
		jsonString += "\"appKey\":";
		// The appKey value is a fixed literal written with plain quotes, not passed through
		// JSONObject.quote.
		jsonString += "\""+"YOUR_APP_KEY"+"\",";
		jsonString = jsonString.substring(0, jsonString.lastIndexOf(","));
		jsonString += "}";
		Log.e("crazy", "crazy loginTencent onComplete 2");
		System.out.println("GYL_login json ready");
		RecordMgr.getInstance().recordIndex(1102);
		// td_onEvent splits events on "&" and "::". A value that contains either one, such as an
		// IPv6 ip, breaks the single jsonString pair, so the event may carry a truncated value or
		// none.
		TalkingData.td_onEvent("SDKJSON","jsonString::"+eventString,0);	
		
		final String backStr = jsonString;
		// The full JSON goes first to the native tencentLoginCallback and then to the Lua global
		// loginCallBackSuccess, both on the GL thread.
		m_act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				tencentLoginCallback(backStr);	
	  		    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("loginCallBackSuccess", backStr);
			}
		});		
	}
	
	/**
	 * Added to both times computed in submitUserInfo. It stays 0 until setTimeOffset is called.
	 */
	public static int __createTimeOffSet = 0;
	public static void setTimeOffset(int offset)
	{
		System.out.println("GYL_LUA_设置时差  offset = " + offset);
		__createTimeOffSet = offset;
	}
	
	/**
	 * userId and sTime must parse as long integers and level must not be null; otherwise this
	 * throws before anything is submitted.
	 */
	public static void submitUserInfo(int subType, String userId, String level, String nickName, String gem, String vip, String sTime)
	{
		System.out.println("GYL_JAVA userid = " + userId);
		// For example, sTime "1000" with an offset of 5 gives "1005".
		String levelTime = String.valueOf(Long.parseLong(sTime) + __createTimeOffSet);
		
		Hgod.UserRoleInfo roleInfo = new Hgod.UserRoleInfo();
		if (userId != null){
			// 角色创建时间取自角色ID中的位段
			roleInfo.createTime = String.valueOf((Long.parseLong(userId) << 8 >> 31) + __createTimeOffSet);
			System.out.println("GYL_LUA_roleInfo.createTime = " + roleInfo.createTime);
		}
		else
			roleInfo.createTime = "-1";
		
		// At level "1", roleLevelMTime copies createTime; at other levels it is "-1", and the
		// levelup case below overwrites it either way.
		if (level.equals("1")) {
			System.out.println("GYL_LUA_玩家一级！！");
			roleInfo.roleLevelMTime = roleInfo.createTime;
		}
		else
			roleInfo.roleLevelMTime = "-1";
		// A subType outside 1 to 4 keeps this default, so it is reported as "createrole".
		String _subType = "createrole"; 	// 角色创建 
		switch (subType) {
			case 1:
				_subType = "createrole"; 	// 角色创建
				break;
			case 2:
				_subType = "levelup";		
				roleInfo.roleLevelMTime = levelTime; 
				break;
			case 3:
				_subType = "enterServer";
				break;
			case 4:
				_subType = "nickNameChange";
				break;
		}
		roleInfo.roleId = userId;
		roleInfo.grade = level;
		roleInfo.nickName = nickName;
		// Server id, server name and party are always fixed strings, whatever the caller passes.
		roleInfo.serverId = "1";
		roleInfo.serverName = "国服";
		roleInfo.blance = gem;
		roleInfo.party = "无帮派";
		roleInfo.vip = vip;

		Hgod.submitUserRoleInfo(_subType, roleInfo);
	}
	
	public static void antiAddiction()
	{
		// The query runs only when the SDK reports support for it; otherwise this does nothing.
		if (Hgod.isFunctionSupported("antiAddictionQuery")) {
	        // 支持防沉迷查询
			Hgod.callFunction("antiAddictionQuery");
	    }
	}
	
	//参数1支付描述,2参数支付名字，3支付金额， 4.道具数量  5.道具商品id  6.服务器给插件的回调地址  7.透传参数
	public static void pay(String desc, final String name, String cost, final int count, final int itemId, final String serUrl, String extra) {
		// Opens the charge view on the UI thread. count and itemId become strings, price is passed
		// on as the given string, and extra goes into params.extra instead of the map. The outcome
		// arrives later at mHgodListener.
		m_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("GYL_LUA_PAY_ name = " + name + " serUrl = " + serUrl);
				// 现金支付
				PayParams params = new PayParams();
				params.put("name", name); // 商品名
				params.put("description", desc); // 商品描述
				params.put("count", String.valueOf(count)); // 商品数量
				params.put("server_id", "1"); // 服务器ID
				params.put("price", cost); // 商品金额
				params.put("product_id", String.valueOf(itemId)); // 商品ID
				params.put("redirect_uri", serUrl); 	// 回调地址
				// 游戏自定义透传参数
				params.extra = extra;
				Hgod.showChargeView(m_act, params);
				System.out.println("GYL_LUA_PAY 显示充值界面！");
			}
		});	
	}


}
