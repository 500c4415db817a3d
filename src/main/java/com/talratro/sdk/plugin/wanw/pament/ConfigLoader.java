/*
 * Loads a whole text asset from hgod/ as a UTF-8 string. init must store a Context before the
 * one-argument read can work, while the two-argument read brings its own Context.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the payment config files the app ships under assets/hgod.
 */
final class ConfigLoader {

	/**
	 * Set only by init. read(name) dereferences it, so calling read(name) before init throws
	 * NullPointerException.
	 */
	private static Context context;

	static void init(Context context) {
		ConfigLoader.context = context;
	}

	static String read(String name) {
		return read(context, name);
	}

	static String read(Context context, String name) {
		try (InputStream in = context.getAssets().open("hgod/" + name)) {
			// The \\A delimiter matches only at the start of input, so next() returns the entire
			// stream as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new RuntimeException(name + " can not be read", e);
		}
	}
}
