// Stand-in for the host SDK's string-only resource manager; shares ResourceLoader's values parsing.
package com.hlib.sdk.lib.internal;

import android.content.Context;

public class ResourceManager extends ResourceLoader {
    public ResourceManager(Context context) {
        super(context);
    }

    public void register(String root, String type, String[] files) {
        registerValues(root, type, files);
    }
}
