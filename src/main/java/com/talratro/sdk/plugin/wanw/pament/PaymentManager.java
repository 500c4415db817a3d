/*
 * Singleton that runs charges and product purchases and holds the state its helper callbacks
 * share: the chosen payMethod, cooperate partner, loading view and lastResult. Construction loads
 * the pay method store, string resources, config and item catalog from the SDK context, so
 * SdkManager must have a context before the first getInstance call. charge checks price and login,
 * then posts either a direct ChargeRunnable or a method-selection runnable; both reach
 * invokePayment, which first creates a server order when the method asks for one. purchaseProduct
 * instead looks up a catalog item and hands it either to the operator's plugin or to a
 * SinglePayment.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talratro.sdk.plugin.wanw.GamePlugin;
import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.hlib.sdk.lib.callback.ChargeHandler;
import com.hlib.sdk.lib.internal.ResourceManager;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.log.Logger;
import com.hlib.sdk.lib.widget.LoadingDialog;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.bean.Item;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付管理器
 */
public final class PaymentManager {

	private static final String TAG = "PaymentManager";

	/**
	 * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
	 * manager to other threads.
	 */
	private static volatile PaymentManager instance = null;

	/**
	 * Zero-length array used only as the monitor for the synchronized block in getInstance.
	 */
	private static byte[] LOCK = new byte[0];

	// 当前选择的支付方式
	PayMethod payMethod;
	
	private GamePlugin gamePlugin;
	// 支付接口管理
	private PayMethodStore payMethodStore;
	// 资源管理
	private ResourceManager resourceManager;
	// 计费点管理
	private ItemCatalog itemCatalog;
	// 合作商
	AbstractCooperate cooperate;

	// 计费回调
	ChargeHandler chargeCallback;

	// 选择支付方式窗口
	PaymentDialog methodSelector;

	// 创建订单时的加载框
	LoadingDialog loadingView;

	/**
	 * Outcome of the latest charge payment. ChargeRunnable resets it to null, and ChargeCallback
	 * or ChargeResultCallback sets it when a result arrives.
	 */
	Result lastResult;

