/*
 * Drives the Lua bridges against a LocalServer started for each test. TalkingData calls land in
 * TalkingDataGA.EVENTS, RecordMgr posts a form to the record URL, PhotoMgr uploads a picked
 * picture and answers Lua through NativeLog, Lebian answers one update check, and
 * HttpAsyncTaskManager sends GET and POST. The server keeps each request as one string (method,
 * path, then body, separated by spaces), which served polls for. record.url is set before
 * App.start so the record target is this server. stop resets GameSdk.availableVersionCode, a
 * static that would otherwise carry into the next test.
 */
package com.valtano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.excelliance.kxqp.sdk.GameSdk;
import com.standin.server.GameServer;
import com.standin.server.LocalServer;
import com.standin.start.App;
import com.standin.start.NativeLog;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.update.http.HttpAsyncTaskManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 27-31: the Lua bridges (analytics, funnel record, photo upload, update check) and fire-and-forget HTTP. */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgesTest {
    private LocalServer server;
    private List<String> served;
    private String base;
    private AppActivity act;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        // served reads this list while waiting, so it must fill in as requests arrive.
        served = server.requests();
        base = server.base();
        System.setProperty("record.url", base + "/record?log=log");
        GameServer.reset();
        act = App.start();
    }

    @After
    public void stop() {
        server.stop();
        GameSdk.availableVersionCode = 0;
    }

    private boolean served(String what) throws InterruptedException {
        // Polls for up to 10 s for a request string starting with what. Callers end the path with
        // a space so that a longer path or query cannot match.
        return App.waitFor(() -> served.stream().anyMatch(s -> s.startsWith(what)), 10000);
    }

    @Test
    public void talkingDataCallsReachStandIn() {
        TalkingData.td_setAccountId("u1");
        TalkingData.td_setLevel(3);
        TalkingData.td_recordPay("o1", "gem60", 6.0, "CNY", 60.0);
        TalkingData.td_onBegin("m1");
        // The string splits on & into pairs and each pair on ::, so the event carries the map
        // {count=2, item=gem}.
        TalkingData.td_onEvent("shop", "item::gem&count::2", 0);
        List<String> events = TalkingDataGA.EVENTS;
        // setLevel is logged together with the account set just before it, so the order of these
        // calls matters. The charge is matched by prefix because more fields follow.
        assertTrue(events.toString(), events.contains("setAccount(u1)") && events.contains("account u1 setLevel(3)")
                && events.contains("onBegin(m1)") && events.contains("onEvent(shop, {count=2, item=gem})")
                && events.stream().anyMatch(e -> e.startsWith("onChargeRequest(o1, gem60, 6.0, CNY, 60.0")));
    }

    @Test
    public void recordPostsFormToLogServerAndTellsTalkingData() throws Exception {
        // Step 1 should produce one POST to the record URL and one TalkingData event with the same
        // fields.
        RecordMgr.luaRecordIndex(1);
        assertTrue(served.toString(), served("POST /record?log=log "));
        // get(0) assumes the record post is the first request this server saw.
        String form = served.get(0);
        assertTrue(form, form.contains("step=1") && form.contains("channal=official") && form.contains("version=1.0.0")
                && form.contains("continue=0.0") && form.contains("deviceId="));
        assertTrue(TalkingDataGA.EVENTS.stream().anyMatch(e -> e.startsWith("onEvent(记录埋点, {channal=official, continue=0.0")));
    }

    /** Lua opens the album with url and index; the user picks a picture. */
    private void pickPhoto(String url, String index) throws Exception {
        // The album is opened first, the picture file is written next and the result is sent last,
        // so the file is in place when the result is handled.
        PhotoMgr.openAlbumStatic(url, "test01", index);
        App.idle();
        Bitmap pic = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.BLUE);
        // A 120x80 blue JPEG is written to crazytemp.jpg in external storage, where the result
        // handling is expected to find the picked picture.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crazytemp.jpg"))) {
            pic.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        // The RESULT_OK intent is empty, so the picture can only come from the file.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void photoUploadReachesOssAndLua() throws Exception {
        // The upload endpoint is the local server, with test keys.
        PhotoMgr.initOssStatic(base, "ak", "sk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickPhoto(base + "/photo", "4");
        // The upload runs asynchronously, so this waits up to 15 s for Lua to get the object key
        // head/1.png and the index 4 passed to openAlbumStatic.
        assertTrue(App.waitFor(() -> NativeLog.CALLS.contains("PhotoMgr.choosePhotoCallback(head/1.png,4)"), 15000));
        // POST /photo asks for the upload parameters, and PUT /avatar/head/1.png sends the
        // picture.
        assertTrue(served.toString(), served("POST /photo ") && served("PUT /avatar/head/1.png "));

        // a pick that brings nothing back
        PhotoMgr.openAlbumStatic(base + "/photo", "test01", "5");
        App.idle();
        // A cancelled pick with null data answers an empty key and 0, not the index 5.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        App.idle();
        assertEquals("PhotoMgr.choosePhotoCallback(,0)", NativeLog.CALLS.get(NativeLog.CALLS.size() - 1));
    }

    @Test
    public void photoParameterRefusalTellsLua() throws Exception {
        pickPhoto(base + "/nophoto", "4"); // the server answers 404
        // The refusal comes back from the server later, so this waits up to 10 s for the empty
        // answer.
        assertTrue(NativeLog.CALLS.toString(), App.waitFor(() -> NativeLog.CALLS.contains("PhotoMgr.choosePhotoCallback(,0)"), 10000));
    }

    @Test
    public void updateCheckAnswersLuaOnce() {
        GameSdk.availableVersionCode = 2; // newer than the app's versionCode 1
        Lebian.checkUpdate("1.0.0");
        App.idle();
        // The second check gets no answer: Lua hears once, with true and GameSdk's update code 3.
        Lebian.checkUpdate("1.0.0");
        App.idle();
        assertEquals("[Lebian.checkUpdateCallback(true,3)]", NativeLog.CALLS.toString());
    }

    @Test
    public void getAndPostReachServer() throws Exception {
        HttpAsyncTaskManager http = new HttpAsyncTaskManager(act);
        // Neither request returns anything to the caller, so only the server's log shows that they
        // arrived.
        http.request(base + "/get?a=1");
        Map<String, String> params = new HashMap<String, String>();
        // The space in the value is form-encoded as +, so the body reads k=v+1.
        params.put("k", "v 1");
        http.request(base + "/post", params);
        assertTrue(served.toString(), served("GET /get?a=1 ") && served("POST /post k=v+1"));
    }
}
