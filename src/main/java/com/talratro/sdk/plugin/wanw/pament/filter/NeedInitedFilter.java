/*
 * Asks PluginManager for the method's plugin by pluginName. A null plugin, or any exception during
 * the lookup, counts as filtered.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import com.hlib.sdk.plugin.PluginManager;

/**
 * Rejects a method whose pay plugin the host has not created.
 */
public final class NeedInitedFilter {
	private final FilterContext context;

	public NeedInitedFilter(FilterContext context) {
		this.context = context;
	}

	public boolean isFiltered() {
		try {
			return PluginManager.getInstance(null).getPlugin(context.payMethod.pluginName) == null;
		} catch (Exception e) {
			return true;
		}
	}
}
