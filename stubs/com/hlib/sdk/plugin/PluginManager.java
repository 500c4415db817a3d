// Stand-in for the SDK host's plug-in registry: named plug-ins and services; a missing name throws.
package com.hlib.sdk.plugin;

import android.content.Context;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.plugin.interfaces.modelinterface.ThirdLoginModel;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static PluginManager instance;
    private final Map<String, Object> plugins = new HashMap<String, Object>();

    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void add(String name, Object plugin) {
        plugins.put(name, plugin);
    }

    public Object getPlugin(String name) {
        Object plugin = plugins.get(name);
        if (plugin == null) {
            throw new IllegalArgumentException("plugin not found: " + name);
        }
        return plugin;
    }

    public Object getService(String name) {
        return getPlugin(name);
    }

    public PluginEntry findPlugin(String name) {
        return new PluginEntry(getPlugin(name));
    }

    /** Starts the named sign-in plug-in; its answer goes to cb. */
    public void call(String name, RequestCallback cb) {
        ((ThirdLoginModel) getPlugin(name)).login(cb);
    }

    public static class PluginEntry {
        private final Object plugin;

        PluginEntry(Object plugin) {
            this.plugin = plugin;
        }

        public Object getPlugin() {
            return plugin;
        }
    }
}
