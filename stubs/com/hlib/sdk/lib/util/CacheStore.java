// Stand-in for the host SDK's persistent key/value cache: a properties file in the SDK context's files dir.
package com.hlib.sdk.lib.util;

import com.hlib.sdk.lib.internal.SdkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CacheStore {
    private static File file() {
        return new File(SdkManager.getInstance().getContext().getFilesDir(), "hgod_cache.properties");
    }

    private static Properties load() {
        Properties props = new Properties();
        File cacheFile = file();
        if (cacheFile.exists()) {
            try (FileInputStream in = new FileInputStream(cacheFile)) {
                props.load(in);
            } catch (IOException e) {
                LogUtil.error("CacheStore", "read " + cacheFile, e);
            }
        }
        return props;
    }

    public static synchronized void put(String key, String value) {
        Properties props = load();
        props.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file())) {
            props.store(out, null);
        } catch (IOException e) {
            LogUtil.error("CacheStore", "write " + key, e);
        }
    }

    /** The stored value, or null when the key was never put. */
    public static synchronized String get(String key) {
        return load().getProperty(key);
    }
}
