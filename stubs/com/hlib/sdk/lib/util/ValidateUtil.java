// Stand-in for the host SDK's input validator: the mainland China mobile-number check.
package com.hlib.sdk.lib.util;

import java.util.regex.Pattern;

public class ValidateUtil {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
