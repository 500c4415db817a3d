// Stand-in for the SDK host's marker of Gson beans.
package com.hlib.sdk.lib.internal;

public interface JsonBean {
}
