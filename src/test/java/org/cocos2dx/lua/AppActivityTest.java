/*
 * Checks AppActivity and LuaApplication at start. Manifest meta-data is copied into
 * LuaApplication's static fields, TalkingData is started with the app id and channel, and pause
 * and resume are forwarded. A resume during sharing is reported to Lua, photo results are
 * answered, and SDK status queries are each answered through a Lua function that is then released.
 */
package org.cocos2dx.lua;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.standin.start.App;
import com.standin.start.NativeLog;
import com.tendcloud.tenddata.TalkingDataGA;
import com.valtano.PhotoMgr;
import com.valtano.ShareSdkMgr;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void manifestMetaDataLandInTheStaticFields() {
        assertEquals(asList("TD0000000000000000000000000000001", "official", "1.0.0", "qq1100000001", "qqkey0000000001",
                        "wx0000000000000001", "wxkey0000000001", "xm2882303761500000001", "xmkey5000000001", "xmsecret000000001"),
                asList(LuaApplication.TD_AppId, LuaApplication.Channel, LuaApplication.HKClientVersion,
                        LuaApplication.ShareSdkQQId, LuaApplication.shareSdkQQKey, LuaApplication.ShareSdkWechatId,
                        LuaApplication.shareSdkWechatKey, LuaApplication.XMSDKAppId, LuaApplication.XMSDKAppKey,
                        LuaApplication.XMSDKAppSecret));
    }

    @Test
    public void startSetsTheBridgesGoingAndForwardsLifecycleAndPhotoResults() {
        AppActivity act = App.start();
        // TalkingData is initialised with the app id and channel before the first resume is
        // reported.
        assertEquals(asList("init(TD0000000000000000000000000000001, official)", "onResume(AppActivity)"),
                TalkingDataGA.EVENTS.subList(0, 2));

        // With sharing flagged, the next resume tells Lua the share ended with true,0, and nothing
        // else reaches native code.
        ShareSdkMgr.getInstance().setIsInSharing(true);
        App.controller.pause().resume();
        assertEquals(2, Collections.frequency(TalkingDataGA.EVENTS, "onResume(AppActivity)"));
        assertTrue(TalkingDataGA.EVENTS.contains("onPause(AppActivity)"));
        assertEquals(asList("ShareSdkMgr.showShareCallback(true,0)"), NativeLog.CALLS);

        // Cleared so that only the photo answers are counted below.
        NativeLog.CALLS.clear();
        PhotoMgr.openAlbumStatic("http://127.0.0.1:9/photo", "u1", "3");
        act.onActivityResult(PhotoMgr.OPEN_CAMERA_TAG, Activity.RESULT_CANCELED, null);
        // The two cancelled results, for the camera tag and for 103, together give exactly one
        // empty callback to Lua.
        act.onActivityResult(103, Activity.RESULT_CANCELED, null);
        App.idle();
        assertEquals(asList("PhotoMgr.choosePhotoCallback(,0)"), NativeLog.CALLS);
    }

    @Test
    public void sdkInitReachesShareSdkMgrAndStatusQueriesAnswerLua() {
        // Cleared before start, so a 1 from getIsSDKInit shows that the SDK's init reached
        // ShareSdkMgr during App.start.
        ShareSdkMgr.SDKIsOk = false;
        App.start();
        // Calls made during start are skipped by reading the list from this index on.
        int n = Cocos2dxLuaJavaBridge.CALLS.size();
        ShareSdkMgr.getIsSDKInit(11);
        ShareSdkMgr.getIsTestModel(12);
        ShareSdkMgr.getSDKPlatfrom(13);
        ShareSdkMgr.getSDKChannelId(14);
        App.idle();
        // After App.idle, each query calls its Lua function once with the answer and then releases
        // it, in the order asked.
        assertEquals(asList("luaFunction#11(1)", "release#11", "luaFunction#12(1)", "release#12",
                        "luaFunction#13(yyb)", "release#13", "luaFunction#14(1001)", "release#14"),
                Cocos2dxLuaJavaBridge.CALLS.subList(n, Cocos2dxLuaJavaBridge.CALLS.size()));
    }
}
