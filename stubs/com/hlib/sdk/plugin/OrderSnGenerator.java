// Stand-in for the SDK host's local order number generator.
package com.hlib.sdk.plugin;

import java.util.Random;

public class OrderSnGenerator {
    private static final Random RANDOM = new Random();

    public static String generate() {
        return "L" + System.currentTimeMillis() + (1000 + RANDOM.nextInt(9000));
    }
}
