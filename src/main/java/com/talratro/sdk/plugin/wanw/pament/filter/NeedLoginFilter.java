/*
 * Filters whenever SdkManager reports no logged-in user; the pay method plays no part in the
 * check.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import com.hlib.sdk.lib.internal.SdkManager;

/**
 * Rejects a method that needs a logged-in user when nobody is logged in.
 */
public final class NeedLoginFilter {

	public NeedLoginFilter(FilterContext context) {
	}

	public boolean isFiltered() {
		return !SdkManager.getInstance().isLoggedIn();
	}
}
