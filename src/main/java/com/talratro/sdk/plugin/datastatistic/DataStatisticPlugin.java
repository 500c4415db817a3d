/*
 * Implements the DataStatistic plug-in interface. A login report is handed to DataSubmitter under
 * the LOGIN kind, and then DataOnlineManager is started with an argument of 60000 ms.
 */
package com.talratro.sdk.plugin.datastatistic;

import com.hlib.sdk.plugin.interfaces.modelinterface.DataStatistic;

import java.util.Map;

/**
 * The "dataStatistic" plug-in: sends the login data and starts the online-time report.
 */
public final class DataStatisticPlugin implements DataStatistic {

    @Override
    public void submitLoginData(Map<String, String> data) {
        DataSubmitter.submit(DataSubmitter.LOGIN, data);
        DataOnlineManager.startOnline(60000L);
    }
}
