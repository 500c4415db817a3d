/*
 * Runs one catalog item purchase through a single pay method. createOrderAndPay builds the order
 * params from the item's goods and may create a server order; payDirectly then calls the plugin
 * resolved in the constructor. Server errors and plugin results come back through
 * CreateOrderCallback and PayResultCallback and are handed on by postError and postResult.
 * payParams is the one map shared across these steps and sent to the plugin.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.GamePlugin;
import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.bean.Item;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.hlib.sdk.reslut.PluginListener;
import com.hlib.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

public final class SinglePayment {

	private static String TAG = "PaymentSingle";

	GamePlugin gamePlugin;

	private Activity activity;

	private AbstractPaymentPlugin plugin;

	private Item item;

	private Map<String, Object> extraParams;

	private String callbackUri;

	PayMethod payMethod;

	PluginListener listener;

	Map<String, Object> payParams;

	public SinglePayment(Activity activity,
			PayMethod payMethod, GamePlugin gamePlugin, Item item, Map<String, Object> extraParams,
			String callbackUri) {
		super();
		this.activity = activity;
		this.payMethod = payMethod;
		this.gamePlugin = gamePlugin;
		this.item = item;
		this.payParams = new HashMap<String, Object>();
		this.extraParams = extraParams;
		this.callbackUri = callbackUri;
		// The plugin is looked up once by pluginName and reused for getOrderOtherParams and onPay.
		this.plugin = (AbstractPaymentPlugin)PluginManager.getInstance(null)
						.getPlugin(this.payMethod.pluginName);

	}

	public final void setListener(PluginListener listener) {
		this.listener = listener;
	}

	/**
	 * 1. 创建订单 2. 支付
	 */
	public final void createOrderAndPay() {
		// 参数
		Item item = this.item;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("count", "1");
		params.put("name", item.goods.name);
		params.put("price", item.goods.price + "");
		params.put("description", item.goods.description);
		// This overwrites the "1" set above, so the goods count is what is sent; a count of 3
		// gives "3".
		params.put("count", item.goods.count + "");

		if (this.extraParams != null && this.extraParams.containsKey("redirect_uri")) {
			params.put("redirect_uri", this.extraParams.get("redirect_uri"));
		}

		AbstractCooperate.PayParam param =
				new AbstractCooperate.PayParam(payMethod.payType, payMethod.appKey);
		// 准备必要参数
		param.otherParams = this.plugin
				.getOrderOtherParams(this.item.payConfig.get(this.payMethod.configKey));

		// payParams receives the order params before any server call, so CreateOrderCallback only
		// has to add the server order id.
		this.payParams.putAll(params);

		// 是否需要在服务端创建订单
		if (this.payMethod.useServerOrder) {
			this.gamePlugin.createOrder(params,
					this.callbackUri, param, new CreateOrderCallback(this));
		} else {
			// 直接请求支付
			payDirectly();
		}
	}

	final void payDirectly() {

		// The method's configKey selects this item's pay config, which goes into payParams under
		// key_pay_config just before onPay.
		HashMap<String, Object> payConfig = this.item.payConfig.get(this.payMethod.configKey);
		this.payParams.put("key_pay_config", payConfig);

		plugin.onPay(this.activity, this.payParams, new PayResultCallback(this));
	}

	static void postError(final SinglePayment payment, final ServerError err) {

		GamePlugin.post(new PayErrorRunnable(payment, err));
	}

	static void postResult(final SinglePayment payment, final Result result) {

		GamePlugin.post(new PayResultRunnable(payment, result));
	}

}
