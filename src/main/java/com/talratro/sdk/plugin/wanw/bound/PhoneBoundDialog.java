/*
 * Builds a full-screen translucent dialog for binding a phone number. A root vertical layout
 * centres one BoundPhoneView, which stacks a title row, a hint, a phone input row, a code input
 * row with a send-code text on its right, and a row of two buttons. Text and images come from a
 * ResourceLoader that the constructor loads before any view is built. The click listeners receive
 * the inner view, and the send-code callback receives this dialog. The loading tasks and the
 * countdown task are posted to a main-looper Handler, and the shared params map is refilled for
 * every code request.
 */
package com.talratro.sdk.plugin.wanw.bound;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratro.sdk.plugin.wanw.login.BaseLayout;
import com.talratro.sdk.plugin.wanw.login.LoginDialog;
import com.hlib.sdk.lib.internal.HttpRequester;
import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.util.DensityUtil;
import com.hlib.sdk.lib.util.DrawableUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**   
 * 绑定手机号的对话框
 */ 
public final class PhoneBoundDialog extends Dialog {
    private final String dialogName = "PhoneBoundDialog";
    /**
     * These byte codes are passed to validateInput to choose which empty-field toast to show; any
     * other value shows nothing.
     */
    private final byte TYPE_USERNAME = 1;
    private final byte TYPE_PASSWORD = 2;
    private final byte TYPE_CODE = 3;
    private final byte TYPE_PHONE = 4;
    /**
     * This map is shared across requests; requestPhoneCode clears it before filling it, so keys
     * from an earlier request are not sent again.
     */
    Map<String, String> params = new HashMap<String, String>();
    private final String MODE_REGISTER = "register";
    private final String MODE_RETRIEVE = "retrieve";
    private final String MODE_BINDING = "binding";
    /**
     * The handler is bound to the main looper, so every task posted through it runs on the UI
     * thread whatever thread posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The countdown starts at 5 in startCountdown; counting stops that method from restarting a
     * countdown that is already running.
     */
    byte countdown = 0;
    boolean counting = false;
    /**
     * A single runnable is built once and given this dialog; startCountdown posts this same
     * instance each time.
     */
    Runnable countdownTask = new CountdownRunnable(this);
    Context context;
    LoadingDialog loadingView;
    ResourceLoader resourceHelper;
    private LinearLayout rootLayout;
    /**
     * There are three slots, and only index 2 is written in this class, where it holds the
     * send-code text of the code row.
     */
    TextView[] sendButtons = new TextView[3];
    DialogCallback callback = null;

