// Stand-in for the SDK facade's charge parameters (name, description, count, server_id, price, product_id, redirect_uri) plus the game's pass-through extra.
package com.talratro.sdk;

import java.util.HashMap;

public class PayParams extends HashMap<String, String> {
    public String extra;
}
