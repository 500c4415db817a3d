/*
 * A plain data bean for one payment method, whose public fields are filled by whatever reads the
 * JSON file. Its natural order sorts methods by priority, highest first, so sorting a list puts
 * the preferred method at the head.
 */
package com.talratro.sdk.plugin.wanw.bean;

/**
 * 支付方式，由 hgod/pay_methods.json 读入，优先级由服务端支付列表下发
 */
public final class PayMethod implements Comparable<PayMethod> {
	public int id;
	// 显示名称
	public String name;
	public int priority;
	public boolean enabled;
	public boolean fallback;
	public boolean simRequired;
	public boolean checkNetwork;
	public boolean needInit;
	public boolean needLogin;
	// 支付插件名
	public String pluginName;
	public int payType;
	public String appKey;
	// 计费点 payConfig 中的键
	public String configKey;
	public boolean useServerOrder;
	public boolean abnormityEnabled;
	// 图标文件名，位于 hgod/user/drawable
	public String icon;
	// 单笔最高金额，0 表示不限
	public double limit;

	/**
	 * Higher priority sorts first.
	 */
	@Override
	public int compareTo(PayMethod o) {
		// Example: if this has priority 5 and o has 2, the result is 2 - 5 = -3, so this sorts
		// before o. Equal priorities give 0.
		return o.priority - priority;
	}
}
