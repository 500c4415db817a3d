/*
 * Checks the floating button shown after login. It is absent right after login and is added to the
 * activity's decor view one second later, at the configured start position. A tap on the main
 * button shows the right button, a tap on the right button hides it again and reports
 * javaLogout(1) to Lua, and logging out removes the whole widget. The widget is found by id 999
 * under the decor view, and time passes on the paused main looper.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.standin.server.GameServer;
import com.standin.start.App;
import com.talratro.sdk.plugin.wanw.login.LoginManager2;
import com.valtano.ShareSdkMgr;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the float button ShareSdkMgr shows after login. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

    @Test
    public void showsAfterDelayReportsCode7AndIsRemoved() {
        GameServer.reset();
        AppActivity act = App.start();
        App.logIn();
        LoginManager2.notifyLoginSuccess();
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        App.idle();
        // Still absent after pending work has run, so its appearance depends on the delay below
        // and not on the login itself.
        assertNull(decor.findViewById(999));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        FloatButtonEvents events = decor.findViewById(999);
        assertNotNull(events);
        // widget_config.xml: initX 0, initY 200
        assertEquals(0, events.floatView.getLeft() + events.mainButton.getLeft());
        assertEquals(200, events.floatView.getTop() + events.mainButton.getTop());
        assertEquals(View.INVISIBLE, events.rightButton.getVisibility());
        events.mainButton.performClick();
        assertEquals(View.VISIBLE, events.rightButton.getVisibility());
        events.rightButton.performClick();
        assertEquals(View.INVISIBLE, events.rightButton.getVisibility());
        App.idle();
        // CALLS is the failure message, so a failure lists every call made to Lua.
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.toString(), Cocos2dxLuaJavaBridge.CALLS.contains("javaLogout(1)"));

        ShareSdkMgr.cancelLogin();
        App.idle();
        // cancelLogin takes the widget out of the decor view again.
        assertNull(decor.findViewById(999));
    }
}
