/*
 * Builds the SDK's login dialog entirely in code: a dimmed full-screen root, a panel, a title bar
 * and a scrolling body in which showPage swaps in one page at a time. Strings and images come from
 * a ResourceLoader over hgod/user, which has to finish loading before any view is built. Each page
 * is an inner class that builds its views in initLayout from the shared helpers and wires listener
 * classes that call back into the static helpers here: input checks, SMS code requests, login and
 * page changes. A shared countdown drives the send-code labels. A successful login is reported
 * through LoginManager2 and then either closes the dialog or hands over to cb.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talratro.sdk.plugin.wanw.GamePlugin;
import com.hlib.sdk.lib.internal.HttpRequester;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.ui.ProgressController;
import com.hlib.sdk.lib.util.DensityUtils;
import com.hlib.sdk.lib.util.DrawableUtils;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;
import com.hlib.sdk.plugin.interfaces.modelinterface.UnifiedModelInterface;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's login dialog. Its middle part shows one numbered page at a time: 1 login, 3 help,
 * 4 account security, 5 change password, 6 retrieve password by SMS, 7 register by phone,
 * 8 register by account name, 9 bind phone after login.
 */
public class LoginDialog extends Dialog {
    /**
     * Indexed by page number. Slots 0 and 2 are null because no page uses those numbers, and pages
     * 7 and 8 share one title. Each entry is a key that getConfigValue turns into the loaded text.
     */
    private static final String[] TITLES = { null, "login_dialog_titile_login", null, "login_dialog_titile_contact",
            "login_dialog_bottom_account_security", "login_dialog_btn_change_passwd", "login_dialog_btn_retrieve_passwd",
            "login_dialog_titile_register", "login_dialog_titile_register", "bound_phone_dialog_title" };
    String tag = "LoginDialog";
    Context context;
    GamePlugin plugin;
    /**
     * Per login channel, whether its button appears on page 1. Only an explicit TRUE for "wx" or
     * "qq" shows the button, so a missing key hides it.
     */
    private Map<String, Boolean> enabledLogins;
    /** SMS pages (4, 6, 7, 9) follow the SDK's smsEnable setting, as PaymentDialog does. */
    boolean isPhoneLogin;
    /** Seconds left before another SMS code may be asked for. */
    byte countdown = 0;
    ProgressController loadingDialog;
    CodeTimer refreshTimer = new CodeTimer();
    /**
     * Bound to the main looper, so the countdown and the send-code labels are changed on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new RefreshRunnable(this);
    /** Send-code labels of pages 7, 6 and 9 (register, retrieve, binding). */
    TextView[] sendButtons = new TextView[3];
    private ResourceLoader resourceLoader;
    private TextView titleView;
    private FrameLayout body;
    /**
     * The page currently in the body; replaced on every showPage.
     */
    BaseLayout current;

