// Stand-in for the host SDK's phone-number helper (PhoneUtils); hands on to ValidateUtil.
package com.hlib.sdk.lib.util;

public class PhoneUtils {
    public static boolean isPhoneNumber(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }
}
