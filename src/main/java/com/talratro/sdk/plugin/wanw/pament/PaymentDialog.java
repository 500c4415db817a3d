/*
 * Shows a full-screen payment picker: a title bar with a back link, then a content area that shows
 * either the order (price, the user's client name and one item per payment method) or a result
 * screen. Tapping a method hands its PayMethod to the registered ItemClickListener and leaves the
 * dialog open. The caller later reports the outcome through onPaymentResult, which stores a status
 * text and rebuilds the content area. Resources must be loaded before any view is built, because
 * every text and image comes from the ResourceLoader. Back handling opens an exit confirmation
 * until a payment has succeeded.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.talratro.sdk.plugin.wanw.bound.PhoneBoundDialog;
import com.talratro.sdk.plugin.wanw.login.TextHintLayout;
import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.util.DensityUtil;
import com.hlib.sdk.lib.util.DrawableUtil;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 支付选择界面
 */
public class PaymentDialog extends Dialog implements View.OnClickListener {

    /**
     * State codes passed to showState; each one picks which section is built into contentLayout.
     */
    private final int STATE_PAY = 0;

    private final int STATE_SUCCESS = 1;

    private final int STATE_FINISHED = 2;

    /**
     * View ids for the two fixed buttons, so onClick can tell them apart with getId; payment items
     * get no id and are recognized by their tag instead.
     */
    private static final int BACK_BUTTON_ID = 0x2301;

    private static final int CONFIRM_BUTTON_ID = 0x2302;

    private int selectedIndex;

    /**
     * Set by onPaymentResult just before showState, and shown as the heading of the result
     * section.
     */
    private String statusText;

    private Context context;

    private LinearLayout rootLayout;

    private LinearLayout contentLayout;

    private ResourceLoader resources;

    /**
     * Each entry becomes one clickable item, in list order, every time the order section is built.
     */
    private ArrayList<PayMethod> payMethods;

    /**
     * Only the "price" key is read here, by both the order and the result sections.
     */
    private Map<String, Object> orderParams;

    /**
     * May stay null; a tapped payment item is then not forwarded, and the click falls through to
     * the id switch, where no case matches.
     */
    private ItemClickListener itemClickListener;

    // 默认开启短代计费
    private boolean smsEnabled = true;

    /**
     * Becomes true only when the result code is 1; after that the hardware back key gets the
     * default dialog handling instead of the exit confirmation.
     */
    private boolean paid = false;

    /**
     * @param context     上下文
     * @param payMethods  支付方式
     * @param orderParams 订单参数
     */
    public PaymentDialog(Context context, ArrayList<PayMethod> payMethods, Map<String, Object> orderParams) {
        // Uses a translucent, title-less, full-screen theme, so the layout supplies its own
        // background and title bar.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Only the literal "false", in any letter case, turns SMS billing off; a missing key or
        // any other value keeps the default of true, and equalsIgnoreCase returns false for null.
        if ("false".equalsIgnoreCase(SdkManager.getInstance().getConfig("smsEnable"))) {
            smsEnabled = false;
        }
        this.context = context;
        this.payMethods = payMethods;
        this.orderParams = orderParams;
        // 加载资源
        resources = new ResourceLoader(context);
        // Registration and load() must finish before buildLayout, because getText and getDrawable
        // read from this loader.
        resources.registerDrawables("hgod/user", new String[]{"drawable"});
        resources.registerValues("hgod/user", "string", new String[]{"values.xml"});
        resources.load();
        // 初始化界面
        buildLayout();
        // 设置界面
        setContentView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the vertical root with the background, the title bar and an empty content container,
     * then fills the container with the order section.
     */
    private void buildLayout() {
        this.rootLayout = new LinearLayout(context);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        setViewBackground(this.rootLayout, getDrawable("pay_background.png"));
        // 标题
        RelativeLayout titleLayout = new RelativeLayout(context);
        // The title bar gets an id so the content area's BELOW rule can refer to it; the icon's id
        // is used by the title text's RIGHT_OF rule.
        titleLayout.setId(0x55066000);
        setViewBackground(titleLayout, DrawableUtil.createRoundRect(0xFFE1E1E1, 5));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(50));
        rootLayout.addView(titleLayout, titleLayoutParams);
        {
            // 左边图标
            ImageView imageView = new ImageView(context);
            imageView.setId(0x55066001);
            imageView.setImageDrawable(getDrawable("title_icon.png"));
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(32), dp(31));
            iconParams.setMargins(dp(22), 0, 0, 0);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleLayout.addView(imageView, iconParams);

            // 标题
            TextView title = new TextView(context);
            title.setText(getText("payment_dialog_title"));
            title.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleParams.addRule(RelativeLayout.RIGHT_OF, 0x55066001);
            titleParams.leftMargin = dp(4);
            titleLayout.addView(title, titleParams);

            // 返回按钮
            TextView back = new TextView(context);
            // Routed through onClick, where BACK_BUTTON_ID opens the exit confirmation whether or
            // not payment has succeeded.
            back.setOnClickListener(this);
            back.setId(BACK_BUTTON_ID);
            back.setText(getText("dialog_back"));
            back.setTextColor(0xFF10AFF1);
            RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            backParams.rightMargin = dp(15);
            backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            backParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleLayout.addView(back, backParams);
        }

