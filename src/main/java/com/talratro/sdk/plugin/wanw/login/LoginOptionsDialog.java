/*
 * Builds a full-screen translucent dialog whose eleven login pages are stacked in one FrameLayout,
 * with only one visible at a time. The constructor loads the drawable resources, creates the pages
 * in their numbered order and shows page 0. After that, performAction is the static entry point
 * for switching pages, and it records where each page was entered from and the data passed to it.
 * The static helpers build the white panel, text, button, input and row views that each page
 * assembles in initView. Two pages start background counters: the waiting page starts a
 * CountdownThread and the SMS page starts a Timer running ResendCountdownTask.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.util.DensityUtils;

import java.util.Timer;

/**
 * 登录方式对话框: 各页按编号排列, 同一时间只显示一页.
 * The pages are inner classes: AbstractLoginFrameLayout calls initView from its constructor, when
 * the outer dialog is already set but the page's own field initializers have not run, so views
 * built there go into fields declared without an initializer.
 */
class LoginOptionsDialog extends Dialog {
    /**
     * Assigned before any page is built, because each page's constructor passes it to its
     * superclass.
     */
    Context context;
    private final ResourceLoader resourceLoader;
    /**
     * Index = page number; 4 is the submit step.
     */
    private final AbstractLoginFrameLayout[] pages;

