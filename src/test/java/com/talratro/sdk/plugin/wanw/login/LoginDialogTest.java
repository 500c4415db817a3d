/*
 * Drives the login dialog that Lua's loginTencentStatic opens through each of its pages: account
 * login, back-key cancel, saved accounts, registration by name and by phone, password change, SMS
 * retrieval, phone binding, guest and third-party logins, and the help page. setUp clears the
 * server's state and the cached LoginManager2 instance, starts the activity and opens the dialog.
 * Helpers find controls by the text the dialog's config gives each key, tap them and drain the
 * main looper. A login counts as done only when luaLoggedIn sees both the Lua bridge callback and
 * the native log entry; failures are read from toasts and from the page the dialog shows.
 */
package com.talratro.sdk.plugin.wanw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlib.sdk.lib.config.SdkConfig;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.util.CommonUtil;
import com.hlib.sdk.reslut.UserInfo;
import com.standin.server.GameServer;
import com.standin.start.App;
import com.standin.start.NativeLog;
import com.valtano.ShareSdkMgr;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-14: the login dialog as Lua's loginTencentStatic opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginDialogTest {
    private AppActivity activity;
    private LoginDialog dialog;

    @Before
    public void setUp() throws Exception {
        GameServer.reset();
        forgetSavedAccounts();
        activity = App.start();
        open();
    }

    private static void forgetSavedAccounts() throws Exception {
        // setAccessible lets the test write the field whatever its access. Setting it to null
        // makes the next getInstance build a fresh LoginManager2, so saved accounts are read from
        // disk again instead of taken from memory.
        Field instance = LoginManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void open() {
        ShareSdkMgr.loginTencentStatic(0);
        App.idle();
        // The dialog is the latest one Robolectric has seen, so the lookup must come after idle
        // has let loginTencentStatic create it; each call replaces the dialog field.
        dialog = (LoginDialog) ShadowDialog.getLatestDialog();
    }

    private <T> T page(Class<T> type) {
        // current is the page the dialog shows now, and the cast fails the test if another page is
        // up.
        return type.cast(dialog.current);
    }

    private String text(String key) {
        // Keys resolve to the dialog's configured strings, so the tests match the labels the user
        // sees.
        return LoginDialog.getConfigValue(dialog, key);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null
     * when nothing matches, and tap then throws.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The type check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(String key) {
        find(dialog.current, text(key)).performClick();
        App.idle();
    }

    private void login(String name, String password) {
        page(LoginDialog.LoginView.class).userInput.setText(name);
        page(LoginDialog.LoginView.class).passwordInput.setText(password);
        tap("login_dialog_btn_login");
    }

    private static boolean luaLoggedIn() {
        // Both halves must hold. A cancel logs tencentLoginCallback(cancel), which the "({" prefix
        // does not match.
        return Cocos2dxLuaJavaBridge.CALLS.stream().anyMatch(c -> c.startsWith("loginCallBackSuccess"))
                && NativeLog.CALLS.stream().anyMatch(c -> c.startsWith("ShareSdkMgr.tencentLoginCallback({"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void job4_accountLogin() {
        // An all-digit name is refused with the isdigit tip before any password check.
        login("12345678", "123456");
        assertEquals(text("login_dialog_name_tip_isdigit"), toast());
        // A known name with a wrong password gets the server's error toast, and Lua hears nothing.
        login("test01", "654321");
        assertEquals("密码错误", toast());
        assertFalse(luaLoggedIn());

        login("test01", "123456");
        assertTrue(luaLoggedIn());
        // The first Lua call carries the nickname in its JSON.
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.get(0).contains("\"nickName\":\"test01\""));
        assertEquals("test01", LoginManager2.getInstance().getFirstName());
        // test01 has no phone yet, so the bind page follows the login.
        assertTrue(dialog.current instanceof LoginDialog.BindState);
    }

    @Test
    public void job5_backKeyCancels() {
        // Back is sent as a down and an up event, as a real key press would be; the dialog then
        // reports cancel natively and closes.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();
        assertTrue(NativeLog.CALLS.contains("ShareSdkMgr.tencentLoginCallback(cancel)"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job6_savedAccounts() throws Exception {
        // The third child of the name field's parent is the arrow that opens the saved-account
        // picker; with nothing saved, a tap on it only toasts and leaves the picker closed.
        LoginDialog.LoginView empty = page(LoginDialog.LoginView.class);
        ((ViewGroup) empty.userInput.getParent()).getChildAt(2).performClick();
        App.idle();
        assertEquals("您没有多余帐号", toast());
        assertFalse(empty.picker.isShowing());

        // Two accounts are saved and written to disk, then the dialog is reopened; the name field
        // is prefilled with the last one saved.
        LoginManager2.getInstance().saveUser("player1", "pass11");
        LoginManager2.getInstance().saveUser("player2", "pass22");
        LoginManager2.getInstance().saveUsers();
        open();
        LoginDialog.LoginView view = page(LoginDialog.LoginView.class);
        assertEquals("player2", view.userInput.getText().toString());

        View arrow = ((ViewGroup) view.userInput.getParent()).getChildAt(2);
        arrow.performClick();
        // The picker is sized to the name field's width.
        assertEquals(view.userInput.getWidth(), view.picker.getWidth());
        // Picking player1 fills in its saved password and closes the picker.
        find(view.picker.getContentView(), "player1").performClick();
        assertEquals("pass11", view.passwordInput.getText().toString());
        assertFalse(view.picker.isShowing());

        // Reopens the picker; the next line taps the second child of player1's row, which deletes
        // that account and clears the name field.
        arrow.performClick();
        ((ViewGroup) find(view.picker.getContentView(), "player1").getParent()).getChildAt(1).performClick();
        assertEquals("", view.userInput.getText().toString());
        // Reloading from disk shows the deletion was saved, leaving only player2.
        forgetSavedAccounts();
        assertEquals(Arrays.asList("player2"), LoginManager2.getInstance().getUserNames());
    }

    @Test
    public void job6_savedAccountWithoutPassword() {
        // Saved in memory only. The newest account comes first in getUserNames, and because its
        // password is empty the password field stays empty.
        LoginManager2.getInstance().saveUser("player1", "pass11");
        LoginManager2.getInstance().saveUser("player2", "");
        open();
        LoginDialog.LoginView view = page(LoginDialog.LoginView.class);
        assertEquals("player2", view.userInput.getText().toString());
        assertEquals("", view.passwordInput.getText().toString());
        assertEquals(Arrays.asList("player2", "player1"), LoginManager2.getInstance().getUserNames());
    }

    /** An unreadable accounts file is passed over: the login page opens empty and a login is saved anew. */
    @Test
    public void job6_unreadableAccountsFile() throws Exception {
        // Overwrites the accounts file in the data dir with bytes that are not an accounts file,
        // before forcing a reload.
        CommonUtil.writeFile(new File(SdkConfig.dataDir + "who_v2.data"), "not an accounts file".getBytes());
        forgetSavedAccounts();
        open();
        assertEquals("", page(LoginDialog.LoginView.class).userInput.getText().toString());
        login("test01", "123456");
        // After the reload only the new login is listed, so saving replaced the unreadable file.
        forgetSavedAccounts();
        assertEquals(Arrays.asList("test01"), LoginManager2.getInstance().getUserNames());
    }

    @Test
    public void job7_registerByName() {
        // Fast register opens the phone page; its account-register link switches to the name form,
        // which is a ResetPasswordPage.
        tap("login_dialog_btn_fast_register");
        tap("login_dialog_bottom_account_register");
        LoginDialog.ResetPasswordPage register = page(LoginDialog.ResetPasswordPage.class);
        register.accountInput.setText("abc");
        register.newPasswordInput.setText("abc123");
        tap("login_dialog_btn_register_now");
        // The name abc fails the length check before the server is asked; test01 then gets the
        // server's name-taken error.
        assertEquals(text("login_dialog_name_tip_length"), toast());
        register.accountInput.setText("test01");
        tap("login_dialog_btn_register_now");
        assertEquals("用户名已存在", toast());

        register.accountInput.setText("player9");
        tap("login_dialog_btn_register_now");
        // A new name registers and logs in at once, closes the dialog and becomes the first saved
        // account.
        assertTrue(luaLoggedIn());
        assertFalse(dialog.isShowing());
        assertEquals("player9", LoginManager2.getInstance().getFirstName());
    }

    @Test
    public void job8_registerByPhone() {
        tap("login_dialog_btn_fast_register");
        LoginDialog.RegisterPage register = page(LoginDialog.RegisterPage.class);
        // 12345678901 fails the format check, while 13800000008 below passes it.
        register.phoneInput.setText("12345678901");
        tap("quick_regist_dialog_verify_code_send");
        assertEquals("手机号格式不正确", toast());

        register.phoneInput.setText("13800000008");
        tap("quick_regist_dialog_verify_code_send");
        // sendButtons[0] is the button the countdown writes to: right after sending it shows the
        // resend text plus 59, and one simulated second later 58.
        TextView send = dialog.sendButtons[0];
        assertEquals(text("quick_regist_dialog_verify_code_send_agin") + 59, send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(text("quick_regist_dialog_verify_code_send_agin") + 58, send.getText().toString());
        // A tap during the countdown only toasts the seconds left.
        send.performClick();
        App.idle();
        assertEquals("请58秒后重试", toast());

        // lastCode reads the code the server issued for that number.
        register.codeInput.setText(GameServer.lastCode("13800000008"));
        register.passwordInput.setText("abc123");
        tap("login_dialog_btn_register_now");
        assertTrue(luaLoggedIn());
        assertFalse(dialog.isShowing());

        // An all-digit name is refused, phone-shaped or not; the account logs in by the name it was saved under.
        dialog = LoginDialog.create(activity, new HashMap<String, Boolean>());
        dialog.show();
        login("13800000008", "abc123");
        assertEquals(text("login_dialog_name_tip_isdigit"), toast());
        // getFirstName gives the name the phone account was saved under.
        login(LoginManager2.getInstance().getFirstName(), "abc123");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job9_changePassword() {
        tap("login_dialog_bottom_account_security");
        tap("login_dialog_btn_change_passwd");
        LoginDialog.ChangePasswordPage change = page(LoginDialog.ChangePasswordPage.class);
        change.usernameInput.setText("test01");
        change.oldPasswordInput.setText("111111");
        change.newPasswordInput.setText("newpw1");
        // A wrong old password is rejected with the server's toast.
        tap("login_dialog_btn_confirm");
        assertEquals("原密码错误", toast());

        change.oldPasswordInput.setText("123456");
        tap("login_dialog_btn_confirm");
        assertEquals("修改成功", toast());
        // After the change, the old password no longer works.
        login("test01", "123456");
        assertEquals("密码错误", toast());
        login("test01", "newpw1");
        assertTrue(luaLoggedIn());
    }

    @Test
    public void job10_retrieveBySms() {
        // Registers the phone account straight through the server's handlers, first asking for a
        // register code and then posting it with a password, so the retrieve page has an account
        // to reset.
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000010");
        form.put("type", "register");
        GameServer.handle("POST", "/v1/user/phone", form);
        form.put("code", GameServer.lastCode("13800000010"));
        form.put("password", "abc123");
        GameServer.handle("POST", "/v1/user/register", form);

        tap("login_dialog_bottom_account_security");
        tap("login_dialog_btn_retrieve_passwd");
        LoginDialog.RetrieveView retrieve = page(LoginDialog.RetrieveView.class);
        // Ten digits, one short, fail the format check.
        retrieve.phoneInput.setText("1380000001");
        tap("quick_regist_dialog_verify_code_send");
        assertEquals("手机号格式不正确", toast());

        retrieve.phoneInput.setText("13800000010");
        tap("quick_regist_dialog_verify_code_send");
        retrieve.codeInput.setText(GameServer.lastCode("13800000010"));
        retrieve.newPassInput.setText("newpw2");
        tap("login_dialog_btn_confirm");
        assertEquals("修改成功", toast());
        // The account registered by phone logs in as m followed by its number.
        login("m13800000010", "newpw2");
        assertTrue(luaLoggedIn());
    }

    @Test
    public void job11_bindPhoneAfterLogin() {
        login("test01", "123456");
        LoginDialog.BindState bind = page(LoginDialog.BindState.class);
        // 23800000011 is refused by the format check, while 13800000011 below is accepted.
        bind.phoneInput.setText("23800000011");
        tap("quick_regist_dialog_verify_code_send");
        assertEquals("手机号格式不正确", toast());

        bind.phoneInput.setText("13800000011");
        tap("quick_regist_dialog_verify_code_send");
        bind.codeInput.setText(GameServer.lastCode("13800000011"));
        tap("bound_phone_dialog_yes");
        assertEquals("绑定成功", toast());
        // The bound phone is stored on the SDK's current user info.
        assertEquals("13800000011", ((UserInfo) SdkManager.getInstance().getUserInfo()).phone);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job12_guestLogin() {
        tap("login_dialog_btn_guest");
        assertTrue(luaLoggedIn());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job13_qqLogin() {
        // The icon row is the last child of the page's first column; with both sign-in plug-ins it
        // holds two icons, and the second starts the QQ login.
        ViewGroup column = (ViewGroup) dialog.current.getChildAt(0);
        ViewGroup icons = (ViewGroup) column.getChildAt(column.getChildCount() - 1);
        assertEquals(2, icons.getChildCount());
        icons.getChildAt(1).performClick();
        App.idle();
        // The QQ login reaches the server's token_login with type=qq.
        assertTrue(GameServer.received("token_login").get(0).contains("type=qq"));
        assertTrue(luaLoggedIn());
        assertFalse(dialog.isShowing());

        // Without the sign-in plug-ins the icons are left out.
        dialog = LoginDialog.create(activity, new HashMap<String, Boolean>());
        column = (ViewGroup) dialog.current.getChildAt(0);
        assertEquals(0, ((ViewGroup) column.getChildAt(column.getChildCount() - 1)).getChildCount());
    }

    @Test
    public void job13_wechatLogin() throws Exception {
        ViewGroup column = (ViewGroup) dialog.current.getChildAt(0);
        ((ViewGroup) column.getChildAt(column.getChildCount() - 1)).getChildAt(0).performClick();
        // The WeChat tap is followed by App.launchStarted, and waitFor gives luaLoggedIn up to
        // 5000 ms to turn true rather than a single idle.
        App.launchStarted();
        assertTrue(App.waitFor(LoginDialogTest::luaLoggedIn, 5000));
        assertTrue(GameServer.received("sns/oauth2/access_token").get(0).contains("appid=wx5a1b2c3d4e5f6a7b"));
        assertTrue(GameServer.received("token_login").get(0).contains("type=wechat"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job14_helpPage() {
        tap("login_dialog_bottom_contact");
        // The help page shows the tel label, two spaces and the number.
        assertTrue(find(dialog.current, text("login_dialog_tel") + "  400-000-0000") != null);
        tap("login_dialog_btn_dial");
        // With no app resolving a dial intent, the tap only toasts.
        assertEquals("您的设备不支持拨打电话，请使用其他设备拨打此号码", toast());

        // Registers a dialer for ACTION_DIAL on tel:4000000000 so the intent resolves; the dialled
        // number is the shown one without its dashes.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")), dialer);
        tap("login_dialog_btn_dial");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // dialog_back returns to the login page.
        tap("dialog_back");
        assertTrue(dialog.current instanceof LoginDialog.LoginView);
    }

    /** On a 640x360 dp landscape phone page 1's body scrolls, so its links and icons keep their height. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void jobs13and14_reachableOnSmallScreen() {
        // Heights above zero show the links and the icon row were laid out inside the scrolling
        // body.
        ViewGroup column = (ViewGroup) dialog.current.getChildAt(0);
        assertTrue(find(column, text("login_dialog_bottom_account_security")).getHeight() > 0);
        assertTrue(find(column, text("login_dialog_bottom_contact")).getHeight() > 0);
        assertTrue(column.getChildAt(column.getChildCount() - 1).getHeight() > 0);
    }
}
