// Stand-in for the SDK host's charge item bean (goods and per-method pay config).
package com.hlib.sdk.plugin.bean;

import java.util.HashMap;
import java.util.Map;

public class Item {
    public Goods goods;
    public Map<String, HashMap<String, Object>> payConfig;

    public static class Goods {
        public int count;
        public String name;
        public float price;
        public String description;
    }
}
