/*
 * Exercises the WeChat plugin under Robolectric. A pay started from ShareSdkMgr.pay and chosen in
 * the pay dialog comes back through the game's WXPayEntryActivity, either into that dialog or into
 * the plugin's handler. A "wxlogin" sign-in comes back through WXEntryActivity to a
 * RequestCallback, and DownloadHelper turns DownloadManager completion broadcasts and the external
 * storage state into callbacks and file lookups. The tests share static state (the GameServer
 * record, the WxpayPlugin singleton, the WXAPIFactory paid flag and the WxRespDispatcher
 * registration), so start and reset put each back around every test. WeChat's answers are read as
 * activities queued on the shadow application, then built by hand.
 */
package com.talratro.sdk.plugin.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.reslut.Result;
import com.standin.server.GameServer;
import com.standin.start.App;
import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.talratro.sdk.plugin.wanw.login.ThirdLoginManager;
import com.talratro.sdk.plugin.wxpay.download.DownloadHelper;
import com.talratro.sdk.plugin.wxpay.download.WxRespDispatcher;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtano.ShareSdkMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 24-26: WeChat pay and auth answers, and the download helper. */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {

    @Before
    public void start() {
        GameServer.reset();
        // The plugin is dropped before App.start, so this test never sees a plugin, or a handler
        // assigned to one, left over from an earlier test.
        WxpayPlugin.instance = null;
        App.start();
    }

    @After
    public void reset() {
        // The paid flag decides whether WeChat's answer is a success or a cancel. Clearing it
        // keeps a test that stopped after setPaid(true) from making the next test's answers
        // succeed.
        WXAPIFactory.setPaid(false);
        // Registering null clears the dispatcher's registration, so nothing left from this test
        // receives later answers.
        WxRespDispatcher.register(null);
    }

    /**
     * Walks the tree depth-first, parents before children. It collects every view whose tag is an
     * instance of tag, or that is a TextView showing exactly text, and returns out so callers can
     * chain get or size. Because && binds tighter than ||, the TextView check belongs only to the
     * text test. A null tag never matches, and Void.class matches no tag at all, so a Void.class
     * call is a pure text search.
     */
    private static List<View> find(View v, Class<?> tag, String text, List<View> out) {
        if (tag.isInstance(v.getTag()) || v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        // The instanceof test in the condition ends the walk at leaves without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), tag, text, out);
        }
        return out;
    }

    /** What WeChat starts after a pay request: the app's WXPayEntryActivity, carrying the answer. */
    private static Intent wechatAnswer() {
        // Set WXAPIFactory.setPaid before calling, since that flag chooses a success or a cancel
        // answer. getNextStartedActivity then takes the answer intent off the application's queue.
        WxpayPlugin.getInstance().getIwxapi().sendReq(new PayReq());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void payAnswerReachesWaitingPayment() {
        App.logIn();
        ShareSdkMgr.pay("60颗钻石", "60钻石", "6", 1, 1001, "http://game.example/cb", "x");
        App.idle();
        // The success text is later searched for in this same dialog, so it is kept.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Set before the click so that the answer coming back is a success.
        WXAPIFactory.setPaid(true);
        // Clicks the second view found with a PayMethod tag, in depth-first order. Adding tagged
        // views ahead of it in the layout changes which method this picks.
        find(dialog.getWindow().getDecorView(), PayMethod.class, "-", new ArrayList<View>()).get(1).performClick();
        App.idle();
        // Taking the next started activity also removes it from the queue, so wechatAnswer later
        // gets only its own answer.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.velviza.xh.yh.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        // setup runs create, start and resume, which is when the entry activity reads the answer
        // intent.
        Robolectric.buildActivity(com.velviza.xh.yh.wxapi.WXPayEntryActivity.class, answer).setup();
        App.idle();
        // Void.class matches no tag, so this counts only TextViews reading exactly the success
        // text. A count of one means the dialog shows it once.
        assertEquals(1, find(dialog.getWindow().getDecorView(), Void.class, "支付成功", new ArrayList<View>()).size());

        // the other package's entry activity: a cancelled answer
        List<Result> got = new ArrayList<Result>();
        // The handler is swapped only after the first payment, so got holds just the cancelled
        // answer that follows.
        WxpayPlugin.getInstance().handler = got::add;
        WXAPIFactory.setPaid(false);
        // The answer goes to the entry activity of another package, and it must still reach the
        // same plugin handler.
        Robolectric.buildActivity(com.tencent.sellevik.wxapi.WXPayEntryActivity.class, wechatAnswer()).setup();
        // 3 is the same code the exit dialog's negative button gives in GameSideTest.
        assertEquals(3, got.get(0).code);
    }

    @Test
    public void authAnswerReachesSignInThroughEntryActivity() throws Exception {
        List<Object> got = new ArrayList<Object>();
        // Only success is reported, so a failed login leaves got empty and the wait below times
        // out.
        ThirdLoginManager.getInstance().login("wxlogin", new RequestCallback() {
            @Override
            public void onSuccess(Object params) {
                got.add(params);
            }
        });
        // The started activity must be the game's WXEntryActivity, already finishing once it has
        // handed the answer on.
        Activity entry = App.launchStarted();
        assertTrue(entry instanceof com.velviza.xh.yh.wxapi.WXEntryActivity);
        assertTrue(entry.isFinishing());
        // The sign-in result lands later, so this polls for up to 5000 ms.
        assertTrue(App.waitFor(() -> !got.isEmpty(), 5000));
        assertEquals("wechat", ((Map<?, ?>) got.get(0)).get("type"));
    }

    @Test
    public void downloadEndReachesCallback() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<String>();
        DownloadHelper helper = DownloadHelper.getInstance(ctx);
        helper.setCallback(new DownloadHelper.DownloadCallback() {
            @Override
            public void onDownloadComplete() {
                got.add("complete");
            }

            @Override
            public void onDownloadFailed() {
                got.add("failed");
            }
        });
        // This enqueues one request with DownloadManager, which is request 0 in the shadow's list.
        helper.download("http://127.0.0.1/res/pic.png", "pic.png");
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both statuses are set on the same request 0, so the helper must read the status at each
        // broadcast: complete first, then failed.
        for (int status : new int[] {DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED}) {
            shadowOf(shadowOf(dm).getRequest(0)).setStatus(status);
            // The broadcast carries no download id extra. App.idle then runs the helper's
            // receiver.
            ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            App.idle();
        }
        assertEquals("[complete, failed]", got.toString());
    }

    @Test
    public void downloadedFileIsFoundOnlyOnMountedStorage() throws Exception {
        DownloadHelper helper = DownloadHelper.getInstance(RuntimeEnvironment.getApplication());
        // With storage mounted, getStorageDirectory gives a path, and the Downloads folder under
        // it is where isDownloaded looks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(DownloadHelper.getStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "pic.png");
        // The Downloads folder may not exist yet in the test file system, so it is created first.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The file bears the name the URL ends with, pic.png, and is found.
        assertTrue(helper.isDownloaded("http://127.0.0.1/res/pic.png"));

        // The file stays on disk and only the storage state changes, so the false below comes from
        // the null directory, not from a missing file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(DownloadHelper.getStorageDirectory());
        assertFalse(helper.isDownloaded("http://127.0.0.1/res/pic.png"));
    }
}
