// Start-up helper for tests and the start command: runs AppActivity under Robolectric as the host would.
package com.standin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;
import com.hlib.sdk.plugin.interfaces.modelinterface.UnifiedModelInterface;
import com.standin.server.WechatOAuthServer;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Static helpers shared by start-up runs. controller holds the AppActivity that start() built, and
 * screenshot reads its window size from it, so start() must come first.
 */
public final class App {
    public static ActivityController<AppActivity> controller;

    /** Installs WeChat's OAuth stand-in, clears the call logs, then creates, starts and resumes AppActivity and runs what it posted. */
    public static AppActivity start() {
        WechatOAuthServer.install();
        // The logs are cleared before the activity is built, so calls made during onCreate and
        // onResume stay in them.
        NativeLog.CALLS.clear();
        Cocos2dxLuaJavaBridge.CALLS.clear();
        TalkingDataGA.EVENTS.clear();
        // setup() drives the activity through create, start, post-create and resume until it is
        // visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Logs the seeded user test01 in through basic_service, as the login dialog does, and runs what that posted. */
    public static void logIn() {
        // The listener ignores the result; the login outcome shows up in the logs after idle().
        Map<String, Object> form = new HashMap<String, Object>();
        form.put("key_user_name", "test01");
        form.put("key_user_passwd", "123456");
        ((UnifiedModelInterface) PluginManager.getInstance(null).getService("basic_service"))
                .requestAccessToken(1, form, new PluginResultListener() {
                    @Override
                    public void onResult(PluginResult result) {
                    }
                });
        idle();
    }

    /** Plays Android's part: launches the activity that was started last (e.g. by the WeChat stand-in), with its intent. */
    public static Activity launchStarted() throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so each start is launched once.
        // With nothing started it returns null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the recorded intent, so the activity sees the same extras and data it was
        // started with.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs everything posted to the main looper (UI and "GL thread" work). */
    public static void idle() {
        // Runs only tasks already due on the main looper; work still running on other threads
        // needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done says true (work from other threads arrives), at most ms. */
    public static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        // For example, ms 3000 with the 50 ms sleep gives about 60 rounds. done is tested after
        // each idle and before the deadline check, so a condition that turns true in the last
        // round still returns true.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Draws every window (activity, dialogs, pop-ups) in stacking order onto one PNG. */
    public static void screenshot(File png) throws IOException {
        View decor = controller.get().getWindow().getDecorView();
        // The canvas takes the activity's decor size, so larger windows are cut off at its edges.
        int width = decor.getWidth(), height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            // Hidden roots, and roots not laid out yet (width 0), are skipped.
            if (root == null || root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A window that dims what is behind it darkens everything drawn so far. For
                // example, dimAmount 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Gravity 0 is treated as top-start. Otherwise the window is placed by its gravity and
            // x/y offsets inside the activity's bounds, which gives the rectangle it is drawn at.
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, width, height), lp.x, lp.y, at);
            // save and restore keep one window's translation from carrying over to the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
