// Stand-in for the SDK host's plug-in factory: creates plug-ins by class name into the PluginManager registry.
package com.hlib.sdk.plugin;

import android.content.Context;

import java.lang.reflect.Method;

public class PluginFactory {
    private static PluginFactory instance;

    public static PluginFactory getInstance(Context context) {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /** Creates the plug-in through its static getInstance() where it has one, else its no-arg constructor. */
    public Object create(String name, String className) throws Exception {
        Class<?> cls = Class.forName(className);
        Object plugin;
        try {
            Method getInstance = cls.getMethod("getInstance");
            plugin = getInstance.invoke(null);
        } catch (NoSuchMethodException e) {
            plugin = cls.getConstructor().newInstance();
        }
        PluginManager.getInstance(null).add(name, plugin);
        return plugin;
    }

    public Object getPlugin(String name) {
        return PluginManager.getInstance(null).getPlugin(name);
    }
}