    /**
     * The resources are loaded before BoundPhoneView is constructed, so any getText or getDrawable
     * call made while its layout is built finds the loaded files.
     */
    public PhoneBoundDialog(Context context, DialogCallback callback) {
        // This platform theme makes the window translucent and full screen with no title bar, so
        // the root layout's own background covers the screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.callback = callback;

        // 加载中的样式
        loadingView = new LoadingDialog(context, true);

        // 加载资源文件
        resourceHelper = new ResourceLoader(context);
        // The drawable directory and values.xml are both registered under hgod/user before load,
        // which reads them together.
        resourceHelper.addDirectories("hgod/user", new String[]{"drawable"});
        resourceHelper.addValueFiles("hgod/user", "string", new String[]{"values.xml"});
        resourceHelper.load();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        rootLayout = layout;

        // The root layout fills the window and centres its single child, the fixed-size bound
        // view.
        rootLayout.setBackgroundColor(0x80000000);
        rootLayout.setGravity(Gravity.CENTER);

        rootLayout.removeAllViews();
        // The view's constructor passes MATCH_PARENT and null to BaseLayout itself, so the width
        // and null arguments given here have no effect.
        rootLayout.addView(new BoundPhoneView(context,
                ViewGroup.LayoutParams.MATCH_PARENT, null));
        rootLayout.requestLayout();

        // The content view is given MATCH_PARENT in both directions so the root background spans
        // the whole translucent window.
        this.setContentView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * dip 单位转换
     */
    private int dpToPx(float dips) {
        // This converts with the context's display density; every dp constant in the inner views
        // is passed through it.
        return DensityUtil.dpToPx(context, dips);
    }

    /**
     * 从本地资源文件中取出对应 文本 资源 <br/>
     * 取的文件保存在 hgod/user/values.xml 文件里 
     */
    String getText(String key) {
        return resourceHelper.getString(key);
    }
    
    /**
     * 从本地资源文件中取出 图片 资源 <br/>
     * 保存在 hgod/user 的 drawable 子目录里
     */ 
    private Drawable getDrawable(String key) {
        return resourceHelper.getDrawable(key);
    }

    /**
     * 检查用户名，密码是否为空
     *
     * @param str  待检查的字符串
     * @param type 检查的内容类型，用于生成提示信息
     * @return 输入正确则返回 true
     */
    boolean validateInput(String str, byte type) {
        // TextUtils.isEmpty treats both null and "" as empty, but whitespace-only text passes. For
        // example, validateInput("", TYPE_CODE) toasts the code-empty message and returns false,
        // and an unknown type returns false with no toast.
        if (TextUtils.isEmpty(str)) {
            switch (type) {
                case TYPE_USERNAME:
                    ToastUtil.show(context, "用户名不能为空");
                    break;
                case TYPE_PASSWORD:
                    ToastUtil.show(context, "密码不能为空");
                    break;
                case TYPE_CODE:
                    ToastUtil.show(context, "验证码不能为空");
                    break;
                case TYPE_PHONE:
                    ToastUtil.show(context, "手机号不能为空");
                    break;
                default:
                    break;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 从 TextView 中取出数据，如果 tv 为 null 则返回空字符串
     */
    static String readText(EditText tv) {
        // A null field reads as "", which validateInput then rejects as empty.
        return tv != null ? tv.getText().toString() : "";
    }
    
    /**
     * 清除 TextView 中的数据
     */ 
    private static void clearText(EditText tv) {
        // The null check lets refreshLayout run before the input rows exist.
        if(tv != null) {
            tv.setText("");
        }
    }

    /**
     * 向服务器申请发送验证码
     *
     * @param phone   需要绑定的手机号
     * @param purpose 验证码用途，包括 注册，绑定，找回密码
     */
    void requestPhoneCode(String phone, String purpose) {
        // The indicator is queued on the main looper rather than run inline, so this method may be
        // called from any thread.
        postShowLoading();
        // The map is emptied first, then holds exactly two entries, phone and type, for this POST.
        params.clear();
        params.put("phone", phone);
        params.put("type", purpose);

        // The result goes to a SendCodeCallback that holds this dialog; postHideLoading is the
        // counterpart to the postShowLoading above.
        HttpRequester.request("POST", "/v1/user/phone", params, 0, null,
                new SendCodeCallback(this));
    }

    /**
     * An InitTask holding this dialog is posted to the main-looper handler; it runs on a later
     * loop pass, not before this method returns.
     */
    final void postShowLoading() {
        handler.post(new InitTask(this));
    }
    
    /**
     * Like postShowLoading, this queues the task on the main looper instead of running it inline.
     */
    void postHideLoading() {
        handler.post(new ReleaseTask(this));
    }

    /**
     * 创建一个对话框标题
     *
     * @param title 对话框的文本内容
     */
    private BaseLayout createTitleView(String title) {
        // setTitle writes straight into titleText, so the TitleView's initLayout must already have
        // created that TextView when setTitle is called here.
        TitleView titleView = new TitleView(context);
        titleView.setTitle(title);
        titleView.requestLayout();
        return titleView;
    }

    /**
     * On the first call, counting is false, so it becomes true, countdown becomes 5 and the task
     * is posted. A second call while counting is still true does nothing. Nothing in this method
     * clears counting.
     */
    void startCountdown() {
        if (!counting) {
            counting = true;
            countdown = 5;
            handler.post(countdownTask);
        }
    }
    
    // 绑定框，包括一个标题，一个手机号输入框，一个code输入框，一个关闭按钮，一个绑定按钮
    final class BoundPhoneView extends BaseLayout {
        /**
         * The heights add up: 14 dp title top margin, plus 50 dp title, plus 180 dp body, plus 75
         * dp button row, gives 319, the dialog height.
         */
        private final int DIALOG_WIDTH_DP = 330;
        private final int DIALOG_HEIGHT_DP = 319;
        private final int BODY_HEIGHT_DP = 180;
        private final int BUTTON_ROW_HEIGHT_DP = 75;
        private LinearLayout contentLayout;
        /**
         * This is a shorthand for the enclosing dialog instance.
         */
        final PhoneBoundDialog dialog = PhoneBoundDialog.this;

        EditText phoneInput;
        EditText codeInput;


        String enteredPhone;
        String enteredCode;

        /**
         * The width and params arguments are not forwarded; BaseLayout always gets MATCH_PARENT
         * and null.
         */
        public BoundPhoneView(Context context, int width,
                             Map<String, Object> params) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, null);
        }

        /**
         * The views are added to a vertical LinearLayout, so the order they are added here, title,
         * input area and then buttons, is their order from top to bottom.
         */
        @Override
        protected final void initLayout() {

            // 先设置对话框的总体尺寸
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // mainLayout
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // The card has a fixed size of 330 by 319 dp, scaled to pixels, so the centred dialog
            // keeps the same size on every screen.
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(DIALOG_WIDTH_DP),
                    dpToPx(DIALOG_HEIGHT_DP)));
            contentLayout.setBackgroundDrawable(DrawableUtil.createRoundRect(Color.WHITE, 15));

            // 对话框主要内容开始
            /// 0 ------ 给对话框添加一个标题
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50));
            // The title row is inset 14 dp on the left, top and right, with no bottom margin.
            titleParams.setMargins(dpToPx(14), dpToPx(14), dpToPx(14), 0);
            BaseLayout title = createTitleView(getText("bound_phone_dialog_title"));
            contentLayout.addView(title, titleParams);

