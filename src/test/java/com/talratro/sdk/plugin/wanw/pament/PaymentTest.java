/*
 * Exercises payment. Lua's pay call opens a dialog listing the pay plug-ins, choosing one creates
 * an order on the server, and the result reaches both the charge listener and the native log.
 * setUp clears the server, starts the app and collects every charge result in charged, and the
 * teardown sets the Alipay plug-in back to unpaid. Other tests cover purchase by product id,
 * method order from server priorities and their cache, the fallback when no server method is
 * enabled, and binding a phone from the payment dialog. Method rows are found as views tagged with
 * a PayMethod.
 */
package com.talratro.sdk.plugin.wanw.pament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.util.CacheStore;
import com.hlib.sdk.reslut.Result;
import com.standin.pay.AlipayPlugin;
import com.standin.server.GameServer;
import com.standin.start.App;
import com.standin.start.NativeLog;
import com.talratro.sdk.plugin.wanw.GamePlugin;
import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.talratro.sdk.plugin.wanw.bound.PhoneBoundDialog;
import com.valtano.ShareSdkMgr;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Every result the charge listener reports, in order; in these tests code 1 goes with a paid
     * close, 2 with a refusal before any order, and 3 with leaving unpaid.
     */
    private final List<Result> charged = new ArrayList<>();

    @Before
    public void setUp() {
        GameServer.reset();
        App.start();
        SdkManager.getInstance().setChargeListener(charged::add);
    }

    @After
    public void unpaid() {
        // setPaid is static, so it is reset to stop a paid state from reaching the next test.
        AlipayPlugin.setPaid(false);
    }

    /**
     * Collects every view in the tree that matches p, each parent before its children, into out
     * and returns it.
     */
    private static List<View> find(View v, Predicate<View> p, List<View> out) {
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), p, out);
        }
        return out;
    }

    private static List<View> find(Dialog d, Predicate<View> p) {
        return find(d.getWindow().getDecorView(), p, new ArrayList<>());
    }

    private static View text(Dialog d, String s) {
        // Only the first exact match is returned; with none, get(0) throws and fails the test.
        return find(d, v -> v instanceof TextView && s.equals(((TextView) v).getText().toString())).get(0);
    }

    /** Lua pays for item 1001; returns the method dialog. */
    private static PaymentDialog luaPay(String price) {
        ShareSdkMgr.pay("60颗钻石", "60钻石", price, 1, 1001, "http://game.example/cb", "x");
        App.idle();
        // methodSelector is the method dialog the manager keeps.
        return PaymentManager.getInstance().methodSelector;
    }

    private static void choose(PaymentDialog dialog, int index) {
        // Method rows carry their PayMethod as the view tag, so index follows layout order.
        find(dialog, v -> v.getTag() instanceof PayMethod).get(index).performClick();
        App.idle();
    }

    @Test
    public void luaPayListsMethodsAndReportsPaidResult() {
        App.logIn();
        PaymentDialog dialog = luaPay("6");
        assertTrue(dialog.isShowing());
        List<View> items = find(dialog, v -> v.getTag() instanceof PayMethod);
        assertEquals(2, items.size());
        // alipay is first, so choose(dialog, 0) below picks it.
        assertEquals("alipay", ((PayMethod) items.get(0).getTag()).pluginName);
        assertNotNull(text(dialog, "支付宝"));
        assertNotNull(text(dialog, "微信支付"));

        // unpaid: the order is created, the dialog offers the methods again and nothing is reported yet
        choose(dialog, 0);
        // An unpaid Alipay run still creates the order with price=6 and puts both methods back on
        // screen.
        assertEquals(1, GameServer.received("order/create").size());
        assertTrue(GameServer.received("order/create").get(0).contains("price=6"));
        assertEquals(2, find(dialog, v -> v.getTag() instanceof PayMethod).size());
        assertTrue(charged.isEmpty());

        AlipayPlugin.setPaid(true);
        choose(dialog, 0);
        // Once paid, the dialog shows a success page with the game name but reports nothing until
        // it is closed.
        assertNotNull(text(dialog, "支付成功"));
        assertNotNull(text(dialog, "游戏名称：测试游戏"));
        assertTrue(charged.isEmpty());
        // Tapping 0x2302 on the success page closes the dialog, and only then are code 1 delivered
        // and payCallback(true) logged.
        dialog.findViewById(0x2302).performClick();
        App.idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, charged.size());
        assertEquals(1, charged.get(0).code);
        assertTrue(NativeLog.CALLS.contains("ShareSdkMgr.payCallback(true)"));
    }

    @Test
    public void leavingUnpaidReportsCancel() {
        App.logIn();
        PaymentDialog dialog = luaPay("6");
        choose(dialog, 0);
        // Tapping 0x2301 on the unpaid dialog brings up an AlertDialog; its positive button closes
        // the payment dialog and reports code 3.
        dialog.findViewById(0x2301).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, charged.get(0).code);
        assertTrue(NativeLog.CALLS.contains("ShareSdkMgr.payCallback(false)"));
    }

    @Test
    public void emptyPriceAndNoLoginFailWithCode2() {
        // No one is logged in here, yet the empty price fails with its own message, so the price
        // is checked before the login.
        luaPay("");
        assertEquals(2, charged.get(0).code);
        assertEquals("订单金额有误", charged.get(0).err_msg);
        luaPay("6");
        assertEquals(2, charged.get(1).code);
        assertEquals("请先登录后再支付", charged.get(1).err_msg);
        assertTrue(NativeLog.CALLS.contains("ShareSdkMgr.payCallback(false)"));
        // Neither refusal creates an order.
        assertTrue(GameServer.received("order/create").isEmpty());
    }

    @Test
    public void purchaseByProductId() {
        App.logIn();
        AlipayPlugin.setPaid(true);
        List<Result> got = new ArrayList<>();
        // Only the product id is given, yet the order form shows pay_type=1, count=60 and the
        // redirect URI.
        GamePlugin.getInstance().purchase(App.controller.get(), "1001", new HashMap<>(), "http://game.example/cb", got::add);
        App.idle();
        assertEquals(1, got.get(0).code);
        String form = GameServer.received("order/create").get(0);
        assertTrue(form, form.contains("pay_type=1") && form.contains("count=60") && form.contains("redirect_uri=http"));

        GamePlugin.getInstance().purchase(App.controller.get(), "9999", new HashMap<>(), null, got::add);
        App.idle();
        // An unknown id fails with code 2 and the not-found message.
        assertEquals(2, got.get(1).code);
        assertEquals("找不到该商品", got.get(1).err_msg);
    }

    @Test
    public void purchaseSkipsTopMethodWithoutItemConfig() {
        App.logIn();
        // wxpay is given the top priority, but item 1002 has no wxpay config
        CacheStore.put(MethodsSyncer.cacheKey, "[{\"id\":2,\"priority\":9},{\"id\":1,\"priority\":1}]");
        // applyPriorityConfig reads the cached list, and priority 9 puts wxpay first.
        MethodsSyncer.applyPriorityConfig();
        assertEquals("wxpay", new MethodsSyncer().getSortedMethods().get(0).pluginName);
        List<Result> got = new ArrayList<>();
        GamePlugin.getInstance().purchase(App.controller.get(), "1002", new HashMap<>(), null, got::add);
        App.idle();
        // The order still goes out with pay_type=1, and the result is code 3.
        assertEquals(3, got.get(0).code);
        assertTrue(GameServer.received("order/create").get(0).contains("pay_type=1"));
    }

    @Test
    public void simplePayModeWithNoServerMethodFallsBack() throws Exception {
        App.logIn();
        AlipayPlugin.setPaid(true);
        java.lang.reflect.Field config = SdkManager.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(null)).put("simplePayMode", true);
        // the server's list names no method enabled here, so none is cached
        CacheStore.put(MethodsSyncer.cacheKey, "[{\"id\":9,\"priority\":1}]");
        MethodsSyncer.applyPriorityConfig();
        List<Result> got = new ArrayList<>();
        GamePlugin.getInstance().purchase(App.controller.get(), "1001", new HashMap<>(), null, got::add);
        App.idle();
        // With no server method cached, the purchase still pays through pay_type=1.
        assertEquals(1, got.get(0).code);
        assertTrue(GameServer.received("order/create").get(0).contains("pay_type=1"));
    }

    @Test
    public void payListSyncSetsPrioritiesAndCaches() throws Exception {
        // Idling lets the start-up sync run: the request lists payList=1_2, and the reply is
        // cached with two entries.
        App.idle();
        assertTrue(GameServer.received("get_pay_list").get(0).contains("payList=1_2"));
        String cached = CacheStore.get(MethodsSyncer.cacheKey);
        assertEquals(2, new org.json.JSONArray(cached).length());
        List<PayMethod> sorted = new MethodsSyncer().getSortedMethods();
        assertEquals("alipay", sorted.get(0).pluginName);
        // Sorted highest priority first: alipay at 2, then the other method at 1.
        assertEquals(2, sorted.get(0).priority);
        assertEquals(1, sorted.get(1).priority);
    }

    @Test
    public void bindPhoneFromPaymentDialog() throws Exception {
        App.logIn();
        AlipayPlugin.setPaid(true);
        PaymentDialog pay = luaPay("6");
        choose(pay, 0);
        // Closing a paid dialog for a user with no phone opens PhoneBoundDialog.
        pay.findViewById(0x2302).performClick();
        App.idle();
        Dialog bound = ShadowDialog.getLatestDialog();
        assertTrue(bound instanceof PhoneBoundDialog && bound.isShowing());

        // The first EditText takes the phone and the second the code.
        List<View> inputs = find(bound, v -> v instanceof EditText);
        ((EditText) inputs.get(0)).setText("13800138000");
        TextView send = (TextView) text(bound, "获取验证码");
        send.performClick();
        App.idle();
        String code = GameServer.lastCode("13800138000");
        assertNotNull(code);
        // The send button counts down from 4 and goes back to its label after five simulated
        // seconds.
        assertEquals("重新获取4", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", send.getText().toString());

        ((EditText) inputs.get(1)).setText(code);
        text(bound, "立即绑定").performClick();
        App.idle();
        // Binding closes the dialog, and the next paid close opens no binding dialog.
        assertFalse(bound.isShowing());
        // the next payment asks for no binding
        pay = luaPay("6");
        choose(pay, 0);
        pay.findViewById(0x2302).performClick();
        App.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PhoneBoundDialog);

        // A direct server login shows the phone stored on test01's account.
        String user = GameServer.handle("POST", "/v1/user/login", Map.of("username", "test01", "password", "123456"));
        assertEquals("13800138000", new JSONObject(user).getJSONObject("data").getString("phone"));
    }
}
