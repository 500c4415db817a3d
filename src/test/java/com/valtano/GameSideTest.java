/*
 * Checks what the Lua side gets through ShareSdkMgr and the SDK callbacks, read from
 * Cocos2dxLuaJavaBridge.CALLS and NativeLog.CALLS, and what reaches the SDK and GameServer in
 * return. The cases are login JSON, a cancel posted from another thread, logout, role info with
 * times shifted by the offset, the anti-addiction query and the exit dialog's answers. Every test
 * resets GameServer and restarts the app, keeping the AppActivity for the exit dialog. The time
 * offset is static, so clearOffset sets it back to 0 after each test.
 */
package com.valtano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserInfo;
import com.standin.server.GameServer;
import com.standin.start.App;
import com.standin.start.NativeLog;
import com.talratro.sdk.Hgod;
import com.talratro.sdk.plugin.wanw.GamePlugin;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4-5 (what ShareSdkMgr hands on to Lua), 15-17, 32: what the Lua side asks of the SDK through ShareSdkMgr besides pay. */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        GameServer.reset();
        activity = App.start();
    }

    @After
    public void clearOffset() {
        ShareSdkMgr.setTimeOffset(0);
    }

    @Test
    public void loginDataReachesLuaAsJson() throws Exception {
        Result login = new Result(1);
        // Quotes in the nickname check that the JSON stays escaped on its way into the Lua call.
        login.data = new JSONObject().put("nickName", "Tom \"Ace\"").put("accessToken", "tok").put("openid", "oid").toString();
        SdkManager.getInstance().notifyUser(login);
        App.idle();
        String call = Cocos2dxLuaJavaBridge.CALLS.get(0);
        // The call text is loginCallBackSuccess( followed by the JSON and a closing parenthesis.
        // Cutting both ends leaves the object to parse.
        JSONObject user = new JSONObject(call.substring("loginCallBackSuccess(".length(), call.length() - 1));
        assertEquals("Tom \"Ace\"", user.getString("nickName"));
        // The SDK's accessToken reaches Lua under the name openkey.
        assertEquals("tok", user.getString("openkey"));
    }

    @Test
    public void loginCancelFromSdkThreadReachesNativeOnGlThread() throws Exception {
        // notifyUser runs on a thread other than the test's.
        Thread sdk = new Thread(() -> SdkManager.getInstance().notifyUser(new Result(3)));
        sdk.start();
        sdk.join();
        // After join, the cancel is still not logged: it waits on the GL thread, which runs only
        // in App.idle.
        assertFalse(NativeLog.CALLS.contains("ShareSdkMgr.tencentLoginCallback(cancel)"));
        App.idle();
        assertTrue(NativeLog.CALLS.contains("ShareSdkMgr.tencentLoginCallback(cancel)"));
    }

    @Test
    public void cancelLoginTellsLua() {
        App.logIn();

        ShareSdkMgr.cancelLogin();
        App.idle();

        // The message prints every Lua call if javaLogout(1) is missing.
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.toString(), Cocos2dxLuaJavaBridge.CALLS.contains("javaLogout(1)"));
    }

    @Test
    public void roleInfoReachesSdkWithComputedTimes() {
        // The offset is added to both times. It is static, hence clearOffset.
        ShareSdkMgr.setTimeOffset(100);
        // 2^33: the creation time is the id's bits 23..55, here 2^10.
        ShareSdkMgr.submitUserInfo(2, "8589934592", "5", "hero", "30", "2", "1700000000");
        Hgod.UserRoleInfo role = (Hgod.UserRoleInfo) SdkCore.getInstance().getData("user_role_info");
        // createTime is 1024 plus the offset of 100, giving 1124, and roleLevelMTime is 1700000000
        // plus 100. The level, name, balance and vip strings pass through unchanged.
        assertEquals(Arrays.asList("8589934592", "1124", "1700000100", "5", "hero", "1", "30", "2"),
                Arrays.asList(role.roleId, role.createTime, role.roleLevelMTime, role.grade, role.nickName,
                        role.serverId, role.blance, role.vip));

        // A new role at level 1 takes its creation time as its level time.
        ShareSdkMgr.submitUserInfo(1, "8589934592", "1", "hero", "0", "0", "1700000000");
        // getData now gives the role from the second call.
        role = (Hgod.UserRoleInfo) SdkCore.getInstance().getData("user_role_info");
        // The given time 1700000000 is not used here. The level time equals the creation time,
        // with the offset already included.
        assertEquals("1124", role.roleLevelMTime);
    }

    @Test
    public void antiAddictionQueriesTheServerForTheUser() {
        App.logIn();
        // The uid the SDK holds after logIn is what the query must carry.
        String uid = ((UserInfo) SdkCore.getInstance().getUserInfo()).uid;

        ShareSdkMgr.antiAddiction();
        App.idle();

        // Exactly one anti_addiction request is made, sent once App.idle runs the posted work.
        assertEquals(1, GameServer.received("anti_addiction").size());
        assertTrue(GameServer.received("anti_addiction").get(0).contains("uid=" + uid));
    }

    @Test
    public void exitViewAnswersTheCallback() {
        List<Integer> codes = new ArrayList<Integer>();
        GamePlugin.getInstance().showExitView(activity, null, r -> codes.add(r.code));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The positive button answers 0.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GamePlugin.getInstance().showExitView(activity, null, r -> codes.add(r.code));
        // The negative button on the second dialog answers 3. App.idle lets any posted answer land
        // before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(Arrays.asList(0, 3), codes);
        // The first dialog was dismissed by its own button press.
        assertFalse(exit.isShowing());
    }
}