    private LoginDialog(Context context, Map<String, Boolean> enabledLogins) {
        // Uses a translucent full-screen theme, so the root's 0x80000000 fill dims the activity
        // behind the panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.enabledLogins = enabledLogins;
        // Only the exact text "false", in any case, turns SMS pages off. If the setting is
        // missing, equalsIgnoreCase(null) is false and SMS stays on.
        isPhoneLogin = !"false".equalsIgnoreCase(SdkManager.getInstance().getConfig("smsEnable"));
        loadingDialog = new ProgressController(context, true);
        resourceLoader = new ResourceLoader(context);
        resourceLoader.addDrawableDirs("hgod/user", new String[] { "drawable" });
        resourceLoader.addValueFiles("hgod/user", "string", new String[] { "values.xml" });
        // Has to run before the views below, because every getDrawable and getConfigValue call
        // reads from this loader.
        resourceLoader.load();

        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(0x80000000);
        root.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(getDrawable("login_background.9.png"));
        // The panel is 330 dp wide and as tall as its content; the root's CENTER gravity keeps it
        // in the middle of the screen.
        root.addView(panel, new RelativeLayout.LayoutParams(dp(330), ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundDrawable(getDrawable("title_background.9.png"));
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        titleParams.setMargins(dp(14), dp(14), dp(15), 0);
        panel.addView(titleBar, titleParams);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(getDrawable("title_icon.png"));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(31));
        iconParams.setMargins(dp(22), 0, dp(4), 0);
        titleBar.addView(icon, iconParams);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleBar.addView(titleView);

        body = new FrameLayout(context);
        // The body scrolls, so every page's controls can be reached on a short screen.
        ScrollView scroll = new ScrollView(context);
        // Pages go into body rather than straight into the ScrollView, which takes a single child;
        // body is the container that showPage clears and refills.
        scroll.addView(body);
        panel.addView(scroll,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Page 1 is built during construction, so the dialog already holds the login page before
        // show is called.
        showPage(this, 0, 1, null);
    }

    /**
     * The only way to build the dialog, since the constructor is private; the Activity becomes the
     * dialog's context.
     */
    public static LoginDialog create(Activity activity, Map<String, Boolean> enabledLogins) {
        return new LoginDialog(activity, enabledLogins);
    }

    public void setPlugin(GamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void show() {
        try {
            // A Dialog's show can throw, for example when the activity's window is already gone.
            // The exception is only printed, and the dialog then stays hidden.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a cancel (code 3) to the user listener once per press, as
        // LoginDialog2 does; the repeats while it is held report nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Code 3 marks a cancel. err_msg is the loaded cancel text, or empty if that key is
            // missing.
            Result result = new Result();
            result.code = 3;
            result.err_msg = getConfigValue(this, "login_dialog_cancel");
            LoginManager2.notifyResult(result);
        }
        // The key still goes to Dialog's own handling after the report; the code here does not
        // dismiss the dialog.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds page to and puts it in place of the page shown; from is not used, since not every
     * caller passes the page it is on.
     */
    static void showPage(LoginDialog dialog, int from, int to, Map<String, Object> params) {
        // Each case makes a fresh page instance, so anything typed on a page is lost once the user
        // leaves it. Page 2, or any unknown number, throws here before the title lookup.
        switch (to) {
        case 1: dialog.current = dialog.new LoginView(); break;
        case 3: dialog.current = dialog.new LoginHelpDialog(); break;
        case 4: dialog.current = dialog.new RegisterView(); break;
        case 5: dialog.current = dialog.new ChangePasswordPage(); break;
        case 6: dialog.current = dialog.new RetrieveView(); break;
        case 7: dialog.current = dialog.new RegisterPage(); break;
        case 8: dialog.current = dialog.new ResetPasswordPage(); break;
        case 9: dialog.current = dialog.new BindState(); break;
        default: throw new IllegalArgumentException("page " + to);
        }
        // The switch has already rejected numbers without a page, so this lookup never reads a
        // null slot of TITLES.
        dialog.titleView.setText(getConfigValue(dialog, TITLES[to]));
        // The old page's views are removed, but sendButtons keeps its send-code label until a page
        // using the same slot is built.
        dialog.body.removeAllViews();
        dialog.body.addView(dialog.current);
    }

    /**
     * A missing key gives an empty string, never null, so callers can concatenate and set text
     * without checks.
     */
    static String getConfigValue(LoginDialog dialog, String key) {
        String value = dialog.resourceLoader.getString(key);
        return value != null ? value : "";
    }

    private Drawable getDrawable(String name) {
        return resourceLoader.getDrawable(name);
    }

    private int dp(float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    /**
     * A null field reads as empty, which checkInput then refuses.
     */
    static String getInputText(LoginDialog dialog, EditText field) {
        return field != null ? field.getText().toString() : "";
    }

    static void clearField(LoginDialog dialog, EditText field) {
        if (field != null) {
            field.setText("");
        }
    }

    /**
     * Checks one field; kind 1 account name, 2 password, 3 SMS code, 4 phone number. An empty
     * field, or an account name breaking LoginDialog2's rules, is refused with a toast.
     */
    static boolean checkInput(LoginDialog dialog, String value, byte kind) {
        String msg = null;
        if (TextUtils.isEmpty(value)) {
            // Kind 1 takes its message from the loaded strings. Kinds 2 and 3, and every other
            // kind, which falls to the phone message, use fixed text.
            msg = kind == 1 ? getConfigValue(dialog, "login_dialog_name_tip_empty")
                    : kind == 2 ? "密码不能为空" : kind == 3 ? "验证码不能为空" : "手机号不能为空";
        } else if (kind == 1) {
            // A name passing LoginDialog2.isNumeric is refused before its length is even checked.
            if (LoginDialog2.isNumeric(value)) {
                msg = getConfigValue(dialog, "login_dialog_name_tip_isdigit");
            } else if (value.length() < 5 || value.length() > 32) {
                msg = getConfigValue(dialog, "login_dialog_name_tip_length");
            } else if (LoginDialog2.containsInvalidChars(value)) {
                msg = getConfigValue(dialog, "login_dialog_name_tip_punctuation");
            }
        }
        if (msg != null) {
            ToastUtil.show(dialog.context, msg);
        }
        // At most one rule fires, so only one toast is shown; true means no rule refused the
        // value.
        return msg == null;
    }

    /** A new password is 6 to 20 visible ASCII characters. */
    static boolean isValidPassword(LoginDialog dialog, String password) {
        // \x21 to \x7e is '!' to '~', so spaces, control characters and non-ASCII text all fail.
        // Example: "abc12" (5 characters) fails and "abc123" passes.
        if (password.matches("[\\x21-\\x7e]{6,20}")) {
            return true;
        }
        ToastUtil.show(dialog.context, getConfigValue(dialog, "login_dialog_passwd_tip"));
        return false;
    }

    static void togglePasswordVisibility(LoginDialog dialog, boolean visible, ImageView icon, EditText input) {
        // VISIBLE_PASSWORD shows the characters in plain text, while PASSWORD masks them.
        input.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor back at the end of the text after the input type changes.
        input.setSelection(input.getText().length());
        // The icon follows the state: see_on while the text is shown, see_off while it is masked.
        icon.setImageDrawable(dialog.getDrawable(visible ? "see_on.png" : "see_off.png"));
    }

    final void showLoading() {
        loadingDialog.showProgress();
    }

    static void dismissLoading(LoginDialog dialog) {
        dialog.loadingDialog.hide();
    }

    /** Asks the server to send phone an SMS code for purpose (register, retrieve or binding). */
    static void sendVerifyCode(final LoginDialog dialog, String phone, String purpose) {
        // The loading indicator shown here is cleared in both callbacks below.
        dialog.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // purpose travels as the "type" parameter; each page's listener chooses the value it
        // passes.
        params.put("type", purpose);
        HttpRequester.request("POST", "/v1/user/phone", params, 0, null, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading(dialog);
                ToastUtil.show(dialog.context, "验证码发送成功，请注意查收");
                // The countdown starts only on success, so after a failed request the user can ask
                // again at once. 60 fits in the byte field, whose maximum is 127.
                dialog.countdown = 60;
                // Runs refreshTask at once; CodeTimer.refresh then reposts that same task every
                // second while countdown is above zero.
                dialog.handler.post(dialog.refreshTask);
            }

            @Override
            public void onFailure(ServerError error) {
                dismissLoading(dialog);
                if (error != null) {
                    ToastUtil.show(dialog.context, error.err_msg);
                }
            }
        });
    }

    /** Counts the resend wait down once a second on the send-code labels. */
    final class CodeTimer {
        void refresh() {
            // Each call takes one second off and reposts itself. Example: from 60, the first call
            // shows 59. The call that drops 1 to 0 shows the plain send text and still posts once
            // more, and that last call posts nothing, which ends the chain.
            if (countdown > 0) {
                countdown--;
                handler.postDelayed(refreshTask, 1000);
            }
            // A null slot means the page owning it has not been built yet.
            for (TextView label : sendButtons) {
                if (label != null) {
                    label.setText(countdown > 0
                            ? getConfigValue(LoginDialog.this, "quick_regist_dialog_verify_code_send_agin") + countdown
                            : getConfigValue(LoginDialog.this, "quick_regist_dialog_verify_code_send"));
                }
            }
        }
    }

    /**
     * Logs in (type 1) or registers (type 5) through basic_service. On success the account is
     * saved and the login reported; then page 9 follows through cb when phones are in use and the
     * user has none, else the dialog closes.
     */
    final void login(int type, final String account, final String password, String code, String phone,
            final OnLoginFinished cb) {
        // Loading is cleared in onResult, except for the registration notice, which leaves it
        // showing until the login result arrives.
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        // account is null for a phone registration; the name to save is then taken from the SDK's
        // user info.
        if (account != null) {
            params.put("key_user_name", account);
        }
        params.put("key_user_passwd", password);
        // The SMS code is sent only together with a phone number.
        if (phone != null) {
            params.put("phone", phone);
            params.put("code", code);
        }
        service().requestAccessToken(type, params, new PluginResultListener() {
            @Override
            public void onResult(PluginResult result) {
                // A registration first reports the new account under this key, then the login.
                if (LoginDialog2.REGISTER_OK_KEY.equals(result.getKey())) {
                    return;
                }
                dismissLoading(LoginDialog.this);
                if (result.getStatus() != PluginResult.Status.OK) {
                    // A failed result carries a ServerError or nothing; when it carries nothing,
                    // no toast is shown.
                    ServerError error = (ServerError) result.getData();
                    if (error != null) {
                        ToastUtil.show(context, error.err_msg);
                    }
                    return;
                }
                UserInfo user = (UserInfo) SdkManager.getInstance().getUserInfo();
                // Example: a phone registration passes account as null, so user.username is saved
                // together with the typed password.
                LoginManager2.getInstance().saveUser(account != null ? account : user.username, password);
                LoginManager2.getInstance().saveUsers();
                LoginManager2.notifyLoginSuccess();
                // The dialog stays open only if all three hold: a cb was given, SMS is on, and the
                // user has no phone. In every other case a successful login closes it.
                if (cb != null && isPhoneLogin && TextUtils.isEmpty(user.phone)) {
                    cb.onResult(true);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** Ends the bind step after login. */
    static void onBindSuccess(LoginDialog dialog) {
        dialog.dismiss();
    }

    private static UnifiedModelInterface service() {
        // Looked up anew on every call rather than cached.
        return (UnifiedModelInterface) PluginManager.getInstance(null).getService("basic_service");
    }

    /** A QQ/WeChat sign-in's {type, openid} becomes an SDK login (type 8). */
    private final RequestCallback tokenLogin = new RequestCallback() {
        @Override
        public void onSuccess(Object data) {
            // Loading is shown here; ThirdPartyLoginCallback2, given this dialog, handles the type
            // 8 result.
            showLoading();
            // data has to be a Map; its entries become the login's parameters as they stand.
            service().requestAccessToken(8, (Map<String, Object>) data, new ThirdPartyLoginCallback2(LoginDialog.this));
        }
    };

    private LinearLayout column(BaseLayout page) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The same 28 dp side inset is used for every page.
        column.setPadding(dp(28), dp(4), dp(28), dp(14));
        page.addView(column);
        return column;
    }

    private TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        parent.addView(view, params);
        return view;
    }

    /** A framed row with a label and an input; more views can be added to the row after it. */
    private EditText input(LinearLayout parent, String labelKey, String hintKey, boolean password) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundDrawable(getDrawable("edit_background.png"));
        TextView label = new TextView(context);
        label.setText(getConfigValue(this, labelKey));
        label.setTextSize(16f);
        label.setTextColor(0xff555555);
        label.setPadding(dp(8), 0, 0, 0);
        row.addView(label);
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setTextSize(16f);
        input.setHint(getConfigValue(this, hintKey));
        // The input has no background of its own, so only the row's frame image shows.
        input.setBackgroundDrawable(null);
        input.setPadding(dp(4), 0, 0, 0);
        if (password) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Width 0 with weight 1 lets the input take whatever space is left after the label and any
        // icon or send label added to the row later.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        params.topMargin = dp(10);
        parent.addView(row, params);
        return input;
    }

    private ImageView icon(EditText input, String name) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(getDrawable(name));
        ((LinearLayout) input.getParent()).addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        return icon;
    }

    private TextView sendLabel(EditText codeInput, int slot, View.OnClickListener listener) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLUE);
        label.setPadding(dp(4), 0, dp(8), 0);
        // If a countdown started on another page is still running, the new label shows the seconds
        // left straight away.
        label.setText(countdown > 0 ? getConfigValue(this, "quick_regist_dialog_verify_code_send_agin") + countdown
                : getConfigValue(this, "quick_regist_dialog_verify_code_send"));
        label.setOnClickListener(listener);
        ((LinearLayout) codeInput.getParent()).addView(label);
        synchronized (LoginDialog.class) {
            // Slot 0 is page 7 (register), 1 is page 6 (retrieve) and 2 is page 9 (binding); a
            // rebuilt page overwrites its own slot.
            sendButtons[slot] = label;
        }
        return label;
    }

    private TextView button(LinearLayout parent, String key, boolean green, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(getConfigValue(this, key));
        button.setTextColor(Color.WHITE);
        button.setTextSize(17f);
        button.setGravity(Gravity.CENTER);
        // The flag picks the green or yellow pressed/normal image pair by file-name prefix.
        String color = green ? "btn_green_" : "btn_yellow_";
        button.setBackgroundDrawable(DrawableUtils.createStateDrawable(getDrawable(color + "press.png"),
                getDrawable(color + "nomal.png")));
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
        params.topMargin = dp(12);
        parent.addView(button, params);
        return button;
    }

    private TextView link(LinearLayout parent, String key, View.OnClickListener listener) {
        TextView link = text(parent, getConfigValue(this, key));
        // The underline is set on the text paint, so no text span is needed.
        link.getPaint().setUnderlineText(true);
        link.setTextColor(Color.BLUE);
        link.setOnClickListener(listener);
        return link;
    }

    /**
     * Passed to login, which calls it with true only when the phone-binding step should follow
     * instead of closing.
     */
    interface OnLoginFinished {
        void onResult(boolean finished);
    }

    /** Page 1: account and password, with the saved-accounts picker, guest and QQ/WeChat login. */
    final class LoginView extends BaseLayout {
        /**
         * The same object as LoginDialog.this; every page holds this field, and the listener
         * classes are built with the page.
         */
        final LoginDialog dialog = LoginDialog.this;
        EditText userInput;
        EditText passwordInput;
        String username;
        String password;
        AccountPage picker;

        LoginView() {
            super(LoginDialog.this.context);
        }

        AccountPage getPicker() {
            return picker;
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            userInput = input(column, "login_dialog_tv_user_name", "login_dialog_et_hint_name", false);
            // Prefilled with the first saved account and its password, if any.
            userInput.setText(LoginManager2.getInstance().getFirstName());
            passwordInput = input(column, "login_dialog_tv_user_passwd", "login_dialog_et_hint_passwd", true);
            passwordInput.setText(LoginManager2.getInstance().getFirstPasswd());
            // Built after both inputs exist, because AccountPage copies the two fields in its
            // constructor.
            picker = new AccountPage(this);
            icon(userInput, "ic_up.png").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.open(LoginView.this);
                }
            });
            ImageView eye = icon(passwordInput, "see_off.png");
            // Takes the picker, so this line has to follow the picker's creation.
            eye.setOnClickListener(new PasswordToggleListener(picker, eye, passwordInput));
            button(column, "login_dialog_btn_login", true, new LoginClick(this));
            button(column, "login_dialog_btn_fast_register", false, new ToggleRegisterClick(this));
            button(column, "login_dialog_btn_guest", false, new BackgroundLoginClick(this));
            link(column, "login_dialog_bottom_account_security", new SwitchLoginModeClick(this));
            link(column, "login_dialog_bottom_contact", new ShowPage1x3Click(this));
            LinearLayout icons = new LinearLayout(context);
            column.addView(icons);
            // Each channel button is added only when enabledLogins marks that channel as on.
            if (Boolean.TRUE.equals(enabledLogins.get("wx"))) {
                ImageView wx = new ImageView(context);
                wx.setImageDrawable(DrawableUtils.createStateDrawable(getDrawable("icon_wechat_pressed.png"),
                        getDrawable("icon_wechat.png")));
                wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The channel's result comes back through tokenLogin, which turns it into
                        // a type 8 login.
                        ThirdLoginManager.getInstance().login("wxlogin", tokenLogin);
                    }
                });
                icons.addView(wx, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            if (Boolean.TRUE.equals(enabledLogins.get("qq"))) {
                ImageView qq = new ImageView(context);
                qq.setImageDrawable(DrawableUtils.createStateDrawable(getDrawable("qq_pressed.png"), getDrawable("qq.png")));
                qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThirdLoginManager.getInstance().login("qqlogin", tokenLogin);
                    }
                });
                icons.addView(qq, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
        }

        /**
         * There is nothing to refresh, since showPage builds a fresh page each time; the other
         * pages' empty refreshLayout works the same way.
         */
        @Override
        public void refreshLayout() {
        }
    }

    /**
     * The saved-accounts picker under page 1's account field: a row fills the fields with that
     * account, its icon removes the account for good.
     */
    final class AccountPage extends PopupWindow {
        final LoginDialog dialog = LoginDialog.this;
        EditText userNameInput;
        EditText passwordInput;
        boolean passwordVisible;

        AccountPage(LoginView page) {
            super(LoginDialog.this.context);
            // Copies the page's fields, so the page has to create both inputs before building the
            // picker.
            userNameInput = page.userInput;
            passwordInput = page.passwordInput;
            setFocusable(true);
        }

        void open(LoginView page) {
            // With no saved account there is nothing to pick: a toast, as LoginDialog2 gives.
            if (LoginManager2.getInstance().getUsers().size() == 0) {
                ToastUtil.show(context, "您没有多余帐号");
                return;
            }
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            // getUsers has to return an ArrayList whose elements are UserBean, or the casts here
            // fail.
            ArrayList users = (ArrayList) LoginManager2.getInstance().getUsers();
            for (Object o : users) {
                LoginManager2.UserBean user = (LoginManager2.UserBean) o;
                AccountRowView row = new AccountRowView();
                TextView name = new TextView(context);
                name.setText(user.name);
                name.setTextColor(Color.BLACK);
                // Tapping a name hands that saved user to FillSavedUserClick together with the
                // login page.
                name.setOnClickListener(new FillSavedUserClick(page, user));
                row.addView(name, new LinearLayout.LayoutParams(0, dp(40), 1f));
                ImageView remove = new ImageView(context);
                remove.setImageDrawable(getDrawable("btn_account_del.png"));
                // The remover is given the same users list, the account name field, the list view
                // and the row, so it can work on both the data and the rows shown.
                remove.setOnClickListener(new AccountRemoveListener(this, users, user, userNameInput, list, row));
                row.addView(remove, new LinearLayout.LayoutParams(dp(40), dp(40)));
                list.addView(row);
            }
            // The list is rebuilt on every open, so the picker always shows the saved accounts as
            // they are at the moment of the tap.
            setContentView(list);
            // Sized to the account field, which layout has measured by the time of the tap.
            setWidth(userNameInput.getWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Drops down directly below the account input, with its left edge aligned to it.
            showAsDropDown(userNameInput);
        }

        final class AccountRowView extends LinearLayout {
            AccountRowView() {
                super(LoginDialog.this.context);
                setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    /** Page 3: customer-service number, QQ and device id; the number can be dialled. */
    final class LoginHelpDialog extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;

        LoginHelpDialog() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            text(column, getConfigValue(LoginDialog.this, "login_dialog_tel") + "  "
                    + getConfigValue(LoginDialog.this, "login_dialog_tel_values"));
            text(column, getConfigValue(LoginDialog.this, "login_dialog_qq") + "  "
                    + getConfigValue(LoginDialog.this, "login_dialog_qq_values"));
            // The device id is read from SdkContext when the page is built.
            text(column, getConfigValue(LoginDialog.this, "logind_dialog_udid") + "  " + SdkContext.getInstance().getUdid());
            button(column, "login_dialog_btn_dial", false, new DialServiceClick(this));
            button(column, "dialog_back", true, new ShowPage3Click(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 4: account security, leading to change password (5) or retrieve by SMS (6). */
    final class RegisterView extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;

        RegisterView() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            button(column, "login_dialog_btn_change_passwd", false, new ShowPage4x5Click(this));
            button(column, "login_dialog_btn_retrieve_passwd", false, new ShowPage4x6Click(this));
            button(column, "dialog_back", true, new ShowPage4x1Click(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 5: account, old password and new password. */
    final class ChangePasswordPage extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;
        EditText usernameInput;
        EditText oldPasswordInput;
        EditText newPasswordInput;
        String username;
        String password;
        String newPassword;
        boolean confirmPasswordVisible;
        boolean repeatPasswordVisible;

        ChangePasswordPage() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            usernameInput = input(column, "login_dialog_tv_user_name", "login_dialog_et_hint_name", false);
            oldPasswordInput = input(column, "login_dialog_tv_old_passwd", "login_dialog_et_hint_passwd", true);
            ImageView oldEye = icon(oldPasswordInput, "see_off.png");
            oldEye.setOnClickListener(new ConfirmPasswordToggleListener(this, oldEye, oldPasswordInput));
            newPasswordInput = input(column, "login_dialog_tv_new_passwd", "login_dialog_et_hint_passwd", true);
            ImageView newEye = icon(newPasswordInput, "see_off.png");
            newEye.setOnClickListener(new RepeatPasswordToggleListener(this, newEye, newPasswordInput));
            button(column, "login_dialog_btn_confirm", true, new ChangePasswordListener(this));
            button(column, "dialog_back", false, new ShowPageFiveListener(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 6: phone, SMS code and new password. */
    final class RetrieveView extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;
        EditText phoneInput;
        EditText codeInput;
        EditText newPassInput;
        String phone;
        String code;
        String newPass;
        boolean passwordVisible;

        RetrieveView() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            phoneInput = input(column, "login_dialog_tv_phone_number", "login_dialog_et_hint_phone_number", false);
            codeInput = input(column, "login_dialog_tv_verification_code", "login_dialog_et_hint_verification_code", false);
            // Takes slot 1 of sendButtons, so the shared countdown updates this label.
            sendLabel(codeInput, 1, new SendRetrieveCodeClick(this));
            newPassInput = input(column, "login_dialog_tv_new_passwd", "login_dialog_et_hint_passwd", true);
            ImageView eye = icon(newPassInput, "see_off.png");
            eye.setOnClickListener(new TogglePasswordVisibilityClick(this, eye, newPassInput));
            button(column, "login_dialog_btn_confirm", true, new RetrievePasswordClick(this));
            button(column, "dialog_back", false, new ShowPage5x4Click(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 7: register with phone, SMS code and password. */
    final class RegisterPage extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;
        EditText phoneInput;
        EditText codeInput;
        EditText passwordInput;
        String phone;
        String smsCode;
        String registerPassword;
        boolean passwordVisible;

        RegisterPage() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            phoneInput = input(column, "login_dialog_tv_phone_number", "login_dialog_et_hint_phone_number", false);
            codeInput = input(column, "login_dialog_tv_verification_code", "login_dialog_et_hint_verification_code", false);
            // Takes slot 0 of sendButtons.
            sendLabel(codeInput, 0, new SendRegisterCodeListener(this));
            passwordInput = input(column, "login_dialog_tv_user_passwd", "login_dialog_et_hint_passwd", true);
            ImageView eye = icon(passwordInput, "see_off.png");
            eye.setOnClickListener(new RegisterPasswordToggleListener(this, eye, passwordInput));
            button(column, "login_dialog_btn_register_now", true, new RegisterSubmitListener(this));
            link(column, "login_dialog_bottom_account_register", new ShowPageEightListener(this));
            button(column, "dialog_back", false, new ShowPageOneListener(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 8: register with an account name and password. */
    final class ResetPasswordPage extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;
        EditText accountInput;
        EditText newPasswordInput;
        String account;
        String newPassword;
        boolean newPasswordVisible;

        ResetPasswordPage() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            accountInput = input(column, "login_dialog_tv_user_name", "login_dialog_et_hint_name", false);
            newPasswordInput = input(column, "login_dialog_tv_user_passwd", "login_dialog_et_hint_passwd", true);
            ImageView eye = icon(newPasswordInput, "see_off.png");
            eye.setOnClickListener(new NewPasswordToggleListener(this, eye, newPasswordInput));
            button(column, "login_dialog_btn_register_now", true, new ResetPasswordSubmitListener(this));
            button(column, "dialog_back", false, new ShowResetPageListener(this));
        }

        @Override
        public void refreshLayout() {
        }
    }

    /** Page 9, after login: bind a phone with an SMS code, or skip it. */
    final class BindState extends BaseLayout {
        final LoginDialog dialog = LoginDialog.this;
        EditText phoneInput;
        EditText codeInput;
        String phone;

        BindState() {
            super(LoginDialog.this.context);
        }

        @Override
        protected void initLayout() {
            LinearLayout column = column(this);
            text(column, getConfigValue(LoginDialog.this, "bound_phone_dialog_hint"));
            phoneInput = input(column, "quick_regist_dialog_phone", "quick_regist_dialog_phone_hint", false);
            codeInput = input(column, "quick_regist_dialog_verify_code", "quick_regist_dialog_verify_code_hint", false);
            // Takes slot 2 of sendButtons; BindClickListener handles a tap on the label.
            sendLabel(codeInput, 2, new BindClickListener(this));
            button(column, "bound_phone_dialog_yes", true, new PhoneBindContext(this));
            button(column, "bound_phone_dialog_no", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping only closes the dialog. When this page is reached through login,
                    // the login has already been reported.
                    dismiss();
                }
            });
        }

        @Override
        public void refreshLayout() {
        }
    }
}