	/**
	 * The unlocked test skips locking once the instance exists. The second test, made under the
	 * lock, stops two first callers from each building a manager.
	 */
	public static PaymentManager getInstance() {

		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new PaymentManager();
				}
			}
		}
		return instance;
	}

	private PaymentManager() {

		Context context = SdkManager.getInstance().getContext();
		
		this.payMethodStore = new PayMethodStore(context);

		// The resource file must be registered and loaded here before getString works, and charge
		// and purchaseProduct read their error messages through getString.
		this.resourceManager = new ResourceManager(context);
		this.resourceManager.register("hgod/user", "string", new String[] { "values.xml" });
		this.resourceManager.load();

		ConfigLoader.init(context);

		itemCatalog = new ItemCatalog();
		itemCatalog.load();
	}

	/***
	 * 设置游戏内插件实例，同时初始化支付管理
	 * 
	 * @param plugin
	 *            游戏内插件实例
	 */
	public final void setGamePlugin(GamePlugin plugin) {

		// Must be set before purchaseProduct, which calls gamePlugin.makeToast on its error paths
		// and passes gamePlugin to SinglePayment.
		this.gamePlugin = plugin;
		
		MethodsSyncer.filterEnabledMethods();

		MethodsSyncer.syncPayList();
	}

	/***
	 * 充值
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param params
	 *            计费点参数
	 */
	public final void charge(Activity activity, Map<String, Object> params) {

		// An empty or missing price fails the charge with code 2 through the cooperate partner. This
		// check runs before the login check, and no runnable is posted.
		if (params.get("price") == null || TextUtils.isEmpty(params.get("price").toString())) {
			Log.e(TAG, getString("payment_dialog_order_price_err"));
			Result result = new Result();
			result.code = 2;
			result.err_msg = (getString("payment_dialog_order_price_err"));
			this.cooperate.onChargeCallBack(result);
			return;
		}

		// Login is checked only after the price passes. A charge by a user who is not logged in
		// ends with code 2 and the not-logged-in message, and nothing is posted.
		if (!SdkManager.getInstance().isLoggedIn()) {
			Log.e(TAG, getString("payment_status_info_not_login"));
			Result result = new Result();
			result.code = 2;
			result.err_msg = (getString("payment_status_info_not_login"));
			this.cooperate.onChargeCallBack(result);
			return;
		}

		MethodsSyncer methodsSyncer = new MethodsSyncer();
		ArrayList<PayMethod> sortedMethods = methodsSyncer.getSortedMethods();

		// 检查是否指定第三方支付插件，如果是，直接调起，否则显示选择支付方式窗口
		String customPluginName = SdkManager.getInstance().getConfig("customPayPlugin");
		// With a custom plugin configured, the first method in sorted order is charged without the
		// dialog, so the sort order alone decides which method is used.
		if (!TextUtils.isEmpty(customPluginName)) {
			PayMethod payMethod = sortedMethods.get(0);
			// 直接调起支付
			GamePlugin.post(new ChargeRunnable(this, activity, params, payMethod));
		} else {
			// 弹出选择支付方式窗口
			GamePlugin.post(new ChargeWithMethodsRunnable(this, activity, sortedMethods, params));
		}
	}

	/***
	 * 充值，已知支付方式
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param params
	 *            计费点参数
	 * @param payMethod
	 *            支付方式
	 */
	private void chargeWithMethod(Activity activity, PayMethod payMethod, Map<String, Object> params) {

		GamePlugin.post(new ChargeRunnable(this, activity, params, payMethod));
	}

	/***
	 * 充值，根据计费点可用的支付方式，弹出支付方式选择窗口
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param params
	 *            计费点参数
	 * @param payMethods
	 *            可用的支付方式
	 */
	private void chargeWithMethods(Activity activity, Map<String, Object> params, ArrayList<PayMethod> payMethods) {

		GamePlugin.post(new ChargeWithMethodsRunnable(this, activity, payMethods, params));
	}

	/***
	 * 发起支付，需要时先创建服务端订单
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param params
	 *            计费点参数
	 * @param payMethod
	 *            支付方式
	 */
	void invokePayment(Activity activity, Map<String, Object> params, final PayMethod payMethod, ResultHandler callback) {
		// Each call gets a new payParams map, separate from params. On the server-order path it
		// stays empty until OrderCallback fills it.
		Map<String, Object> payParams = new HashMap<String, Object>();
		// With useServerOrder, a loading view is posted and cooperate.createOrder runs, so
		// setCooperate must have been called first; OrderCallback then hides the view and calls
		// the plugin. Otherwise the plugin named by pluginName is paid at once with a copy of
		// params.
		if (payMethod.useServerOrder) {

			GamePlugin.post(new ShowLoadingRunnable(this, activity));
			
			AbstractCooperate.PayParam param = new AbstractCooperate.PayParam(payMethod.payType,
					payMethod.appKey);

			cooperate.createOrder(params, param, 
					new OrderCallback(this, callback, params, payMethod, payParams, activity));

		} else {

			AbstractPaymentPlugin paymentPlugin = (AbstractPaymentPlugin) PluginManager.getInstance(null)
					.getPlugin(payMethod.pluginName);

			payParams.putAll(params);
			paymentPlugin.onPay(activity, payParams, callback);
		}
	}

	private void showLoading(final Activity activity) {

		GamePlugin.post(new ShowLoadingRunnable(this, activity));
	}

	/**
	 * HideLoadingRunnable is posted only while chargeCallback is set; when it is null, nothing is
	 * posted.
	 */
	void hideLoading() {

		if (chargeCallback != null) {
			GamePlugin.post(new HideLoadingRunnable(this));
		}
	}

	/***
	 * 获取可用支付方式
	 * 
	 * @return 可用支付方式集合
	 */
	public final ArrayList<PayMethod> getPayMethods() {
		return this.payMethodStore.getMethods();
	}

	// 获取字符串
	final String getString(String key) {

		return resourceManager.getString(key);
	}

	// 设置合作商
	public final void setCooperate(AbstractCooperate cooperate) {
		this.cooperate = cooperate;
	}

	/**
	 * Resolves the identifier through the item catalog and routes the purchase by operator. Every
	 * early exit reports to the listener only when the listener is non-null.
	 */
	public final void purchaseProduct(final Activity activity,
			final String identifier, final Map<String, Object> extraParams,
			final String callbackUri, final PluginListener listener) {

		Log.i(TAG, "purchaseProduct");
		Log.i(TAG, "identifier=" + identifier);

		// 通过 ItemCatalog 获取计费点
		final Item usingItem = itemCatalog.findItem(identifier);
		// An unknown identifier ends with a toast and, when a listener is given, a Result with
		// code 2 that carries the same message.
		if (usingItem == null) {
			// 没有找到计费点
			final String message = getString("payment_item_not_found");
			gamePlugin.makeToast(message);
			if (listener != null) {
				listener.onFinished(new Result(2, message));
			}
			Logger.log(TAG, "not item identifier:" + identifier);
			return;
		}
		// 非 hgod 运营时，使用合作商的计费界面
		if(!SdkManager.getInstance().getOperator().equals("hgod")){
			this.chargeByCooperate(activity,extraParams,usingItem,callbackUri,listener);
			return;
		}

		// 检索可用支付列表
		MethodsSyncer methodsSyncer = new MethodsSyncer();
		ArrayList<PayMethod> payMethodsForItem = methodsSyncer.filterMethods(usingItem); // 有效支付方式

		// filterMethods keeps only the methods usable for this item. An empty list ends like a
		// missing item, with a toast and code 2.
		if (payMethodsForItem.size() == 0) {
			String message = getString("payment_method_not_found");
			gamePlugin.makeToast(message);
			if (listener != null) {
				listener.onFinished(new Result(2, message));
			}
			return;
		}

		// 使用第一个可用的支付方式
		PayMethod nextMethod = payMethodsForItem.get(0);

		Log.i(TAG, "enter pay method is " + nextMethod.appKey);

		// The listener is set before createOrderAndPay, because without a server order that call
		// goes straight on to the plugin's onPay.
		SinglePayment singlePayment = new SinglePayment(activity,
				nextMethod, gamePlugin, usingItem, extraParams, callbackUri);
		singlePayment.setListener(listener);
		singlePayment.createOrderAndPay();

	}

	private void chargeByCooperate(Activity activity, Map<String, Object> extraParams,
			Item usingItem, String callbackUri, PluginListener listener) {
		// The SDK receives a ChargeListener wrapping the caller's listener before the charge view
		// opens. The item's count, name, price and description then overwrite those keys in
		// extraParams, which must be non-null and mutable; a price of 6 is stored as "6".
		SdkManager.getInstance().setChargeListener(new ChargeListener(this, listener));
		AbstractCooperate cooperate =
				(AbstractCooperate)PluginManager.getInstance(null).getPlugin(SdkManager.getInstance().getOperator());
		extraParams.put("count", "" + usingItem.goods.count);
		extraParams.put("name", usingItem.goods.name);
		extraParams.put("price", "" + usingItem.goods.price);
		extraParams.put("description", usingItem.goods.description);
		cooperate.showChargeView(activity, extraParams, callbackUri);
	}

	private static AbstractCooperate getCooperate() {
		return (AbstractCooperate)PluginManager.getInstance(null).getPlugin(SdkManager.getInstance().getOperator());
	}

	/**
	 * Adds the alipay config value to original only when the current payMethod has payType 1 and
	 * the value is neither empty nor the text "null". In every other case the same map comes back
	 * unchanged.
	 */
	public final Map<String, Object> addAlipayParams(Map<String, Object> original) {
		if (payMethod == null) {
			Log.e(TAG, "mPayMethod is null");
		} else if (payMethod.payType == 1) {
			String alipayLogin = SdkManager.getInstance().getConfig("alipay");
			if (!TextUtils.isEmpty(alipayLogin) && !alipayLogin.equals("null")) {
				original.put("alipay", alipayLogin);
			}
		}

		return original;
	}

}
