// Start command: launches LuaApplication + AppActivity under Robolectric as the host and plays the Lua engine's part.
package com.standin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.LocalServer;
import com.valtano.Lebian;
import com.valtano.PhotoMgr;
import com.valtano.RecordMgr;
import com.valtano.ShareSdkMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=status,login,pay
 * Calls: status (getIsSDKInit/getIsTestModel/getSDKPlatfrom/getSDKChannelId), login (show the login view,
 * fill test01/123456, tap 登录, then 暂不绑定 if the bind prompt comes), wechat (show the login view, tap the WeChat
 * icon, launch the WXEntryActivity that the WeChat stand-in started), logout, role (submitUserInfo), pay (ShareSdkMgr.pay, then tap 支付宝, 返回, 放弃支付: unpaid), record
 * (luaRecordIndex 1), photo (album pick + upload), camera (camera shot + upload), update (Lebian.checkUpdate).
 * Record, photo and OSS requests go to the stand-in LocalServer on 127.0.0.1. Screens: target/start-CALL.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {
    /**
     * The server's request log; the record call waits on its text, and report prints the entries
     * added since the last report.
     */
    private List<String> served;
    /**
     * Counter for the function numbers passed to ShareSdkMgr; each status query takes the next
     * one, 1 to 4 on the first run.
     */
    private int luaFunction = 0;

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer();
        String base = server.base();
        served = server.requests();
        // Set before the activity starts, so record requests are aimed at the local server from
        // the first call.
        System.setProperty("record.url", base + "/record");
        try {
            AppActivity act = App.start();
            report("start");
            // Calls come from -Dcalls, comma separated, with status as the default. Each is
            // trimmed, played, then reported with its own screenshot, start-<call>.png.
            for (String call : System.getProperty("calls", "status").split(",")) {
                System.out.println("=== " + call);
                play(call.trim(), act, base);
                report(call.trim());
            }
        } finally {
            // The server is stopped even when a call throws.
            server.stop();
        }
    }

    private void play(String call, AppActivity act, String base) throws Exception {
        // Number of native callbacks before this call; the waits below end once a new one appears.
        int logged = NativeLog.CALLS.size();
        switch (call) {
            case "status":
                ShareSdkMgr.getIsSDKInit(++luaFunction);
                ShareSdkMgr.getIsTestModel(++luaFunction);
                ShareSdkMgr.getSDKPlatfrom(++luaFunction);
                ShareSdkMgr.getSDKChannelId(++luaFunction);
                break;
            case "login":
                // Opens the login view, which is then found by scanning every window's view tree.
                ShareSdkMgr.loginTencentStatic(0);
                App.idle();
                EditText user = null, password = null;
                // The first shown field with the password variation bit becomes the password
                // field; the first other shown field becomes the user name field.
                for (View view : views()) {
                    if (view instanceof EditText && view.isShown()) {
                        boolean secret = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
                        if (secret && password == null) {
                            password = (EditText) view;
                        } else if (!secret && user == null) {
                            user = (EditText) view;
                        }
                    }
                }
                View button = find("登录");
                // Without both fields and the button nothing is tapped, and the call only reports
                // the screen.
                if (user != null && password != null && button != null) {
                    report("login-form");
                    user.setText("test01");
                    password.setText("123456");
                    tap(button);
                    // Waits up to 3 s for either the Lua login callback or the bind prompt. The
                    // prompt is tapped away only if login has not finished yet.
                    App.waitFor(() -> loggedIn() || find("暂不绑定") != null, 3000);
                    if (!loggedIn() && find("暂不绑定") != null) {
                        report("login-bind");
                        tap(find("暂不绑定"));
                        App.waitFor(Start::loggedIn, 3000);
                    }
                }
                break;
            case "wechat":
                ShareSdkMgr.loginTencentStatic(0);
                App.idle();
                if (find("登录") != null) {
                    // The WeChat icon is found by layout: the last child of the login button's
                    // parent column holds the icon row, and its first icon is tapped.
                    ViewGroup column = (ViewGroup) find("登录").getParent();
                    ViewGroup icons = (ViewGroup) column.getChildAt(column.getChildCount() - 1);
                    report("wechat-form");
                    tap(icons.getChildAt(0));
                    // Launching the started activity lets WeChat's answer flow on; the printed
                    // class name shows which activity took it.
                    System.out.println("  WeChat answered through " + App.launchStarted().getClass().getName());
                    App.waitFor(Start::loggedIn, 5000);
                }
                break;
            case "logout":
                ShareSdkMgr.cancelLogin();
                break;
            case "role":
                ShareSdkMgr.submitUserInfo(1, "123456789", "1", "玩家一号", "100", "0", "1700000000");
                break;
            case "pay":
                ShareSdkMgr.pay("60钻石", "钻石", "6", 1, 1001, base + "/notify", "extra-1");
                // After idle the pay view should be showing; if 支付宝 is not on screen, the call
                // only reports.
                App.idle();
                if (find("支付宝") != null) {
                    report("pay-methods");
                    tap(find("支付宝"));
                    // Each step runs only if no native callback came within 3 s and its button is
                    // shown. Once payCallback arrives, the remaining taps are skipped.
                    for (String next : new String[]{"返回", "放弃支付"}) {
                        if (!App.waitFor(() -> NativeLog.CALLS.size() > logged, 3000) && find(next) != null) {
                            report(next.equals("返回") ? "pay-back" : "pay-quit");
                            tap(find(next));
                        }
                    }
                    // A last wait gives the result after 放弃支付 time to arrive.
                    App.waitFor(() -> NativeLog.CALLS.size() > logged, 3000);
                }
                break;
            case "record":
                RecordMgr.luaRecordIndex(1);
                // Ends when the server's request log contains step=1&, or after 5 s.
                App.waitFor(() -> served.toString().contains("step=1&"), 5000);
                break;
            case "photo":
            case "camera":
                PhotoMgr.initOssStatic(base, "ak", "sk");
                // Storage is marked mounted so the external storage directory can be used for the
                // picture.
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                // A 120x80 bitmap in one solid colour is the picture for both the album and the
                // camera path.
                Bitmap pic = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
                pic.eraseColor(Color.rgb(60, 120, 200));
                Intent result = new Intent();
                if (call.equals("photo")) {
                    PhotoMgr.openAlbumStatic(base + "/photo?uid=test01", "test01", "1");
                    // For the album, the picture is written as crazytemp.jpg in external storage
                    // before the result is delivered. For the camera, it travels in the result's
                    // data extra.
                    try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crazytemp.jpg"))) {
                        pic.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                } else {
                    PhotoMgr.openCameraStatic(base + "/photo?uid=test01", "test01", "2");
                    result.putExtra("data", pic);
                }
                // The intent the activity started for result is handed back with RESULT_OK. It
                // reaches AppActivity.onActivityResult under the same request code, and so the
                // matching PhotoMgr handler.
                Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
                System.out.println("started for result: " + asked);
                shadowOf(act).receiveResult(asked, Activity.RESULT_OK, result);
                // Waits up to 10 s for the native callback that follows the upload.
                App.waitFor(() -> NativeLog.CALLS.size() > logged, 10000);
                break;
            case "update":
                Lebian.checkUpdate("1.0.0");
                App.waitFor(() -> NativeLog.CALLS.size() > logged, 3000);
                break;
            default:
                System.out.println("unknown call " + call);
        }
        // Flushes anything the call left posted before report takes its screenshot.
        App.idle();
    }

    private static boolean loggedIn() {
        // The scan holds the list's monitor, so writers that lock the same object wait until the
        // check finishes.
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            return Cocos2dxLuaJavaBridge.CALLS.stream().anyMatch(call -> call.startsWith("loginCallBack"));
        }
    }

    /**
     * Flattens every window's view tree: windows in WindowManagerGlobal's order, and each tree
     * depth-first with parents before children.
     */
    private static List<View> views() {
        List<View> all = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            collect(wm.getRootView(name), all);
        }
        return all;
    }

    private static void collect(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Clicks the view, or the nearest ancestor that takes clicks (a label inside an item). */
    private static void tap(View view) {
        // Climbs until a view has a click listener. If none does, the root ends up clicked, and
        // without a listener that click does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(String text) {
        View found = null;
        for (View view : views()) {
            // contentEquals compares characters, so styled text matches a plain string; views that
            // are not shown are skipped.
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                // Keeps overwriting, so the last match wins. For example, the same label in a
                // dialog above the activity resolves to the dialog's view, which comes later in
                // window order.
                found = view;
            }
        }
        return found;
    }

    /**
     * How many entries of each log have been printed so far; report prints only what came after.
     */
    private int luaShown = 0, nativeShown = 0, servedShown = 0;

    private void report(String call) throws Exception {
        for (; luaShown < Cocos2dxLuaJavaBridge.CALLS.size(); luaShown++) System.out.println("  to Lua:    " + Cocos2dxLuaJavaBridge.CALLS.get(luaShown));
        for (; nativeShown < NativeLog.CALLS.size(); nativeShown++) System.out.println("  native:    " + NativeLog.CALLS.get(nativeShown));
        for (; servedShown < served.size(); servedShown++) System.out.println("  log server: " + served.get(servedShown));
        // The latest toast text is printed on every report, so one toast can appear under several
        // calls.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast:     " + ShadowToast.getTextOfLatestToast());
        // Screens go to -Dscreenshot.dir (default target), one file per call name; repeating a
        // call overwrites its earlier file.
        File png = new File(System.getProperty("screenshot.dir", "target"), "start-" + call + ".png");
        App.screenshot(png);
        System.out.println("  screen:    " + png.getAbsolutePath());
    }
}
