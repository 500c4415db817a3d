/*
 * Reads hgod/pay_methods.json, a JSON array, into PayMethod objects once, in the constructor. It
 * keeps them in file order in a mutable list.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.content.Context;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.hlib.sdk.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 支付接口管理：读取应用自带的 hgod/pay_methods.json
 */
final class PayMethodStore {

	private final ArrayList<PayMethod> methods;

	PayMethodStore(Context context) {
		methods = new ArrayList<PayMethod>(Arrays.asList(
				new Gson().fromJson(ConfigLoader.read(context, "pay_methods.json"), PayMethod[].class)));
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up for every later caller.
	 */
	final ArrayList<PayMethod> getMethods() {
		return methods;
	}
}
