// Stand-in for the Lebian update service's global switches.
package com.excelliance.open;

public class GlobalSettings {
    public static boolean USE_LEBIAN = true;
}
