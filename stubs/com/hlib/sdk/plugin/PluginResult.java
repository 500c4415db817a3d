// Stand-in for the SDK host's plug-in result (status, key, data).
package com.hlib.sdk.plugin;

public class PluginResult {
    public enum Status { OK, FAIL }

    private final Status status;
    private final String key;
    private final Object data;

    public PluginResult(Status status, Object data) {
        this(status, "", data);
    }

    public PluginResult(Status status, String key, Object data) {
        this.status = status;
        this.key = key;
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
