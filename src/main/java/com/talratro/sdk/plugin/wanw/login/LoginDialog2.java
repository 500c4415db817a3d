/*
 * Builds and runs a full-screen login dialog whose whole view tree is made in code and rebuilt by
 * setMode for one of three forms: account login, phone registration with an SMS code, and a
 * contact page showing phone, QQ and the device id. The constructor loads strings and images
 * through ResourceLoader and then builds the login form. Clicks come back to onClick, which
 * switches form, requests an SMS code, opens the saved-account popup or calls attemptLogin.
 * attemptLogin checks the name locally, then passes a parameter map and a request type to the
 * basic_service plugin's requestAccessToken; RegisterResultCallback gets the outcome while the
 * progress indicator shows. The EditText fields are shared state that each rebuild reassigns, and
 * fillAccountFields fills them from LoginManager2 at the end of every setMode.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.sdk.plugin.wanw.GamePlugin;
import com.talratro.sdk.plugin.wanw.login.widget.AccountPopupWindow;
import com.hlib.sdk.lib.internal.HttpRequester;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.ui.ProgressController;
import com.hlib.sdk.lib.util.DensityUtils;
import com.hlib.sdk.lib.util.DrawableUtils;
import com.hlib.sdk.lib.util.LogUtils;
import com.hlib.sdk.lib.util.ValidateUtil;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.interfaces.modelinterface.UnifiedModelInterface;
import com.hlib.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog is itself the click listener for the form buttons, the send-code view, the contact
 * and account links and the dropdown arrow. Each of those views gets one of the ID_ constants
 * below, and onClick switches on that id.
 */
public class LoginDialog2 extends Dialog implements android.view.View.OnClickListener {
	public static final String REGISTER_OK_KEY = "key_user_register_ok";
	public static final String REGISTER_ERROR_KEY = "key_user_register_error";

	/**
	 * Sizes in dp, each converted by dpToPx before use. ROW_HEIGHT sets each input row's height
	 * and the dropdown arrow's square. BUTTON_WIDTH and BUTTON_HEIGHT size the form buttons.
	 * MARGIN_LARGE is the left and right margin of every row, and MARGIN_TINY is the left margin
	 * of each row label.
	 */
	static final class Dimens {
		public static final float MARGIN_LARGE = 28.0f;
		public static final float MARGIN_MEDIUM = 15.0f;
		public static float SPACING_SMALL;
		public static float SPACING_MEDIUM;
		public static float ICON_SIZE;
		public static float BUTTON_HEIGHT;
		public static float BUTTON_WIDTH;
		public static float MARGIN_TINY;
		public static float ROW_HEIGHT;
		/**
		 * Integer.MIN_VALUE is 0x80000000 as ARGB: alpha 0x80 (128 of 255, about half) over black.
		 * The root layout uses it.
		 */
		public static final int OVERLAY_COLOR = Integer.MIN_VALUE;

		static {
			SPACING_SMALL = 7.0f;
			SPACING_MEDIUM = 7.0f;
			ICON_SIZE = 21.0f;
			BUTTON_HEIGHT = 45.0f;
			BUTTON_WIDTH = 128.0f;
			MARGIN_TINY = 8.0f;
			ROW_HEIGHT = 40.0f;
		}
	}

	GamePlugin plugin;
	/**
	 * Tag passed to LogUtils when a name check in attemptLogin fails.
	 */
	String TAG = "LoginDialog";
	private LinearLayout socialIconLayout;
	/**
	 * Created on the first dropdown open and kept across later opens and mode switches. Its items
	 * are refreshed from LoginManager2 each time it is shown.
	 */
	AccountPopupWindow accountPopup;
	/**
	 * Only the login layout builds this view. After a switch to another form the field still
	 * points at that detached view, and fillAccountFields sets its visibility there.
	 */
	ImageView dropdownArrow;
	/**
	 * accountInput is the first row's field in both forms: the name in login, the phone in
	 * register. userNameInput and passwordInput are assigned only by the login layout, so after a
	 * switch to register, accountInput and userNameInput refer to different views.
	 */
	EditText accountInput, userNameInput, passwordInput;
	/** The register form's SMS code and password fields. */
	EditText codeInput, registerPasswordInput;
	/**
	 * The generated name that fillAccountFields writes outside login mode; it is null until then.
	 * isAccountUnchanged compares the name field against it.
	 */
	private String savedAccount;
	/**
	 * View ids given to setId and matched in onClick's switch. They are compile-time constants,
	 * which is what lets them serve as case labels.
	 */
	private final int ID_LOGIN_BUTTON = -16773119;
	private final int ID_REGISTER_BUTTON = -16773118;
	private final int ID_CONTACT = -16773117;
	private final int ID_REGISTER_NOW = -16773116;
	private final int ID_BACK = -16773115;
	private final int ID_QQ = -16773114;
	private final int ID_WECHAT = -16773113;
	private final int ID_DROPDOWN = -16773112;
	private final int ID_ACCOUNT_SECURITY = -16773111;
	private final int ID_ACCOUNT_REGISTER = -16773104;
	private final int ID_SEND_CODE = -16773110;
	/**
	 * The only values setMode accepts; any other value makes it throw.
	 */
	private final int MODE_LOGIN = 0;
	private final int MODE_REGISTER = 1;
	private final int MODE_CONTACT = 2;
	/**
	 * The form currently built. setMode updates it before rebuilding, and attemptLogin and
	 * fillAccountFields branch on it.
	 */
	private int mode = MODE_LOGIN;
	private RelativeLayout rootLayout;
	private TextView tipView;
	/**
	 * Social login switches read in setMode: an icon shows only when its key, "wx" or "qq", maps
	 * to Boolean true. The constructor replaces this map with its argument, which may be null.
	 */
	private Map<String, Boolean> shareChannels = new HashMap<String, Boolean>();
	/**
	 * Shown when a request starts. attemptLogin hides it only when a name check fails; in every
	 * other case the request callbacks are left to deal with it.
	 */
	ProgressController progressController;

	private Context context;

	private ResourceLoader resourceLoader;

