/*
 * Checks that a logged-in session sends one login record and then online-time records once a
 * minute to the data server, each form signed, and that online records stop on logout and while
 * the activity is stopped. Every test starts from logIn, which clears the server's recorded
 * requests and the online-thread flag, starts and logs in the app, fires the login-success
 * notification and drains pending work, so the login record has already gone out when a test body
 * runs. Time passes on Robolectric's paused main looper, so the per-minute cadence is counted in
 * simulated seconds rather than waited for.
 */
package com.talratro.sdk.plugin.datastatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.util.Md5Util;
import com.standin.server.GameServer;
import com.standin.start.App;
import com.talratro.sdk.plugin.wanw.login.LoginManager2;
import com.valtano.ShareSdkMgr;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 22-23: login and online-time statistics reach the data server signed. */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticTest {

    @Before
    public void logIn() {
        GameServer.reset();
        // The flag is static, so without this reset the previous test's state would carry into
        // this one.
        DataOnlineManager.threadStarted = false;
        App.start();
        App.logIn();
        // The login-success notification is what sets off the statistics, and App.idle then runs
        // the work it queued before any assertion reads the server.
        LoginManager2.notifyLoginSuccess();
        App.idle();
    }

    /** The form is "k=v&..." sorted; its sign is the MD5 of the rest, lowercased, plus the client secret. */
    private static void assertSigned(String form) {
        // Removes the sign pair together with its leading ampersand, so "a=1&sign=<32 hex>&uid=2"
        // becomes "a=1&uid=2".
        String rest = form.replaceAll("&?sign=[0-9a-f]{32}", "");
        // Keeps only the 32 hex digits after sign=; if the form carries no sign, replaceAll
        // returns the whole form and the comparison below fails.
        String sign = form.replaceAll(".*sign=([0-9a-f]{32}).*", "$1");
        // The whole form is the failure message, so a mismatch shows the full request.
        assertEquals(form, Md5Util.md5(rest.toLowerCase() + SdkCore.getInstance().getClientSecret()), sign);
    }

    @Test
    public void loginDataReachesDataServerSigned() {
        List<String> got = GameServer.received("v2/data/login");
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).contains("uid=10001") && got.get(0).contains("user_type=0"));
        assertSigned(got.get(0));
    }

    @Test
    public void onlineDataEveryMinuteUntilLogout() {
        // Submitting role info supplies the role whose id the later online records carry.
        ShareSdkMgr.submitUserInfo(1, "123456789", "1", "玩家一号", "100", "0", "1700000000");
        // One simulated second after login, exactly one online record has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, GameServer.received("v2/data/online").size());
        // Sixty more seconds bring the second record, so the records are one minute apart and
        // there are two at 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        List<String> got = GameServer.received("v2/data/online");
        assertEquals(2, got.size());
        assertTrue(got.get(1), got.get(1).contains("role_id=123456789"));
        assertSigned(got.get(1));

        // After logout, 120 more seconds would add records at 121 and 181 seconds, making 4 if the
        // timer kept running; the count stays at 2 and the thread flag is cleared.
        ShareSdkMgr.cancelLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, GameServer.received("v2/data/online").size());
        assertFalse(DataOnlineManager.threadStarted);
    }

    @Test
    public void noOnlineDataWhileTheGameIsHidden() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, GameServer.received("v2/data/online").size());
        // Pausing and stopping the activity hides the game, and two minutes then pass with no
        // record.
        App.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(1, GameServer.received("v2/data/online").size());
        // After restart and resume, one more minute yields exactly one record, so the count rises
        // to 2 and does not catch up on the hidden time.
        App.controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, GameServer.received("v2/data/online").size());
    }
}