        // 订单信息
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams orderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orderLayoutParams.addRule(RelativeLayout.BELOW, 0x55066000);
        rootLayout.addView(contentLayout, orderLayoutParams);

        // Every dialog starts on the payment picker; the other states come only from
        // onPaymentResult.
        showState(STATE_PAY);
    }

    /**
     * Clears the container first so each call replaces the previous section instead of stacking a
     * new one below it. SUCCESS and FINISHED build the same layout and differ only in statusText;
     * any other value leaves the container empty.
     */
    private void showState(int state) {
        // 清除所有view
        contentLayout.removeAllViews();

        switch (state) {
            case STATE_PAY:
                buildOrderSection(contentLayout);
                break;
            case STATE_SUCCESS:
                buildResultSection(contentLayout, statusText);
                break;
            case STATE_FINISHED:
                buildResultSection(contentLayout, statusText);
                break;
            default:
                break;
        }
    }

    /**
     * Builds two label/value rows (price, then game name) and a centered horizontal row of payment
     * items from payMethods.
     */
    private void buildOrderSection(LinearLayout layout) {
        Context context = this.context;
        // 价格
        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        priceRow.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams priceRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceRowParams.setMargins(0, dp(25), 0, 0);
        layout.addView(priceRow, priceRowParams);

        // 价格标题
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setText(getText("payment_dialog_order"));
        setViewBackground(title, DrawableUtil.createRoundRect(0xFFD9D3CA, 10));
        LinearLayout.LayoutParams priceTitleParams = new LinearLayout.LayoutParams(dp(75), dp(31));
        priceRow.addView(title, priceTitleParams);

        // 价格数值
        TextView price = new TextView(context);
        price.setTextColor(Color.BLACK);
        price.setPadding(dp(5), 0, 0, 0);
        price.setGravity(Gravity.CENTER_VERTICAL);
        // The price object is joined by string concatenation with the currency suffix text from
        // resources.
        price.setText(orderParams.get("price") + getText("pay_yuan"));
        setViewBackground(price, DrawableUtil.createRoundRect(0xFFDCDCDC, 10));
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(dp(180), dp(31));
        priceParams.leftMargin = dp(7);
        priceRow.addView(price, priceParams);

        // 游戏标题
        LinearLayout gameNameRow = new LinearLayout(context);
        gameNameRow.setOrientation(LinearLayout.HORIZONTAL);
        gameNameRow.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams gameNameRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gameNameRowParams.setMargins(0, dp(13), 0, 0);
        layout.addView(gameNameRow, gameNameRowParams);

        // 游戏名标题
        TextView gameNameTitle = new TextView(context);
        gameNameTitle.setTextColor(Color.BLACK);
        gameNameTitle.setGravity(Gravity.CENTER);
        gameNameTitle.setText(getText("payment_dialog_game_name"));
        setViewBackground(gameNameTitle, DrawableUtil.createRoundRect(0xFFD9D3CA, 10));
        LinearLayout.LayoutParams gameNameTitleParams = new LinearLayout.LayoutParams(dp(75), dp(31));
        gameNameRow.addView(gameNameTitle, gameNameTitleParams);

        // 游戏名内容
        UserInfo userInfo = (UserInfo) SdkManager.getInstance().getUserInfo();
        TextView gameName = new TextView(context);
        gameName.setTextColor(Color.BLACK);
        gameName.setPadding(dp(5), 0, 0, 0);
        gameName.setGravity(Gravity.CENTER_VERTICAL);
        gameName.setText(userInfo.clientName);
        setViewBackground(gameName, DrawableUtil.createRoundRect(0xFFDCDCDC, 10));
        LinearLayout.LayoutParams gameNameParams = new LinearLayout.LayoutParams(dp(180), dp(31));
        gameNameParams.leftMargin = dp(7);
        gameNameRow.addView(gameName, gameNameParams);

        // 渠道列表
        LinearLayout methodRow = new LinearLayout(context);
        methodRow.setOrientation(LinearLayout.HORIZONTAL);
        methodRow.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams methodRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        methodRowParams.setMargins(0, dp(55), 0, 0);
        layout.addView(methodRow, methodRowParams);

        // For three methods the left margins are 0, 23 and 23 dp: the first item has none, and
        // each later one is spaced from the one before it.
        for (int i = 0; i < payMethods.size(); i++) {
            PayMethod payMethod = payMethods.get(i);
            String name = payMethod.name;
            String icon = payMethod.icon;
            // 条目
            OrderItemView orderItemView = new OrderItemView(context);
            // The PayMethod tag is what onClick checks to tell a payment item from the buttons.
            orderItemView.setTag(payMethod);
            // The icon field is used as a drawable name in the resource loader.
            orderItemView.setIcon(getDrawable(icon));
            orderItemView.setLabel(name);
            orderItemView.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (payMethods.size() >= 2) {
                if (i > 0)
                    params.leftMargin = dp(23);
            }
            methodRow.addView(orderItemView, params);
        }

    }

    /**
     * Builds a rounded summary card with price and game name, then the given title and a confirm
     * button, each added straight to the container below the card.
     */
    private void buildResultSection(LinearLayout layout, String title) {
        Context context = this.context;
        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        setViewBackground(verticalLayout, DrawableUtil.createRoundRect(0xFFDFDFDF, 5));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp(25), dp(15), dp(25), 0);
        layout.addView(verticalLayout, layoutParams);

        // 价格
        TextView price = new TextView(context);
        price.setTextColor(Color.BLACK);
        // The price is inserted into the resource string with String.format, so that string is
        // expected to carry a format specifier.
        price.setText(String.format(getText("payment_dialog_order_price"), orderParams.get("price")));
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.setMargins(dp(25), dp(24), 0, 0);
        verticalLayout.addView(price, priceParams);

        // 游戏名
        UserInfo userInfo = (UserInfo) SdkManager.getInstance().getUserInfo();
        TextView gameName = new TextView(context);
        gameName.setTextColor(Color.BLACK);
        // Label and client name are joined with a full-width colon.
        gameName.setText(getText("payment_dialog_game_name") + "：" + userInfo.clientName);
        LinearLayout.LayoutParams gameNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gameNameParams.setMargins(dp(25), dp(14), 0, dp(27));
        verticalLayout.addView(gameName, gameNameParams);

        // 标题
        TextView resultTitle = new TextView(context);
        resultTitle.setText(title);
        resultTitle.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams resultTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultTitleParams.topMargin = dp(25);
        resultTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(resultTitle, resultTitleParams);

        // 按钮
        TextHintLayout button = new TextHintLayout(context);
        // The id sends a tap to the CONFIRM_BUTTON_ID case in onClick.
        button.setId(CONFIRM_BUTTON_ID);
        button.setOnClickListener(this);
        // Background is a state-list drawable built from two rounded rectangles in different
        // greens.
        button.setBackgroundDrawable(DrawableUtil.createStateList(DrawableUtil.createRoundRect(0xFF87C227, 10), DrawableUtil.createRoundRect(0xFF78AE22, 10)));
        button.setText(getText("back_to_game"));
        button.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(243), dp(45));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = dp(30);
        layout.addView(button, params);

    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older devices use
     * setBackgroundDrawable; the annotation keeps lint from flagging the newer call.
     */
    @SuppressLint("NewApi")
    private static void setViewBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Converts a dp value to pixels through DensityUtil, using this dialog's context for the
     * screen density.
     */
    private int dp(float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }


    private String getText(String name) {
        return resources.getString(name);
    }


    private Drawable getDrawable(String name) {
        return resources.getDrawable(name);
    }

    /**
     * Any exception thrown while showing is caught and printed, so the caller never sees it; in
     * that case the dialog just does not appear.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is checked before the id: a PayMethod tag with a listener set is forwarded and
        // handled there, and the dialog stays open for the caller to update.
        Object tag = v.getTag();
        if (tag != null && tag instanceof PayMethod && itemClickListener != null) {
            itemClickListener.onItemClick((PayMethod) tag);
            return;
        }
        switch (v.getId()) {
            case CONFIRM_BUTTON_ID:
                // The dialog is dismissed first; then, if SMS billing is on and the user's phone
                // is empty, a phone-binding dialog opens on the same context.
                dismiss();
                UserInfo userInfo = (UserInfo) SdkManager.getInstance().getUserInfo();
                // 如果开启短代并且手机号为空
                if (smsEnabled && TextUtils.isEmpty(userInfo.phone)) {
                    new PhoneBoundDialog(context, null).show();
                }
                break;
            case BACK_BUTTON_ID:
                showExitConfirm();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Before a successful payment, the back key is consumed and opens the exit confirmation;
        // after it, or for any other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !paid) {
            showExitConfirm();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void showExitConfirm() {
        // The confirmation gets this dialog, the context and the loaded resources.
        new ExitConfirmDialog(this, context, resources).show();
    }

    public final void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Code 1 marks the payment as done and shows the success text, and code 0 shows the finished
     * text. Any other code, for example -1, rebuilds the payment picker with fresh items and
     * leaves statusText and paid unchanged.
     */
    public final void onPaymentResult(Result paymentResult) {
        switch (paymentResult.code) {
            case 1:
                paid = true;
                statusText = getText("payment_status_info_succeeded");
                showState(STATE_SUCCESS);
                break;
            case 0:
                statusText = getText("payment_status_info_finished");
                showState(STATE_FINISHED);
                break;
            default:
                showState(STATE_PAY);
                break;
        }
    }

    /**
     * Callback for a tapped payment item; it receives the PayMethod stored in that item's tag.
     */
    public interface ItemClickListener {
        void onItemClick(PayMethod payMethod);
    }

}