	/**
	 * Order matters here. The loader must be loaded and rootLayout created before setMode runs,
	 * because setMode reads strings and drawables from the loader and fills rootLayout. The
	 * translucent full-screen theme lets the overlay colour cover the whole screen.
	 */
	private LoginDialog2(Context context, Map<String, Boolean> map) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.shareChannels = map;
		this.context = context;
		progressController = new ProgressController(context, true);
		resourceLoader = new ResourceLoader(context);
		// Registers drawable and string sources under "hgod/user". load() must run before any
		// getDrawable or getString call.
		resourceLoader.addDrawableDirs("hgod/user", new String[] { "drawable" });
		resourceLoader.addValueFiles("hgod/user", "string", new String[] { "values.xml" });
		resourceLoader.load();
		rootLayout = new RelativeLayout(context);
		// Black at about half opacity, dimming the game behind. The panel sits mid-screen.
		rootLayout.setBackgroundColor(Dimens.OVERLAY_COLOR);
		rootLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Builds the login form first. This guarantees that the login-only fields (userNameInput,
		// passwordInput, dropdownArrow) exist before any other form calls fillAccountFields.
		setMode(mode);
		setContentView(rootLayout, layoutParams);
	}

	/**
	 * Rebuilds the whole panel for the given mode. The title is looked up first, so an unknown
	 * mode throws before this.mode changes or any view is removed. Each call throws away the old
	 * views and points the input fields at new ones, so anything typed in a form is lost on a
	 * switch.
	 */
	private void setMode(int mode) {
		Context context = this.context;
		String title;
		switch (mode) {
		case MODE_LOGIN:
			title = getNullableStringID("login_dialog_titile_login");
			break;
		case MODE_REGISTER:
			title = getNullableStringID("login_dialog_titile_register");
			break;
		case MODE_CONTACT:
			title = getNullableStringID("login_dialog_titile_contact");
			break;
		default:
			throw new IllegalArgumentException();
		}
		this.mode = mode;
		RelativeLayout rootLayout = this.rootLayout;
		rootLayout.removeAllViews();
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The panel is 330 dp wide. With MARGIN_LARGE of 28 dp on each side, every row gets 330 −
		// 56 = 274 dp.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(330f),
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		setBackgroundCompat(linearLayout, getDrawable("login_background.9.png"));
		rootLayout.addView(linearLayout, layoutParams);

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundCompat(titleLayout, getDrawable("title_background.9.png"));
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(50f));
		if (this.mode == MODE_LOGIN) {
			titleBarParams.setMargins(dpToPx(14f), dpToPx(14f), dpToPx(15f), 0);
		} else {
			titleBarParams.setMargins(dpToPx(14f), dpToPx(10f), dpToPx(15f), 0);
		}

