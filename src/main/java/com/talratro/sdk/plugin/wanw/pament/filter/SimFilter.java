/*
 * Filters when the SIM info string handed in is null or empty; any other value passes.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import android.text.TextUtils;

/**
 * Rejects a method that needs a SIM card when the device has none.
 */
public final class SimFilter {
	private final String simInfo;

	public SimFilter(FilterContext context, String simInfo) {
		this.simInfo = simInfo;
	}

	public boolean isFiltered() {
		return TextUtils.isEmpty(simInfo);
	}
}