    /**
     * Order matters: context and the loaded resources must exist before the pages are created,
     * since pages build their views during construction and some of them fetch icons through
     * loadIcon.
     */
    LoginOptionsDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        resourceLoader = new ResourceLoader(context);
        resourceLoader.addDrawableDirs("hgod/user", new String[]{"drawable"});
        resourceLoader.load();
        // Array position is the page number used by performAction, so reordering or inserting a
        // page changes which page every numbered call and the from == 8 check refer to.
        pages = new AbstractLoginFrameLayout[]{new ThirdPartyIconSection(), new LoginPage(), new PhoneLoginSection(),
                new PasswordPage(), new CountdownPage(), new SmsPage(), new SecondPasswordPage(), new AgreementPage(),
                new PhonePage(), new AgreementFooter(), new DropdownSection()};
        FrameLayout rootLayout = new FrameLayout(context);
        // Integer.MIN_VALUE is 0x80000000, an ARGB colour with alpha 0x80 and black RGB, so the
        // area around the panels is dimmed at about half opacity.
        rootLayout.setBackgroundColor(Integer.MIN_VALUE);
        for (AbstractLoginFrameLayout page : pages) {
            // Every page fills the root, so the pages overlap fully and only their visibility
            // decides what shows.
            rootLayout.addView(page,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Shows page 0 with from -1 and no data; the pages already exist, so this works before
        // setContentView.
        performAction(this, 0, -1, null);
        setContentView(rootLayout);
    }

    /**
     * Shows page {@code target}, which keeps the number of the page it came from as its tabIndex
     * and the data handed on as its title.
     */
    static void performAction(LoginOptionsDialog dialog, int target, int from, String data) {
        // A target outside 0 to 10 throws ArrayIndexOutOfBoundsException before any visibility
        // changes.
        AbstractLoginFrameLayout page = dialog.pages[target];
        page.setTabIndex(from);
        page.setTitle(data);
        for (AbstractLoginFrameLayout p : dialog.pages) {
            // GONE rather than INVISIBLE, so hidden pages take no part in layout.
            p.setVisibility(p == page ? View.VISIBLE : View.GONE);
        }
        if (page instanceof CountdownPage) {
            CountdownPage countdown = (CountdownPage) page;
            // Resetting tick restarts the waiting page's counter on each entry, even when a thread
            // is already running.
            countdown.tick = 0;
            // A thread starts only while running is false; this method never sets running itself.
            if (!countdown.running) {
                new CountdownThread(countdown).start();
            }
        }
        // 获取验证码 (page 8) leads here: the resend countdown starts unless one is running.
        if (page instanceof SmsPage && from == 8 && ((SmsPage) page).countdownSeconds <= 0) {
            ((SmsPage) page).countdownSeconds = 60;
            // Daemon Timer: the first tick comes after 1000 ms, then one every 1000 ms, so from 60
            // the task counts down to 0 in about a minute and cancels itself. Until then
            // countdownSeconds stays above 0, and re-entering from page 8 starts nothing new.
            new Timer(true).schedule(new ResendCountdownTask((SmsPage) page), 1000, 1000);
        }
    }

    /**
     * Static accessor so pages and listeners can reach the private loader; the drawable comes
     * straight from ResourceLoader for the given file name.
     */
    static Drawable loadIcon(LoginOptionsDialog dialog, String name) {
        return dialog.resourceLoader.getDrawable(name);
    }

    /**
     * Adds a white vertical card, 280 dp wide and centred in the page, with the title as its first
     * child at 18 sp. Later helpers append below the title, and the listener is set only when one
     * is given.
     */
    private static LinearLayout panel(FrameLayout page, String title, View.OnClickListener listener) {
        LinearLayout panel = new LinearLayout(page.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(dp(page, 16), dp(page, 12), dp(page, 16), dp(page, 12));
        page.addView(panel,
                new FrameLayout.LayoutParams(dp(page, 280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (listener != null) {
            panel.setOnClickListener(listener);
        }
        text(panel, title).setTextSize(18);
        return panel;
    }

    /**
     * Adds the view with the parent's default layout params, which button relies on when the
     * parent is a LinearLayout.
     */
    private static TextView text(ViewGroup parent, CharSequence content) {
        TextView view = new TextView(parent.getContext());
        view.setText(content);
        view.setTextColor(Color.BLACK);
        view.setPadding(dp(parent, 4), dp(parent, 6), dp(parent, 4), dp(parent, 6));
        parent.addView(view);
        return view;
    }

    private static TextView button(ViewGroup parent, String label, View.OnClickListener listener) {
        TextView view = text(parent, label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xff3384dd);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(listener);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, dp(parent, 6), 0, 0);
        return view;
    }

    /**
     * Weight 1 lets the field take the width left over beside an eye icon or a countdown label in
     * a horizontal row.
     */
    private static EditText input(ViewGroup parent, String hint, int type) {
        EditText view = new EditText(parent.getContext());
        view.setHint(hint);
        view.setInputType(type);
        parent.addView(view,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * An instance method, unlike the other helpers, because the drawable comes from this dialog's
     * loader; it gives a 48 dp square with 6 dp side margins.
     */
    private ImageView icon(ViewGroup parent, String name) {
        ImageView view = new ImageView(parent.getContext());
        view.setImageDrawable(loadIcon(this, name));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(parent, 48), dp(parent, 48));
        params.setMargins(dp(parent, 6), 0, dp(parent, 6), 0);
        parent.addView(view, params);
        return view;
    }

    /**
     * Converts dp to pixels through DensityUtils using the view's context.
     */
    private static int dp(View view, float dp) {
        return DensityUtils.dpToPx(view.getContext(), dp);
    }

    /**
     * LinearLayout defaults to horizontal, so children line up side by side, centred vertically.
     */
    private static LinearLayout row(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(row);
        return row;
    }

    // 0: 选择登录方式
    final class ThirdPartyIconSection extends AbstractLoginFrameLayout {
        /**
         * Per the class note, this initializer has not yet run while initView executes.
         */
        final LoginOptionsDialog dialog = LoginOptionsDialog.this;

        ThirdPartyIconSection() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout row = row(panel(this, "选择登录方式", new NoOpClickListener(this)));
            // Each listener is given the icon's file name, which tells the three choices apart.
            for (String name : new String[]{"icon_idreamdky.png", "icon_game.png", "icon_phone.png"}) {
                icon(row, name).setOnClickListener(new IconSelectListener(this, name));
            }
        }
    }

    // 1: 登录页
    final class LoginPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;

        LoginPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "游戏账号登录", new LoginPageNoopClickListener(this));
            button(panel, "返回", new BackClickListener(this));
            button(panel, "关闭", new CloseClickListener(this));
        }
    }

    // 2: 手机号登录
    final class PhoneLoginSection extends AbstractLoginFrameLayout {
        final LoginOptionsDialog dialog = LoginOptionsDialog.this;
        /**
         * Filled in initView and kept afterward, because the field has no initializer to overwrite
         * it.
         */
        EditText phoneInput;

        PhoneLoginSection() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "手机号登录", null);
            phoneInput = input(panel, "请输入手机号", InputType.TYPE_CLASS_PHONE);
            button(panel, "下一步", new PhoneSubmitListener(this));
            button(panel, "返回", new PhoneLoginNavListener(this));
        }
    }

    // 3: 输入账号页
    final class PasswordPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;
        /**
         * Starts false, matching the hidden password input type and the see_off icon set in
         * initView.
         */
        boolean passwordVisible;
        EditText passwordField;

        PasswordPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "输入密码", null);
            LinearLayout row = row(panel);
            // The text class with the password variation masks what is typed.
            passwordField = input(row, "请输入密码",
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ImageView eye = icon(row, "see_off.png");
            eye.setOnClickListener(new PasswordVisibilityToggleListener(this, eye));
            button(panel, "登录", new FormSubmitClickListener(this));
            button(panel, "刷新验证码", new CaptchaRefreshClickListener(this));
        }
    }

    // 4: 提交后的等待页, title 为提交的内容
    final class CountdownPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;
        /**
         * Volatile because both the CountdownThread started from performAction and the UI thread
         * touch these fields.
         */
        volatile boolean running;
        volatile int tick;
        TextView labelView;
        String[] labels;

        CountdownPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            // Four frames of the waiting label, built here so they exist when labelView is created
            // on the next line.
            labels = new String[]{"登录中", "登录中.", "登录中..", "登录中..."};
            labelView = text(panel(this, "请稍候", new CountdownNoopClickListener(this)), labels[0]);
        }
    }

    // 5: 短信登录页
    final class SmsPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;
        EditText codeField;
        TextView countdownView;
        /**
         * Seconds left before a new code can be requested; 0 or less means no countdown is
         * running, which lets performAction start one. Volatile because the Timer thread
         * decrements it.
         */
        volatile int countdownSeconds;

        SmsPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "短信登录", null);
            LinearLayout row = row(panel);
            codeField = input(row, "请输入验证码", InputType.TYPE_CLASS_NUMBER);
            // Starts empty; ResendCountdownTask posts its updates onto this view's thread.
            countdownView = text(row, "");
            button(panel, "验证码登录", new SubmitCodeClickListener(this));
            button(panel, "账号密码登录", new ModeSwitchClickListener(this));
            button(panel, "忘记密码", new ForgotPasswordClickListener(this));
            button(panel, "注册账号", new RegisterClickListener(this));
            button(panel, "便捷账号登录", new BindAccountClickListener(this));
        }
    }

    // 6: 未绑定手机号页
    final class SecondPasswordPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;
        EditText inputField;
        EditText secondPasswordField;
        /**
         * Starts false, matching the hidden input type of secondPasswordField.
         */
        boolean secondPasswordVisible;

        SecondPasswordPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "注册账号", null);
            inputField = input(panel, "请输入账号", InputType.TYPE_CLASS_TEXT);
            LinearLayout row = row(panel);
            secondPasswordField = input(row, "请输入密码",
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ImageView eye = icon(row, "see_off.png");
            eye.setOnClickListener(new SecondPasswordVisibilityToggleListener(this, eye));
            button(panel, "提交", new TextSubmitClickListener(this));
            button(panel, "验证码登录", new LoginTypeClickListener(this));
        }
    }

    // 7: 协议页
    final class AgreementPage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;

        AgreementPage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "用户协议", new AgreementNoopClickListener(this));
            text(panel, "使用本服务前请阅读并同意用户协议。");
            button(panel, "同意", new AgreementClickListener(this));
        }
    }

    // 8: 手机号页
    final class PhonePage extends AbstractLoginFrameLayout {
        final LoginOptionsDialog owner = LoginOptionsDialog.this;
        EditText phoneField;

        PhonePage() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "手机号", null);
            phoneField = input(panel, "请输入手机号", InputType.TYPE_CLASS_PHONE);
            button(panel, "提交", new PhoneNumberClickListener(this));
            button(panel, "获取验证码", new SendCodeClickListener(this));
            button(panel, "取消", new CancelClickListener(this));
        }
    }

    // 9: 协议与客服
    final class AgreementFooter extends AbstractLoginFrameLayout {
        final LoginOptionsDialog dialog = LoginOptionsDialog.this;

        AgreementFooter() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "帮助", null);
            SpannableString agreement = new SpannableString("登录即表示同意《用户协议》");
            // The first 7 characters are 登录即表示同意, so the span runs from index 7 to the end and
            // covers only 《用户协议》.
            agreement.setSpan(new AgreementLinkSpan(this), 7, agreement.length(), 0);
            // LinkMovementMethod is what lets a tap reach the clickable span.
            text(panel, agreement).setMovementMethod(LinkMovementMethod.getInstance());
            button(panel, "联系客服", new CallServiceListener(this));
            button(panel, "手机号", new ShowPageNineListener(this));
            button(panel, "地区与语言", new ShowPageTenListener(this));
        }
    }

    // 10: 区号, 语言, 地区的选择
    final class DropdownSection extends AbstractLoginFrameLayout {
        final LoginOptionsDialog dialog = LoginOptionsDialog.this;
        /**
         * Each selector tap overwrites this with the tapped row; popup likewise holds only the
         * latest PopupWindow.
         */
        TextView selectedText;
        PopupWindow popup;

        DropdownSection() {
            super(LoginOptionsDialog.this.context);
        }

        @Override
        protected void initView() {
            LinearLayout panel = panel(this, "地区与语言", null);
            // The kind number picks the item listener in selector: 0 gives area code, 1 gives
            // language, and any other value gives region.
            selector(panel, 0, "+86", "+852", "+853", "+886");
            selector(panel, 1, "简体中文", "繁體中文", "English");
            selector(panel, 2, "中国大陆", "中国香港", "中国澳门", "中国台湾");
            button(panel, "确定", new OptionClickListener(this));
        }

        /** A row showing the chosen item; a tap opens the list of items in a popup. */
        private void selector(LinearLayout panel, final int kind, final String... items) {
            // Shows the first item, so each selector needs at least one item.
            final TextView row = text(panel, items[0]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DropdownSection section = DropdownSection.this;
                    selectedText = row;
                    // The list is rebuilt from the same items on every tap.
                    LinearLayout list = new LinearLayout(getContext());
                    list.setOrientation(LinearLayout.VERTICAL);
                    list.setBackgroundColor(Color.WHITE);
                    list.setOnClickListener(new EmptyClickListener(section));
                    for (String s : items) {
                        TextView item = text(list, s);
                        item.setOnClickListener(kind == 0 ? new AreaCodeSelectListener(section, item)
                                : kind == 1 ? new LanguageSelectListener(section, item) : new RegionSelectListener(section, item));
                    }
                    // Focusable, so the popup takes input focus while it is open.
                    popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // Anchored just below the tapped row.
                    popup.showAsDropDown(row);
                }
            });
        }
    }
}
