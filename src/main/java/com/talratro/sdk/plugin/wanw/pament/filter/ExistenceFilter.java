/*
 * Looks up the pay method's configKey in the item's pay-config map. A missing key, or a key mapped
 * to null, marks the method as filtered out.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Rejects a method the item has no pay config for.
 */
public final class ExistenceFilter {
	private final FilterContext context;
	private final Map<String, HashMap<String, Object>> payConfig;

	public ExistenceFilter(FilterContext context, Map<String, HashMap<String, Object>> payConfig) {
		this.context = context;
		this.payConfig = payConfig;
	}

	public boolean isFiltered() {
		return payConfig.get(context.payMethod.configKey) == null;
	}
}
