/*
 * Reads the active network from ConnectivityManager through the given Context. No active network,
 * or one that is not connected, filters the method, whichever method it is.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Rejects a method when the device is offline.
 */
public final class NetworkFilter {
	private final Context appContext;

	public NetworkFilter(FilterContext context, Context appContext) {
		this.appContext = appContext;
	}

	public boolean isFiltered() {
		NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}
