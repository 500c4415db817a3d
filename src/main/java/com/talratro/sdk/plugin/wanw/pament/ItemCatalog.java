/*
 * Parses hgod/items.json, an object keyed by item id, into Item beans with Gson and serves them by
 * id. load must run before findItem can find anything.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.google.gson.Gson;
import com.hlib.sdk.plugin.bean.Item;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 计费点管理：读取应用自带的 hgod/items.json，以商品 id 为键
 */
final class ItemCatalog {

	private final Map<String, Item> items = new HashMap<String, Item>();

	final void load() {
		try {
			JSONObject json = new JSONObject(ConfigLoader.read("items.json"));
			Gson gson = new Gson();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String id = keys.next();
				// Each value is turned back into text so Gson can bind it to Item.
				items.put(id, gson.fromJson(json.getJSONObject(id).toString(), Item.class));
			}
		} catch (JSONException e) {
			throw new RuntimeException("items.json can not be parsed", e);
		}
	}

	/**
	 * An id that was not in the file, or any id before load, gives null.
	 */
	final Item findItem(String identifier) {
		return items.get(identifier);
	}
}
