// Stand-in for the host SDK's phone-number helper (PhoneUtil); hands on to ValidateUtil.
package com.hlib.sdk.lib.util;

public class PhoneUtil {
    public static boolean isPhoneNumber(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }
}
