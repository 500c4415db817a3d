/*
 * Holds the PayMethod under check; the filters in this package read its configKey, limit and
 * pluginName.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;

/**
 * The pay method a filter checks.
 */
public final class FilterContext {
	final PayMethod payMethod;

	public FilterContext(PayMethod payMethod) {
		this.payMethod = payMethod;
	}
}
