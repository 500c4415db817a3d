// Stand-in for the SDK host's statistics plug-in contract.
package com.hlib.sdk.plugin.interfaces.modelinterface;

import java.util.Map;

public interface DataStatistic {
    void submitLoginData(Map<String, String> data);
}