            /// 1 ----- 绑定内容，需要的内容包括：
            /// 1.1 用于提示如何使用的说明文字
            /// 1.2 输入手机号的输入框
            /// 1.3 输入验证码的输入框
            final LinearLayout.LayoutParams inputParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(BODY_HEIGHT_DP));
            // Children of this RelativeLayout are stacked by BELOW rules that refer to the view
            // ids set below.
            final RelativeLayout inputLayout = new RelativeLayout(context);
            inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            /// 提示文字
            final TextView tvHint = new TextView(context);
            tvHint.setText(getText("bound_phone_dialog_hint"));
            tvHint.setTextColor(Color.BLACK);
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            final RelativeLayout.LayoutParams hintParams =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(50));
            // The body height adds up: 10 plus 50 for the hint, 18 plus 42 for the phone row, and
            // 18 plus 42 for the code row, giving 180, which is BODY_HEIGHT_DP.
            hintParams.topMargin = dpToPx(10);
            // The phone row's BELOW rule refers to this id, so it must stay unique within
            // inputLayout.
            tvHint.setId(0x3001);
            inputLayout.addView(tvHint, hintParams);


            /// 电话号码的输入框
            final Map<String, Object> innerParams = new HashMap<String, Object>();
            final TextView tvLeft = new TextView(context);
            tvLeft.setTextColor(Color.BLACK);
            tvLeft.setText(getText("quick_regist_dialog_phone"));
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            // InputRow reads the leftView and hintText entries; a missing entry or one of the
            // wrong type is skipped.
            innerParams.put("leftView", tvLeft);
            innerParams.put("hintText", getText("quick_regist_dialog_phone_hint"));
            final InputRow inputPhone = new InputRow(context,
                    ViewGroup.LayoutParams.MATCH_PARENT, innerParams);
            // getInput returns the row's EditText, which is kept here so refreshLayout can clear
            // it.
            phoneInput = inputPhone.getInput();
            final RelativeLayout.LayoutParams inputPhoneParams =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(42));
            inputPhoneParams.topMargin = dpToPx(18);
            // The code row's BELOW rule refers to this id.
            inputPhone.setId(0x3002);
            inputPhoneParams.addRule(RelativeLayout.BELOW, 0x3001);
            inputLayout.addView(inputPhone, inputPhoneParams);

            /// 验证码的输入框
            final Map<String, Object> innerParamsCode = new HashMap<String, Object>();
            final TextView tvLeftCode = new TextView(context);
            tvLeftCode.setTextColor(Color.BLACK);
            tvLeftCode.setText(getText("quick_regist_dialog_verify_code"));
            tvLeftCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            innerParamsCode.put("leftView", tvLeftCode);

            /// 重新获取验证码的提示
            final TextView sendCode = new TextView(context);
            sendCode.setTextColor(Color.BLACK);
            sendCode.setText(getText("quick_regist_dialog_verify_code_send"));
            sendCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            // The slot is written under the class-level lock on LoginDialog.class, so the write is
            // serialised with any other code that synchronises on that class.
            synchronized (LoginDialog.class) {
                // 保存发送验证码的按钮
                sendButtons[2] = sendCode;
            }
            // The listener receives this inner view rather than the dialog, so it can reach the
            // input fields as well as the enclosing dialog.
            sendCode.setOnClickListener(new GetCodeClickListener(this));
            // As the rightView, the send-code text is placed after the code field, at the right
            // end of the row.
            innerParamsCode.put("rightView", sendCode);

            innerParamsCode.put("leftView", tvLeftCode);
            innerParamsCode.put("hintText", getText("quick_regist_dialog_verify_code_hint"));
            final InputRow inputCode = new InputRow(context,
                    ViewGroup.LayoutParams.MATCH_PARENT, innerParamsCode);
            // The code field is kept alongside phoneInput so refreshLayout can clear both.
            codeInput = inputCode.getInput();
            final RelativeLayout.LayoutParams inputParamsCode =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(42));
            inputParamsCode.topMargin = dpToPx(18);
            inputParamsCode.addRule(RelativeLayout.BELOW, 0x3002);
            inputLayout.addView(inputCode, inputParamsCode);

            contentLayout.addView(inputLayout, inputParams);

            /// 2 ------ 给对话框的按钮
            final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(BUTTON_ROW_HEIGHT_DP));
            // Both buttons sit in this RelativeLayout, centred vertically within its 75 dp height.
            final RelativeLayout buttonLayout = new RelativeLayout(context);
            buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

            /// no button
            final TextView noButton = new TextView(context);
            noButton.setText(getText("bound_phone_dialog_no"));
            noButton.setTextColor(Color.WHITE);
            noButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            noButton.setGravity(Gravity.CENTER);
            // Each button's background is a selector made from two rounded rectangles of radius
            // 10.
            noButton.setBackgroundDrawable(DrawableUtil.createSelector(
                    DrawableUtil.createRoundRect(0xfff2931c, 10),
                    DrawableUtil.createRoundRect(0xffe37f1e, 10)));
            noButton.setClickable(true);
            // The close listener is given this view.
            noButton.setOnClickListener(new CloseClickListener(this));
            RelativeLayout.LayoutParams noButtonParams = new RelativeLayout.LayoutParams(
                    dpToPx(128), dpToPx(46));
            // The widths add up: 25 plus 128 dp on the left, and 128 plus 25 dp on the right, fill
            // 306 of the 330 dp width, leaving a 24 dp gap between the buttons.
            noButtonParams.leftMargin = dpToPx(25);
            noButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonLayout.addView(noButton, noButtonParams);

            /// yes button
            final TextView yesButton = new TextView(context);
            yesButton.setText(getText("bound_phone_dialog_yes"));
            yesButton.setTextColor(Color.WHITE);
            yesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            yesButton.setGravity(Gravity.CENTER);
            yesButton.setBackgroundDrawable(DrawableUtil.createSelector(
                    DrawableUtil.createRoundRect(0xff8bc922, 10),
                    DrawableUtil.createRoundRect(0xff78ae22, 10)));
            yesButton.setClickable(true);
            // The bind listener is also given this view, so it can read phoneInput and codeInput.
            yesButton.setOnClickListener(new BindClickListener(this));
            RelativeLayout.LayoutParams yesButtonParams =
                    new RelativeLayout.LayoutParams(dpToPx(128), dpToPx(46));
            yesButtonParams.rightMargin = dpToPx(25);
            yesButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayout.addView(yesButton, yesButtonParams);

            contentLayout.addView(buttonLayout, buttonParams);
            // 对话框主要内容结束

            addView(contentLayout);
        }

        // 添加底部的按钮行
        private void addButtonRow() {
            final RelativeLayout buttonLayout = new RelativeLayout(context);
            final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(BUTTON_ROW_HEIGHT_DP));
            buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

            final TextView noButton = new TextView(context);
            noButton.setText(getText("bound_phone_dialog_no"));
            noButton.setTextColor(Color.WHITE);
            noButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            noButton.setGravity(Gravity.CENTER);
            noButton.setBackgroundDrawable(DrawableUtil.createSelector(
                    DrawableUtil.createRoundRect(0xfff2931c, 10),
                    DrawableUtil.createRoundRect(0xffe37f1e, 10)));
            noButton.setClickable(true);
            noButton.setOnClickListener(new CloseClickListener(this));
            RelativeLayout.LayoutParams noButtonParams = new RelativeLayout.LayoutParams(
                    dpToPx(128), dpToPx(46));
            noButtonParams.leftMargin = dpToPx(25);
            noButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonLayout.addView(noButton, noButtonParams);

            final TextView yesButton = new TextView(context);
            yesButton.setText(getText("bound_phone_dialog_yes"));
            yesButton.setTextColor(Color.WHITE);
            yesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            yesButton.setGravity(Gravity.CENTER);
            yesButton.setBackgroundDrawable(DrawableUtil.createSelector(
                    DrawableUtil.createRoundRect(0xff8bc922, 10),
                    DrawableUtil.createRoundRect(0xff78ae22, 10)));
            yesButton.setClickable(true);
            yesButton.setOnClickListener(new BindClickListener(this));
            RelativeLayout.LayoutParams yesButtonParams =
                    new RelativeLayout.LayoutParams(dpToPx(128), dpToPx(46));
            yesButtonParams.rightMargin = dpToPx(25);
            yesButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayout.addView(yesButton, yesButtonParams);

            contentLayout.addView(buttonLayout, buttonParams);
        }

        // 添加说明文字、手机号输入框和验证码输入框
        private void addInputArea() {
            final RelativeLayout inputLayout = new RelativeLayout(context);
            final LinearLayout.LayoutParams inputParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(BODY_HEIGHT_DP));
            inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            final TextView tvHint = new TextView(context);
            tvHint.setText(getText("bound_phone_dialog_hint"));
            tvHint.setTextColor(Color.BLACK);
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            final RelativeLayout.LayoutParams hintParams =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(50));
            hintParams.topMargin = dpToPx(10);
            // Reusing the ids is allowed here because they only need to be unique within this new
            // inputLayout.
            tvHint.setId(0x3001);
            inputLayout.addView(tvHint, hintParams);

            final Map<String, Object> innerParams = new HashMap<String, Object>();
            final TextView tvLeft = new TextView(context);
            tvLeft.setTextColor(Color.BLACK);
            tvLeft.setText(getText("quick_regist_dialog_phone"));
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            innerParams.put("leftView", tvLeft);
            innerParams.put("hintText", getText("quick_regist_dialog_phone_hint"));
            final InputRow inputPhone = new InputRow(context,
                    ViewGroup.LayoutParams.MATCH_PARENT, innerParams);
            phoneInput = inputPhone.getInput();
            final RelativeLayout.LayoutParams inputPhoneParams =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(42));
            inputPhoneParams.topMargin = dpToPx(18);
            inputPhone.setId(0x3002);
            inputPhoneParams.addRule(RelativeLayout.BELOW, 0x3001);
            inputLayout.addView(inputPhone, inputPhoneParams);

            final Map<String, Object> innerParamsCode = new HashMap<String, Object>();
            final TextView tvLeftCode = new TextView(context);
            tvLeftCode.setTextColor(Color.BLACK);
            tvLeftCode.setText(getText("quick_regist_dialog_verify_code"));
            tvLeftCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            innerParamsCode.put("leftView", tvLeftCode);

            final TextView sendCode = new TextView(context);
            sendCode.setTextColor(Color.BLACK);
            sendCode.setText(getText("quick_regist_dialog_verify_code_send"));
            sendCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            synchronized (LoginDialog.class) {
                sendButtons[2] = sendCode;
            }
            sendCode.setOnClickListener(new GetCodeClickListener(this));
            innerParamsCode.put("rightView", sendCode);

            innerParamsCode.put("leftView", tvLeftCode);
            innerParamsCode.put("hintText", getText("quick_regist_dialog_verify_code_hint"));
            final InputRow inputCode = new InputRow(context,
                    ViewGroup.LayoutParams.MATCH_PARENT, innerParamsCode);
            codeInput = inputCode.getInput();
            final RelativeLayout.LayoutParams inputParamsCode =
                    new RelativeLayout.LayoutParams(dpToPx(273), dpToPx(42));
            inputParamsCode.topMargin = dpToPx(18);
            inputParamsCode.addRule(RelativeLayout.BELOW, 0x3002);
            inputLayout.addView(inputCode, inputParamsCode);

            contentLayout.addView(inputLayout, inputParams);
        }

        // 添加对话框的标题
        private void addTitleRow() {
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50));
            titleParams.setMargins(dpToPx(14), dpToPx(14), dpToPx(14), 0);
            BaseLayout title = createTitleView(getText("bound_phone_dialog_title"));
            contentLayout.addView(title, titleParams);
        }

        @Override
        public final void refreshLayout() {
            clearText(phoneInput);
            clearText(codeInput);
        }
    }
    
    // 对话框的标题行
    private final class TitleView extends BaseLayout {
        private LinearLayout container;
        private TextView titleText;
        /**
         * The title starts as "" so initLayout can set the text before setTitle is ever called.
         */
        private String title = "";

        private TitleView(Context context) {
            super(context);
        }

        @Override
        protected final void initLayout() {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // The background takes eight radius values, the first four 15 and the last four 0.
            container.setBackgroundDrawable(DrawableUtil.createRoundRectRadii(0xffdedede, new float[] {
                    15, 15, 15, 15, 0, 0, 0, 0
            }));

            // main icon
            final ImageView iconView = new ImageView(context);
            // The icon is looked up in the drawable directory registered under hgod/user in the
            // dialog constructor.
            iconView.setImageDrawable(getDrawable("title_icon.png"));
            final LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    dpToPx(32), dpToPx(31));
            logoParams.setMargins(dpToPx(22), dpToPx(11), 0, 0);
            container.addView(iconView, logoParams);
            
            // text title
            titleText = new TextView(context);
            titleText.setText(title);
            titleText.setTextColor(Color.BLACK);
            final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centring the text vertically lines it up with the 31 dp icon, which is pushed down
            // by an 11 dp top margin.
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            titleParams.leftMargin = dpToPx(4);
            container.addView(titleText, titleParams);

            addView(container);
        }

        /**
         * The text is kept in title as well as shown, so a TextView created later by addTitleText
         * picks up the latest title.
         */
        public final void setTitle(String title) {
            this.title = title;
            titleText.setText(title);
        }

        // 添加标题图标
        private void addIcon() {
            final ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(getDrawable("title_icon.png"));
            final LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    dpToPx(32), dpToPx(31));
            logoParams.setMargins(dpToPx(22), dpToPx(11), 0, 0);
            container.addView(iconView, logoParams);
        }

        // 添加标题文字
        private void addTitleText() {
            titleText = new TextView(context);
            titleText.setText(title);
            titleText.setTextColor(Color.BLACK);
            final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            titleParams.leftMargin = dpToPx(4);
            container.addView(titleText, titleParams);
        }

        @Override
        public final void refreshLayout() {

        }
    }
    
    // 各个属性输入框，由左边的提示，输入框文本和右边的按钮组成
    private final class InputRow
    extends BaseLayout {
        private final int focusColor = 0xff004001;
        private final int normalColor = 0xff004002;
        private RelativeLayout root;
        private EditText input;
        private int minWidth = 0;
        private int minHeight = 0;
        
        private View rightView = null;
        private View leftView = null;
        private String hint = null;

        private final byte radiusTop = 10;
        private final byte radiusBottom = 10;
        private final byte strokeWidth = 6;

        private InputRow(Context context) {
            super(context);
        }

        public InputRow(Context context, int width, Map<String, Object> params) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, params);
        }

        @Override
        protected final void initLayout() {
            // Each optional entry is taken only when it is present and of the expected type;
            // otherwise its field stays null and the matching add step adds nothing.
            if (null != params) {
                if ((null != params.get("rightView")) && (params.get("rightView") instanceof View)) {
                    rightView = (View) params.get("rightView");
                }
                if (null != params.get("leftView") && params.get("leftView") instanceof View) {
                    leftView = (View) params.get("leftView");
                }
                if (null != params.get("hintText") && params.get("hintText") instanceof String) {
                    hint = (String) params.get("hintText");
                }
            }
            root = new RelativeLayout(context);
            root.setBackgroundColor(Color.TRANSPARENT);
            // This stroke rectangle replaces the colour set on the line above as the root's
            // background.
            root.setBackgroundDrawable(DrawableUtil.createStrokeRect(Color.TRANSPARENT,
                    0xffdedede, 2, 10));
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // The horizontal layout places views in the order they are added, so this left, input,
            // right sequence is the on-screen order.
            addLeftView(layout);

            addInput(layout);

            addRightView(layout);


            final RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The inner layout fills root and is pinned to its top edge.
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            root.addView(layout, rootParams);
            addView(root);
        }

        /**
         * 添加输入框
         */
        private void addInput(LinearLayout layout) {
            input = new EditText(context);
            input.setBackgroundColor(Color.TRANSPARENT);
            input.setHintTextColor(0xffc9c9c9);
            input.setTextColor(0xff333333);
            input.setGravity(Gravity.CENTER_VERTICAL);
            input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            final LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 lets the field take the width left over by the left and right views.
            inputParams.weight = 1;
            inputParams.leftMargin = dpToPx(6);

            // Without a hintText entry the field shows no hint.
            if (hint != null) {
                input.setHint(hint);
            }

            layout.addView(input, inputParams);

        }

        /**
         * 在 InputRow 左边添加提示控件
         */
        private void addLeftView(LinearLayout layout) {
            // When no leftView was given, the field starts at the row's left edge.
            if (leftView != null) {
                final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                labelParams.leftMargin = dpToPx(10);
                layout.addView(leftView, labelParams);
            }
        }

        /**
         * 在 InputRow 右边添加控件
         */
        private void addRightView(LinearLayout layout) {
            // The right view gets a 10 dp right margin, matching the left view's 10 dp left
            // margin.
            if (rightView != null) {
                final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                iconParams.rightMargin = dpToPx(10);
                layout.addView(rightView, iconParams);
            }
        }

        /**
         * 在底部添加一条分隔线
         */
        private void addDivider() {
            final View divider = new View(context);
            divider.setBackgroundColor(0xff9c9c9c);
            final RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, dividerParams);
        }
        
        /**
         * This returns the EditText and is null until addInput has run.
         */
        public final EditText getInput() {
           return input; 
        }

        @Override
        public final void refreshLayout() {

        }
    }
    
    
}
