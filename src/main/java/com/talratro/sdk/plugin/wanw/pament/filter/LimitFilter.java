/*
 * Compares the price against the method's limit. For example, a limit of 30 rejects 50 but passes
 * 30, since only a strictly higher price is filtered.
 */
package com.talratro.sdk.plugin.wanw.pament.filter;

/**
 * Rejects a method when the price is above its limit; a limit of 0 takes any price.
 */
public final class LimitFilter {
	private final FilterContext context;
	private final double price;

	public LimitFilter(FilterContext context, double price) {
		this.context = context;
		this.price = price;
	}

	public boolean isFiltered() {
		return context.payMethod.limit > 0 && price > context.payMethod.limit;
	}
}