		linearLayout.addView(titleLayout, titleBarParams);

		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(getDrawable("title_icon.png"));

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(32f), dpToPx(31f));
		iconParams.setMargins(dpToPx(22f), dpToPx(11f), 0, 0);
		titleLayout.addView(iconView, iconParams);

		TextView titleTextView = new TextView(context);
		titleTextView.setText(title);
		// -11184811, the text colour of the rows below, is the grey 0xFF555555.
		titleTextView.setTextColor(Color.BLACK);

		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		titleLayoutParams.leftMargin = dpToPx(4f);
		titleLayout.addView(titleTextView, titleLayoutParams);

		// middle tips
		RelativeLayout middleLayout = new RelativeLayout(context);
		middleLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(middleLayout, tipLayoutParams);

		TextView middleTips = new TextView(context);
		tipView = middleTips;
		// The tip starts INVISIBLE with a single space as its text, so it already takes one line
		// of height. showTip then only reveals it, and the rows below do not shift.
		tipView.setVisibility(View.INVISIBLE);
		middleTips.setTextColor(Color.RED);
		middleTips.setText(" ");
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		middleLayout.addView(middleTips, tipParams);

		// Login form: name row with the dropdown arrow, password row, then the fast-register and
		// login buttons.
		if (this.mode == MODE_LOGIN) {

			LinearLayout accountRow = new LinearLayout(context);
			accountRow.setOrientation(LinearLayout.HORIZONTAL);
			accountRow.setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundCompat(accountRow, getDrawable("edit_background.png"));

			LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpToPx(Dimens.ROW_HEIGHT));
			accountParams.gravity = Gravity.CENTER_HORIZONTAL;
			accountParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), 0, dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(accountRow, accountParams);

			TextView accountTitleTV = new TextView(context);

			accountTitleTV.setTextSize(16.0f);
			accountTitleTV.setText(getNullableStringID("login_dialog_tv_user_name"));
			accountTitleTV.setTextColor(-11184811);

			LinearLayout.LayoutParams accountTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			accountTitleParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			accountRow.addView(accountTitleTV, accountTitleParams);

			// Both fields point at the same view here. Register mode later moves accountInput to
			// its phone field but leaves userNameInput on this view.
			userNameInput = accountInput = new EditText(context);

			accountInput.setSingleLine();
			accountInput.setTextSize(16.0f);
			accountInput.setTextColor(-11184811);
			setBackgroundCompat(accountInput, null);
			accountInput.setHint(getNullableStringID("login_dialog_et_hint_name"));
			accountInput.setPadding(0, 0, 0, 0);
			// The weight of 1 lets the field take the width left in the row after the label and
			// the arrow.
			LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(dpToPx(300f),
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			accountRow.addView(accountInput, accountInputParams);

			dropdownArrow = new ImageView(context);
			setBackgroundCompat(dropdownArrow, getDrawable("ic_up.png"));
			// A tap on the arrow reaches onClick's ID_DROPDOWN case, which opens the saved-account
			// popup.
			dropdownArrow.setOnClickListener(this);
			dropdownArrow.setId(ID_DROPDOWN);
			LinearLayout.LayoutParams dropdownParams = new LinearLayout.LayoutParams(dpToPx(Dimens.ROW_HEIGHT),
					dpToPx(Dimens.ROW_HEIGHT));
			dropdownParams.setMargins(0, 0, 8, 0);
			accountRow.addView(dropdownArrow, dropdownParams);

			LinearLayout passwordRow = new LinearLayout(context);
			passwordRow.setOrientation(LinearLayout.HORIZONTAL);
			passwordRow.setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundCompat(passwordRow, getDrawable("edit_background.png"));

			LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpToPx(Dimens.ROW_HEIGHT));
			passwordParams.gravity = Gravity.CENTER_HORIZONTAL;
			passwordParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(Dimens.MARGIN_MEDIUM),
					dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(passwordRow, passwordParams);

			TextView passwordTitleTV = new TextView(context);

			passwordTitleTV.setText(getNullableStringID("login_dialog_tv_user_passwd"));
			passwordTitleTV.setTextSize(16.0f);
			passwordTitleTV.setTextColor(-11184811);

			LinearLayout.LayoutParams passwordTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			passwordTitleParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			passwordRow.addView(passwordTitleTV, passwordTitleParams);

			EditText passwordEditText = new EditText(context);
			passwordEditText.setSingleLine();
			// 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD: the password shows masked.
			passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordEditText.setTextColor(-11184811);
			passwordEditText.setTextSize(16.0f);
			passwordInput = passwordEditText;

			passwordEditText.setHint(getNullableStringID("login_dialog_et_hint_passwd"));
			passwordEditText.setPadding(0, 0, 0, 0);
			setBackgroundCompat(passwordEditText, null);
			passwordRow.addView(passwordEditText, new LinearLayout.LayoutParams(dpToPx(300f),
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout buttonRow = new LinearLayout(context);
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);

			LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(Dimens.MARGIN_MEDIUM),
					dpToPx(Dimens.MARGIN_LARGE), 0);

			linearLayout.addView(buttonRow, buttonRowParams);

			TextHintLayout blueButton = new TextHintLayout(context);

			// This test is true throughout the login branch, so this row gets fast register
			// (ID_REGISTER_BUTTON) and login (ID_LOGIN_BUTTON).
			if (this.mode == MODE_LOGIN) {
				blueButton.setBackgrounds(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
				blueButton.setText(getNullableStringID("login_dialog_btn_fast_register"));

				blueButton.setId(ID_REGISTER_BUTTON);
			} else {
				blueButton.setBackgrounds(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
				blueButton.setText(getNullableStringID("dialog_back"));
				blueButton.setId(ID_BACK);
			}

			blueButton.setTextColor(Color.WHITE);
			blueButton.setOnClickListener(this);

			buttonRow.addView(blueButton, new LinearLayout.LayoutParams(dpToPx(Dimens.BUTTON_WIDTH),
					dpToPx(Dimens.BUTTON_HEIGHT)));

			TextHintLayout greenButton = new TextHintLayout(context);

			if (this.mode == MODE_LOGIN) {
				greenButton.setBackgrounds(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
				greenButton.setText(getNullableStringID("login_dialog_btn_login"));
				greenButton.setId(ID_LOGIN_BUTTON);
			} else {
				greenButton.setBackgrounds(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
				greenButton.setText(getNullableStringID("login_dialog_btn_register_now"));

				greenButton.setId(ID_REGISTER_NOW);
			}

			greenButton.setTextColor(Color.WHITE);
			greenButton.setOnClickListener(this);

			LinearLayout.LayoutParams greenButtonParams = new LinearLayout.LayoutParams(dpToPx(Dimens.BUTTON_WIDTH),
					dpToPx(Dimens.BUTTON_HEIGHT));
			greenButtonParams.leftMargin = dpToPx(14.0f);
			buttonRow.addView(greenButton, greenButtonParams);

		} else if (this.mode == MODE_REGISTER) {

			// Register form: phone row, SMS code box with the send-code view, password row, then
			// the back and register-now buttons.
			LinearLayout accountRow = new LinearLayout(context);
			accountRow.setOrientation(LinearLayout.HORIZONTAL);
			accountRow.setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundCompat(accountRow, getDrawable("edit_background.png"));

			LinearLayout.LayoutParams accountRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpToPx(Dimens.ROW_HEIGHT));
			accountRowParams.gravity = Gravity.CENTER_HORIZONTAL;
			accountRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), 0, dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(accountRow, accountRowParams);

			TextView accountTitleTV = new TextView(context);

			accountTitleTV.setTextSize(16.0f);
			accountTitleTV.setText(getNullableStringID("login_dialog_tv_phone_number"));
			accountTitleTV.setTextColor(-11184811);

			LinearLayout.LayoutParams accountTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			accountTitleParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			accountRow.addView(accountTitleTV, accountTitleParams);

			EditText accountInput = new EditText(context);
			// Reassigns the shared field so that requestRegisterCode and attemptLogin read the
			// phone from this row.
			LoginDialog2.this.accountInput = accountInput;
			accountInput.setSingleLine();
			accountInput.setTextSize(16.0f);
			accountInput.setTextColor(-11184811);
			setBackgroundCompat(accountInput, null);
			accountInput.setHint(getNullableStringID("login_dialog_et_hint_phone_number"));
			accountInput.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(dpToPx(300f),
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			accountRow.addView(accountInput, accountParams);

			LinearLayout codeRow = new LinearLayout(context);
			codeRow.setOrientation(LinearLayout.HORIZONTAL);
			codeRow.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams codeRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpToPx(Dimens.ROW_HEIGHT));
			codeRowParams.gravity = Gravity.CENTER_HORIZONTAL;
			codeRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(8.0f),
					dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(codeRow, codeRowParams);

			LinearLayout codeBox = new LinearLayout(context);
			codeBox.setOrientation(LinearLayout.HORIZONTAL);
			codeBox.setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundCompat(codeBox, getDrawable("edit_background.png"));
			// The code box is 180 dp, then an 8 dp margin. The send-code view takes the rest with
			// MATCH_PARENT: about 274 − 180 − 8 = 86 dp.
			LinearLayout.LayoutParams codeBoxParams = new LinearLayout.LayoutParams(dpToPx(180f), dpToPx(Dimens.ROW_HEIGHT));
			codeBoxParams.gravity = Gravity.CENTER_HORIZONTAL;
			codeRow.addView(codeBox, codeBoxParams);

			TextView codeTitleTV = new TextView(context);
			codeTitleTV.setText(getNullableStringID("login_dialog_tv_verification_code"));
			codeTitleTV.setTextSize(16.0f);
			codeTitleTV.setTextColor(-11184811);
			LinearLayout.LayoutParams codeTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			codeTitleParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			codeBox.addView(codeTitleTV, codeTitleParams);

			codeInput = new EditText(context);
			codeInput.setSingleLine();
			codeInput.setTextColor(-11184811);
			codeInput.setTextSize(16.0f);
			codeInput.setHint(getNullableStringID("login_dialog_et_hint_verification_code"));
			codeInput.setPadding(0, 0, 0, 0);
			setBackgroundCompat(codeInput, null);
			// Inside the fixed-width code box, the field fills whatever the label leaves.
			codeBox.addView(codeInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView sendCodeTextView = new TextView(context);
			sendCodeTextView.setText(getNullableStringID("login_dialog_tv_send_verification_code"));
			sendCodeTextView.setTextSize(14.0f);
			sendCodeTextView.setTextColor(Color.WHITE);
			setBackgroundCompat(sendCodeTextView, getDrawable("btn_green_press.png"));
			LinearLayout.LayoutParams sendCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			sendCodeParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			sendCodeTextView.setGravity(Gravity.CENTER);
			// A tap reaches onClick, which calls requestRegisterCode.
			sendCodeTextView.setId(ID_SEND_CODE);
			sendCodeTextView.setOnClickListener(this);
			codeRow.addView(sendCodeTextView, sendCodeParams);

			LinearLayout passwordRow = new LinearLayout(context);
			passwordRow.setOrientation(LinearLayout.HORIZONTAL);
			passwordRow.setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundCompat(passwordRow, getDrawable("edit_background.png"));

			LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpToPx(Dimens.ROW_HEIGHT));
			passwordParams.gravity = Gravity.CENTER_HORIZONTAL;
			passwordParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(8.0f),
					dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(passwordRow, passwordParams);

			TextView passwordTitleTV = new TextView(context);
			passwordTitleTV.setText(getNullableStringID("login_dialog_tv_user_passwd"));
			passwordTitleTV.setTextSize(16.0f);
			passwordTitleTV.setTextColor(-11184811);
			LinearLayout.LayoutParams passwordTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			passwordTitleParams.setMargins(dpToPx(Dimens.MARGIN_TINY), 0, 0, 0);
			passwordRow.addView(passwordTitleTV, passwordTitleParams);

			// attemptLogin reads this field twice: once for the request map and once for the
			// callback.
			registerPasswordInput = new EditText(context);
			registerPasswordInput.setSingleLine();
			registerPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			registerPasswordInput.setTextColor(-11184811);
			registerPasswordInput.setTextSize(16.0f);
			registerPasswordInput.setHint(getNullableStringID("login_dialog_et_hint_passwd"));
			registerPasswordInput.setPadding(0, 0, 0, 0);
			setBackgroundCompat(registerPasswordInput, null);
			passwordRow.addView(registerPasswordInput, new LinearLayout.LayoutParams(dpToPx(300f),
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout buttonRow = new LinearLayout(context);
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);

			LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(8.0f),
					dpToPx(Dimens.MARGIN_LARGE), 0);

			linearLayout.addView(buttonRow, buttonRowParams);

			TextHintLayout blueButton = new TextHintLayout(context);

			// The mode is register throughout this branch, so both else arms run: back (ID_BACK)
			// on the left and register now (ID_REGISTER_NOW) on the right.
			if (this.mode == MODE_LOGIN) {
				blueButton.setBackgrounds(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
				blueButton.setText(getNullableStringID("login_dialog_btn_fast_register"));

				blueButton.setId(ID_REGISTER_BUTTON);
			} else {
				blueButton.setBackgrounds(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
				blueButton.setText(getNullableStringID("dialog_back"));
				blueButton.setId(ID_BACK);
			}

			blueButton.setTextColor(Color.WHITE);
			blueButton.setOnClickListener(this);

			buttonRow.addView(blueButton, new LinearLayout.LayoutParams(dpToPx(Dimens.BUTTON_WIDTH),
					dpToPx(Dimens.BUTTON_HEIGHT)));

			TextHintLayout greenButton = new TextHintLayout(context);

			if (this.mode == MODE_LOGIN) {
				greenButton.setBackgrounds(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
				greenButton.setText(getNullableStringID("login_dialog_btn_login"));
				greenButton.setId(ID_LOGIN_BUTTON);
			} else {
				greenButton.setBackgrounds(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
				greenButton.setText(getNullableStringID("login_dialog_btn_register_now"));
				greenButton.setId(ID_REGISTER_NOW);
			}

			greenButton.setTextColor(Color.WHITE);
			greenButton.setOnClickListener(this);

			LinearLayout.LayoutParams greenButtonParams = new LinearLayout.LayoutParams(dpToPx(Dimens.BUTTON_WIDTH),
					dpToPx(Dimens.BUTTON_HEIGHT));
			greenButtonParams.leftMargin = dpToPx(14.0f);
			buttonRow.addView(greenButton, greenButtonParams);

		} else {
			// Contact page: three rows, each a label beside a selectable value, showing the phone,
			// the QQ number and the device UDID from SdkContext.
			LinearLayout phoneRow = new LinearLayout(context);
			phoneRow.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			phoneRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(0.0f), dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(phoneRow, phoneRowParams);

			TextView phoneTextView = new TextView(context);
			phoneTextView.setTextColor(Color.BLACK);
			phoneTextView.setGravity(Gravity.CENTER);
			phoneTextView.setText(getNullableStringID("login_dialog_tel"));
			setBackgroundCompat(phoneTextView, getDrawable("tv_background.png"));
			phoneRow.addView(phoneTextView, new LinearLayout.LayoutParams(dpToPx(75f), dpToPx(31f)));

			TextView phoneValueTextView = new TextView(context);
			enableTextSelect(phoneValueTextView);
			phoneValueTextView.setTextColor(Color.BLACK);
			phoneValueTextView.setPadding(dpToPx(5f), 0, 0, 0);
			phoneValueTextView.setGravity(Gravity.CENTER_VERTICAL);
			phoneValueTextView.setText(getNullableStringID("login_dialog_tel_values"));
			setBackgroundCompat(phoneValueTextView, getDrawable("tv_background2.png"));
			LinearLayout.LayoutParams phoneValueParams = new LinearLayout.LayoutParams(dpToPx(180f), dpToPx(31f));
			phoneValueParams.leftMargin = dpToPx(7f);
			phoneRow.addView(phoneValueTextView, phoneValueParams);

			LinearLayout qqRow = new LinearLayout(context);
			qqRow.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams qqRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			qqRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(Dimens.MARGIN_MEDIUM),
					dpToPx(Dimens.MARGIN_LARGE), 0);
			linearLayout.addView(qqRow, qqRowParams);

			TextView qqTextView = new TextView(context);
			qqTextView.setTextColor(Color.BLACK);
			qqTextView.setText(getNullableStringID("login_dialog_qq"));
			qqTextView.setGravity(Gravity.CENTER);
			setBackgroundCompat(qqTextView, getDrawable("tv_background.png"));
			qqRow.addView(qqTextView, new LinearLayout.LayoutParams(dpToPx(75f), dpToPx(31f)));

			TextView qqValueTextView = new TextView(context);
			enableTextSelect(qqValueTextView);
			qqValueTextView.setText(getNullableStringID("login_dialog_qq_values"));
			qqValueTextView.setGravity(Gravity.CENTER_VERTICAL);
			qqValueTextView.setTextColor(Color.BLACK);
			qqValueTextView.setPadding(dpToPx(5f), 0, 0, 0);
			setBackgroundCompat(qqValueTextView, getDrawable("tv_background2.png"));

			LinearLayout.LayoutParams qqValueParams = new LinearLayout.LayoutParams(dpToPx(180f), dpToPx(31f));
			qqValueParams.leftMargin = dpToPx(7f);
			qqRow.addView(qqValueTextView, qqValueParams);

			LinearLayout udidRow = new LinearLayout(context);
			qqRow.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams udidRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			udidRowParams.setMargins(dpToPx(Dimens.MARGIN_LARGE), dpToPx(Dimens.MARGIN_MEDIUM),
					dpToPx(Dimens.MARGIN_LARGE), dpToPx(12.0f));
			udidRow.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout.addView(udidRow, udidRowParams);

			TextView udidTitleTextView = new TextView(context);
			udidTitleTextView.setTextColor(Color.BLACK);
			udidTitleTextView.setText(getNullableStringID("logind_dialog_udid"));
			udidTitleTextView.setGravity(Gravity.CENTER);
			setBackgroundCompat(udidTitleTextView, getDrawable("tv_background.png"));
			LinearLayout.LayoutParams udidTitleParams = new LinearLayout.LayoutParams(dpToPx(75f), dpToPx(45f));
			udidRow.addView(udidTitleTextView, udidTitleParams);

			TextView udidTextView = new TextView(context);
			enableTextSelect(udidTextView);
			// Read when the page is built, so it shows whatever SdkContext holds at the moment
			// contact mode opens.
			udidTextView.setText(SdkContext.getInstance().getUdid());
			udidTextView.setGravity(Gravity.CENTER_VERTICAL);
			udidTextView.setTextColor(Color.BLACK);
			udidTextView.setPadding(dpToPx(5f), 0, 0, 0);
			setBackgroundCompat(udidTextView, getDrawable("tv_background2.png"));
			LinearLayout.LayoutParams udidTextViewParams = new LinearLayout.LayoutParams(dpToPx(180f), dpToPx(45f));
			udidTextViewParams.leftMargin = dpToPx(7f);
			udidRow.addView(udidTextView, udidTextViewParams);
		}

		RelativeLayout bottomBar = new RelativeLayout(context);
		LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(40.0f));
		// Login and register put the space above the bar. Contact puts it below, under its back
		// button.
		if (this.mode == MODE_LOGIN || this.mode == MODE_REGISTER) {
			bottomBarParams.topMargin = dpToPx(14.0f);
		} else {
			bottomBarParams.bottomMargin = dpToPx(20.0f);
		}
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(bottomBar, bottomBarParams);

		// Built in every mode but added to the bar only for login and register. In contact mode
		// the icons are created but never shown.
		LinearLayout socialButtonLayout = new LinearLayout(context);
		LoginDialog2.this.socialIconLayout = socialButtonLayout;
		socialButtonLayout.setVisibility(View.VISIBLE);
		socialButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams socialButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		socialButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		socialButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		socialButtonParams.setMargins(dpToPx(25.0f), dpToPx(0.0f), 0, dpToPx(5.0f));
		if (this.mode == MODE_LOGIN || this.mode == MODE_REGISTER) {
			bottomBar.addView(socialButtonLayout, socialButtonParams);
		}
		ImageView wechatIcon = new ImageView(context);
		wechatIcon.setId(ID_WECHAT);
		wechatIcon.setImageDrawable(DrawableUtils.createStateDrawable(getDrawable("icon_wechat_pressed.png"),
				getDrawable("icon_wechat.png")));
		LinearLayout.LayoutParams wechatIconParams = new LinearLayout.LayoutParams(dpToPx(25f), dpToPx(25f));
		socialButtonLayout.addView(wechatIcon, wechatIconParams);

		System.out.println(shareChannels);

		// A null map, a missing key or false all hide the icon; only Boolean true shows it.
		// Checking for null before unboxing keeps a missing key from throwing a
		// NullPointerException.
		if (shareChannels != null && shareChannels.get("wx") != null && shareChannels.get("wx")) {
			wechatIcon.setVisibility(View.VISIBLE);
		} else {
			wechatIcon.setVisibility(View.GONE);
		}
		wechatIcon.setClickable(true);
		// Taps on this icon go to WeixinLoginListener, which is given this dialog.
		wechatIcon.setOnClickListener(new WeixinLoginListener(this));

		ImageView qqIcon = new ImageView(context);
		qqIcon.setId(ID_QQ);
		qqIcon.setImageDrawable(DrawableUtils.createStateDrawable(getDrawable("qq_pressed.png"), getDrawable("qq.png")));
		LinearLayout.LayoutParams qqIconParams = new LinearLayout.LayoutParams(dpToPx(25f), dpToPx(25f));
		qqIconParams.leftMargin = dpToPx(15f);
		socialButtonLayout.addView(qqIcon, qqIconParams);

		if (shareChannels != null && shareChannels.get("qq") != null && shareChannels.get("qq")) {
			qqIcon.setVisibility(View.VISIBLE);
		} else {
			qqIcon.setVisibility(View.GONE);
		}

		qqIcon.setClickable(true);
		// Taps on this icon go to QqLoginListener, which is given this dialog.
		qqIcon.setOnClickListener(new QqLoginListener(this));

		if (this.mode != MODE_LOGIN && this.mode != MODE_REGISTER) {
			TextHintLayout greenButton = new TextHintLayout(context);

			greenButton.setBackgrounds(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
			greenButton.setText(getNullableStringID("dialog_back"));

			greenButton.setTextColor(Color.WHITE);
			greenButton.setId(ID_BACK);
			greenButton.setOnClickListener(this);

			RelativeLayout.LayoutParams greenButtonParams = new RelativeLayout.LayoutParams(
					dpToPx(Dimens.BUTTON_WIDTH), dpToPx(40.0f));
			greenButton.setGravity(Gravity.CENTER);

			// This back button exists only in contact mode.
			greenButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			greenButton.setLayoutParams(greenButtonParams);
			bottomBar.addView(greenButton);
		}

		TextView contactTextView = new TextView(context);
		contactTextView.setId(ID_CONTACT);
		contactTextView.setOnClickListener(this);
		// A null or empty string from the loader hides the link; otherwise the link shows that
		// text.
		if (TextUtils.isEmpty(getNullableStringID("login_dialog_bottom_contact"))) {
			contactTextView.setVisibility(View.GONE);
		} else {
			contactTextView.setVisibility(View.VISIBLE);
			contactTextView.setText(getNullableStringID("login_dialog_bottom_contact"));
		}
		contactTextView.getPaint().setUnderlineText(true);
		contactTextView.setTextColor(Color.BLUE);

		RelativeLayout.LayoutParams contactTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 65 dp right margin leaves room for the account-security link, which sits 5 dp from
		// the right edge of the same bar.
		contactTextViewParams.rightMargin = dpToPx(65.0f);
		contactTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		contactTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Added to the bar only in login mode; in the other modes the view is built and then
		// dropped.
		if (this.mode == MODE_LOGIN) {
			bottomBar.addView(contactTextView, contactTextViewParams);
		}

		TextView accountSecurityTextView = new TextView(context);
		accountSecurityTextView.setId(ID_ACCOUNT_SECURITY);
		accountSecurityTextView.setOnClickListener(this);

		if (TextUtils.isEmpty(getNullableStringID("login_dialog_bottom_account_security"))) {
			accountSecurityTextView.setVisibility(View.GONE);
		} else {
			accountSecurityTextView.setVisibility(View.VISIBLE);
			accountSecurityTextView.setText(getNullableStringID("login_dialog_bottom_account_security"));
		}

		accountSecurityTextView.getPaint().setUnderlineText(true);
		accountSecurityTextView.setTextColor(Color.RED);
		RelativeLayout.LayoutParams accountSecurityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountSecurityParams.rightMargin = dpToPx(5.0f);
		accountSecurityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		accountSecurityParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if (this.mode == MODE_LOGIN) {
			bottomBar.addView(accountSecurityTextView, accountSecurityParams);
		}

		if (this.mode == MODE_REGISTER) {
			// Register mode only. This link is aligned to the bar's top-right corner instead of
			// being centred vertically like the login-mode links.
			TextView accountRegisterTextView = new TextView(context);
			accountRegisterTextView.setId(ID_ACCOUNT_REGISTER);
			accountRegisterTextView.setOnClickListener(this);

			if (TextUtils.isEmpty(getNullableStringID("login_dialog_bottom_account_register"))) {
				accountRegisterTextView.setVisibility(View.GONE);
			} else {
				accountRegisterTextView.setVisibility(View.VISIBLE);
				accountRegisterTextView.setText(getNullableStringID("login_dialog_bottom_account_register"));
			}

			accountRegisterTextView.getPaint().setUnderlineText(true);
			accountRegisterTextView.setTextColor(Color.BLUE);

			RelativeLayout.LayoutParams accountRegisterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			accountRegisterParams.rightMargin = dpToPx(10f);
			accountRegisterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			accountRegisterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			bottomBar.addView(accountRegisterTextView, accountRegisterParams);
		}

		// Runs last so it fills the fields built by this call. Outside login mode it writes into
		// the fields kept from the last login build.
		fillAccountFields();
	}

	/**
	 * Shows progress, then asks basic_service for a token with request type 8 and this map;
	 * ThirdPartyLoginCallback receives the result.
	 */
	void loginWithToken(Map<String, Object> map) {
		this.progressController.showProgress();
		((UnifiedModelInterface) PluginManager.getInstance(null).getService("basic_service"))
				.requestAccessToken(8, map, new ThirdPartyLoginCallback(this));
	}

	/**
	 * setTextIsSelectable exists from API 11, so on older devices the text stays unselectable.
	 */
	@SuppressLint("NewApi")
	private static void enableTextSelect(TextView tv) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			tv.setTextIsSelectable(true);
		}
	}

	/**
	 * setBackground exists from API 16; older versions get the equivalent setBackgroundDrawable.
	 * Passing null clears the background, which lets each EditText show its row's edit_background
	 * behind it.
	 */
	@SuppressLint("NewApi")
	static void setBackgroundCompat(View view, Drawable background) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(background);
		} else {
			view.setBackground(background);
		}
	}

	/**
	 * In login mode, prefills the name and password from LoginManager2's first stored account, and
	 * shows the dropdown arrow only when a name exists. In the other modes, writes a generated
	 * name and a random password and keeps the name in savedAccount. The fields it writes are
	 * created only by the login layout.
	 */
	final void fillAccountFields() {

		if (mode == MODE_LOGIN) {
			String firstName = LoginManager2.getInstance().getFirstName();
			if (!TextUtils.isEmpty(firstName)) {
				this.userNameInput.setText(firstName);
				this.dropdownArrow.setVisibility(View.VISIBLE);
			} else {
				this.userNameInput.setText("");
				this.dropdownArrow.setVisibility(View.INVISIBLE);
			}
			String firstPasswd = LoginManager2.getInstance().getFirstPasswd();
			if (!TextUtils.isEmpty(firstPasswd)) {
				this.passwordInput.setText(firstPasswd);
			} else {
				this.passwordInput.setText("");
			}
		} else {

			this.dropdownArrow.setVisibility(View.INVISIBLE);

			LoginManager2.getInstance();
			// Kept so that isAccountUnchanged can tell whether the user has edited the generated
			// name.
			savedAccount = LoginManager2.generateUsername();
			this.userNameInput.setText(savedAccount);
			LoginManager2.getInstance();
			String generateRandomString = LoginManager2.generateRandomString();
			this.passwordInput.setText(generateRandomString);
		}
	}

	/**
	 * Converts dp to pixels for this dialog's context; every size in setMode goes through here.
	 */
	private int dpToPx(float dp) {
		return DensityUtils.dpToPx(this.context, dp);
	}

	/**
	 * Returns the loader's string for the key. Callers that show or hide links test the result
	 * with TextUtils.isEmpty, which treats null and "" alike.
	 */
	private String getNullableStringID(String key) {
		return this.resourceLoader.getString(key);
	}

	Drawable getDrawable(String key) {
		return this.resourceLoader.getDrawable(key);
	}

	/**
	 * Switches on the clicked view's id. The mode cases rebuild the panel, the login button sends
	 * request type 1, and the dropdown case repeats the steps of showAccountDropdown.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		case ID_REGISTER_BUTTON:
			setMode(MODE_REGISTER);
			break;
		case ID_LOGIN_BUTTON:
			attemptLogin(0x1);
			break;
		case ID_REGISTER_NOW:
			// 0x2 while the generated account name is untouched, 0x4 once the user edited it
			int type = 0x1 | (!isAccountUnchanged() ? 0x4 : 0x2);
			// Worked values: an untouched name gives 1|2 = 3, an edited one 1|4 = 5. attemptLogin
			// passes this on as the request type.
			attemptLogin(type);
			break;
		case ID_CONTACT:
			setMode(MODE_CONTACT);
			break;
		case ID_SEND_CODE:
			requestRegisterCode();
			break;
		case ID_BACK:
			setMode(MODE_LOGIN);
			break;
		case ID_WECHAT:
			loginWithType("wechat");
			break;
		case ID_QQ:
			loginWithType("qq");
			break;
		case ID_DROPDOWN:
			Log.e("", "showSpinWindow");
			// With no saved accounts, a toast says so and the arrow keeps its current icon.
			if (LoginManager2.getInstance().getUserNames().size() == 0) {
				Toast.makeText(this.context, "您没有多余帐号", Toast.LENGTH_SHORT).show();
				return;
			}
			setBackgroundCompat(dropdownArrow, getDrawable("ic_down.png"));
			// The account count at first creation is passed only here. Later opens reuse the same
			// popup and just refresh its items.
			if (accountPopup == null) {
				accountPopup = new AccountPopupWindow(this.context, resourceLoader,
						LoginManager2.getInstance().getUserNames().size());
			}
			accountPopup.updateItems(LoginManager2.getInstance().getUserNames(), 0);
			// Listeners are replaced on each open, and each handler wraps this dialog.
			accountPopup.setListeners(new PickerIndexHandler(this), new PickerItemHandler(this));
			accountPopup.setOnDismissListener(new PopupDismissListener(this));
			// Matches the popup to the name field's measured width, which is known because the
			// dialog is on screen when the arrow is tapped.
			accountPopup.setWidth(accountInput.getWidth());
			accountPopup.showAsDropDown(accountInput);
		}
	}

	/**
	 * Same steps as the dropdown case in onClick: a toast when the list is empty, otherwise swap
	 * the arrow icon and show the refreshed popup under the account field.
	 */
	private void showAccountDropdown() {
		Log.e("", "showSpinWindow");
		if (LoginManager2.getInstance().getUserNames().size() == 0) {
			Toast.makeText(this.context, "您没有多余帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		setBackgroundCompat(dropdownArrow, getDrawable("ic_down.png"));
		if (accountPopup == null) {
			accountPopup = new AccountPopupWindow(this.context, resourceLoader,
					LoginManager2.getInstance().getUserNames().size());
		}
		accountPopup.updateItems(LoginManager2.getInstance().getUserNames(), 0);
		accountPopup.setListeners(new PickerIndexHandler(this), new PickerItemHandler(this));
		accountPopup.setOnDismissListener(new PopupDismissListener(this));
		accountPopup.setWidth(accountInput.getWidth());
		accountPopup.showAsDropDown(accountInput);
	}

	/**
	 * Asks for confirmation before removing the account at position in the popup's list. The alert
	 * is built on SdkContext's activity, not on this dialog's context. Confirm hands position to
	 * DialogConfirmListener; cancel has no listener, so it only closes the alert.
	 */
	void confirmDeleteAccount(final int position) {

		Activity activity = SdkContext.getInstance().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定删除当前帐号么");
		builder.setPositiveButton("确定", new DialogConfirmListener(this, position));
		builder.setNegativeButton("取消", null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same steps and effect as showAccountDropdown.
	 */
	private void toggleAccountDropdown() {
		Log.e("", "showSpinWindow");
		if (LoginManager2.getInstance().getUserNames().size() == 0) {
			Toast.makeText(this.context, "您没有多余帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		setBackgroundCompat(dropdownArrow, getDrawable("ic_down.png"));
		if (accountPopup == null) {
			accountPopup = new AccountPopupWindow(this.context, resourceLoader,
					LoginManager2.getInstance().getUserNames().size());
		}
		accountPopup.updateItems(LoginManager2.getInstance().getUserNames(), 0);
		accountPopup.setListeners(new PickerIndexHandler(this), new PickerItemHandler(this));
		accountPopup.setOnDismissListener(new PopupDismissListener(this));
		accountPopup.setWidth(accountInput.getWidth());
		accountPopup.showAsDropDown(accountInput);
	}

	/**
	 * True when the name field holds exactly the generated name. False after any edit, and also
	 * while savedAccount is still null, since equals(null) is false.
	 */
	final boolean isAccountUnchanged() {
		return this.userNameInput.getText().toString().equals(this.savedAccount);
	}

	private void loginWithType(String platform) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginType", platform);
		PluginManager pluginManager = PluginManager.getInstance(null);
		pluginManager.getService("ysdk_lib");
		Context context = this.context;
		new ThirdPartyTokenCallback(this);
	}

	/**
	 * The parameter here is the request type for requestAccessToken; the form is chosen by
	 * this.mode. The register path sends the typed phone, code and password with no local checks.
	 * The login path checks the name first; the password is not checked locally on either path.
	 */
	private void attemptLogin(int mode) {
		this.progressController.showProgress();
		if (this.mode == MODE_REGISTER) {
			// The register form sends the phone, SMS code and password typed into it, as
			// LoginDialog's page 7 does; the server names the account, so none is sent.
			Map<String, Object> form = new HashMap<String, Object>();
			form.put("key_user_passwd", registerPasswordInput.getText().toString());
			form.put("phone", accountInput.getText().toString());
			form.put("code", codeInput.getText().toString());
			getModelService().requestAccessToken(mode, form,
					new RegisterResultCallback(this, null, registerPasswordInput.getText().toString()));
			return;
		}
		String userName = this.userNameInput.getText().toString();
		String userPasswd = this.passwordInput.getText().toString();

		ValidationResult accountResult = new ValidationResult();
		accountResult.valid = false;

		if (TextUtils.isEmpty(userName)) {
			accountResult.message = getNullableStringID("login_dialog_name_tip_empty");
		} else if (userName.matches("[+-]?[1-9]+[0-9]*(\\.[0-9]+)?")) {
			accountResult.message = getNullableStringID("login_dialog_name_tip_isdigit");
		} else if (userName.length() < 5 | userName.length() > 32) {
			accountResult.message = getNullableStringID("login_dialog_name_tip_length");
		} else if (!userName.matches("([-@_a-zA-Z0-9]){5,32}$")) {
			accountResult.message = getNullableStringID("login_dialog_name_tip_punctuation");
		} else {
			accountResult.valid = true;
		}

		if (!accountResult.valid) {
			this.progressController.hideProgress();
			showTip(accountResult.message);
			LogUtils.e(this.TAG, accountResult.message);
			return;
		}

		PluginManager pluginManager = PluginManager.getInstance(null);
		UnifiedModelInterface ui = (UnifiedModelInterface) pluginManager.getService("basic_service");
		Map<String, Object> params = new HashMap<String, Object>();
		// The same name and password also go to RegisterResultCallback.
		params.put("key_user_name", userName);
		params.put("key_user_passwd", userPasswd);
		ui.requestAccessToken(mode, params, new RegisterResultCallback(this, userName, userPasswd));
	}

	/**
	 * Asks the server to send the phone typed into the register form an SMS code for registering;
	 * the outcome shows as a tip.
	 */
	private void requestRegisterCode() {
		String phone = this.accountInput.getText().toString();
		// An invalid phone stops here with a tip saying the format is wrong, and no request is
		// sent.
		if (!ValidateUtil.isPhoneNumber(phone)) {
			showTip("手机号格式不正确");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "register");
		// POSTs the phone with type "register". Success shows a notice that the code was sent;
		// failure shows the server's err_msg, and a null error shows nothing.
		HttpRequester.request("POST", "/v1/user/phone", params, 0, null, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				showTip("验证码发送成功，请注意查收");
			}

			@Override
			public void onFailure(ServerError error) {
				if (error != null) {
					showTip(error.err_msg);
				}
			}
		});
	}

	/**
	 * Reveals the tip row with msg. The tip stays visible until the next setMode builds a fresh,
	 * hidden one.
	 */
	final void showTip(String msg) {
		this.tipView.setText(msg);
		this.tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs the same four checks in the same order as attemptLogin, through isNumeric and
	 * containsInvalidChars. The message holds the tip for the first check that fails, or stays
	 * null when the name is valid.
	 */
	private ValidationResult validateAccountName(String accountName) {
		ValidationResult result = new ValidationResult();
		result.valid = false;
		if (TextUtils.isEmpty(accountName)) {
			result.message = getNullableStringID("login_dialog_name_tip_empty");
		} else if (isNumeric(accountName)) {
			result.message = getNullableStringID("login_dialog_name_tip_isdigit");
		} else if (accountName.length() < 5 | accountName.length() > 32) {
			result.message = getNullableStringID("login_dialog_name_tip_length");
		} else if (containsInvalidChars(accountName)) {
			result.message = getNullableStringID("login_dialog_name_tip_punctuation");
		} else {
			result.valid = true;
		}
		return result;
	}

	/**
	 * String.matches must match the whole string, so "12a" returns false.
	 */
	static boolean isNumeric(String str) {
		return str.matches("[+-]?[1-9]+[0-9]*(\\.[0-9]+)?");
	}

	/**
	 * True when any character is outside the allowed set or the length is outside 5–32, as with
	 * "user name" and its space.
	 */
	static boolean containsInvalidChars(String str) {
		return !str.matches("([-@_a-zA-Z0-9]){5,32}$");
	}

	/**
	 * Looks up basic_service on every call. The cast throws ClassCastException if the registered
	 * service is not a UnifiedModelInterface.
	 */
	private static UnifiedModelInterface getModelService() {
		PluginManager pluginManager = PluginManager.getInstance(null);
		return (UnifiedModelInterface) pluginManager.getService("basic_service");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports a cancel result (code 3) before super handles the key, once per press: the
		// repeats while the key is held report nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Result result = new Result();
			result.code = 3;
			result.err_msg = this.getNullableStringID("login_dialog_cancel");
			LoginManager2.getInstance();
			LoginManager2.notifyResult(result);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any exception from super.show() is caught and its stack trace printed, for example the
	 * BadTokenException Android throws when the context's window is gone. In that case the dialog
	 * is not shown and the caller gets no error.
	 */
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result of one name check. valid starts false, and message stays null until a check fails.
	 */
	final class ValidationResult {
		boolean valid;
		String message;
	}

	private void setPlugin(GamePlugin plugin) {
		this.plugin = plugin;
	}
}
