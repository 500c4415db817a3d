// Stand-in for the SDK host's server order bean.
package com.hlib.sdk.plugin.bean;

import java.util.Map;

public class Order {
    public String order_sn;
    public Map<String, Object> ext;
}
