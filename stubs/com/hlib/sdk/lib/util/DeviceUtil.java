// Stand-in for the host SDK's device helper: dp conversion (hands on to DensityUtil) and the SIM operator code.
package com.hlib.sdk.lib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /** The SIM's operator code (MCC+MNC, e.g. "46000"), or "" when there is no ready SIM. */
    public static String getSimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm.getSimOperator() : null;
        return operator == null ? "" : operator;
    }
}
