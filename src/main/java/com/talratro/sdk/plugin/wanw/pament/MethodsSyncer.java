/*
 * Keeps the list of usable payment methods and chooses which ones to offer for an item.
 * filterEnabledMethods first collects into allMethods the methods whose config and plugin are both
 * enabled. syncPayList sends their ids to the server, and PayListCallback caches the returned
 * config and calls applyPriorityConfig, which keeps only the methods named there, with the
 * server's priorities. getSortedMethods and filterMethods read that shared static list and sort
 * it. filterMethods also drops methods that fail the pay filters for the item, and both fall back
 * to the repository's fallback methods when nothing remains.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talratro.sdk.plugin.wanw.bean.PayMethod;
import com.talratro.sdk.plugin.wanw.pament.filter.ExistenceFilter;
import com.talratro.sdk.plugin.wanw.pament.filter.FilterContext;
import com.talratro.sdk.plugin.wanw.pament.filter.LimitFilter;
import com.talratro.sdk.plugin.wanw.pament.filter.NeedInitedFilter;
import com.talratro.sdk.plugin.wanw.pament.filter.NeedLoginFilter;
import com.talratro.sdk.plugin.wanw.pament.filter.NetworkFilter;
import com.talratro.sdk.plugin.wanw.pament.filter.SimFilter;
import com.hlib.sdk.google.gson.Gson;
import com.hlib.sdk.lib.config.SdkConfig;
import com.hlib.sdk.lib.internal.JsonBean;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerRequestHandler;
import com.hlib.sdk.lib.util.CacheStore;
import com.hlib.sdk.lib.util.DeviceUtil;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.bean.Item;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MethodsSyncer
{
    private static final String logTag = "MethodsSyncer";
    // Key under which the server's pay list is cached.
    static final String cacheKey = new StringBuilder().append("0").append("p").append('1').append("l").append("i").append("s").append('@').append("t").toString();
    /**
     * Null until the first lookup builds it, then kept until applyPriorityConfig runs again; it
     * may be the same list object as allMethods.
     */
    private static ArrayList<PayMethod> cachedMethods;
    /**
     * Set only by filterEnabledMethods, which must run before syncPayList or the first method
     * lookup, since both read this list.
     */
    private static ArrayList<PayMethod> allMethods;
    /**
     * Source of the fallback methods used when a lookup leaves nothing to offer.
     */
    PaymentManager methodRepository = PaymentManager.getInstance();
    private String TAG = "MethodsSyncer";
    
    /**
     * Performs the same write as saveCache; this one is package-visible so PayListCallback can
     * store the server's list.
     */
    static void storePayList(final String payList) {
        CacheStore.put(MethodsSyncer.cacheKey, payList);
    }
    
    private static void saveCache(final String payList) {
        CacheStore.put(MethodsSyncer.cacheKey, payList);
    }
    
    private static String loadCache() {
        return CacheStore.get(MethodsSyncer.cacheKey);
    }
    
    public static void syncPayList() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("payList", buildPayListParam());
        // PayListCallback handles the response by storing the list and re-applying priorities; a
        // failed request leaves the cache as it was.
        ServerRequestHandler.request("GET", "v1/order/get_pay_list", params, 0, null, new PayListCallback());
    }
    
    /**
     * Joins the ids of allMethods with underscores in list order, so ids 3, 7 and 12 give
     * "3_7_12"; an empty list gives an empty string.
     */
    private static String buildPayListParam() {
        final StringBuffer sb = new StringBuffer();
        int i = 0;
        int size = MethodsSyncer.allMethods.size();
        while (i < size) {
            sb.append(MethodsSyncer.allMethods.get(i).id);
            if (i != size - 1) {
                sb.append("_");
            }
            ++i;
        }
        return sb.toString();
    }
    
    public static void filterEnabledMethods() {
        MethodsSyncer.allMethods = new ArrayList<PayMethod>();
        for (final PayMethod payMethod : PaymentManager.getInstance().getPayMethods()) {
            // Any exception while looking up or casting the plugin skips just that method and the
            // scan goes on.
            try {
                final AbstractPaymentPlugin plugin = (AbstractPaymentPlugin)PluginManager.getInstance(null).findPlugin(payMethod.pluginName).getPlugin();
                if (payMethod.enabled && plugin.isEnabled()) {
                    Log.i("MethodsSyncer", "enabled method [" + payMethod.name + "] priority " + payMethod.priority);
                    MethodsSyncer.allMethods.add(payMethod);
                }
            }
            catch (Exception ex) {}
        }
        // Having no enabled method at all is treated as a fatal setup error.
        if (MethodsSyncer.allMethods.size() == 0) {
            throw new RuntimeException("LocalPayList.size is 0.");
        }
    }
    
    /**
     * Sorts the shared cached list itself, so the order persists for later callers. When that list
     * is empty, the repository's fallback methods are appended to the same list.
     */
    public final ArrayList<PayMethod> getSortedMethods() {
        final ArrayList<PayMethod> cachedMethods = getCachedMethods();
        Collections.sort(cachedMethods);
        final Iterator<PayMethod> iterator = cachedMethods.iterator();
        while (iterator.hasNext()) {
            final PayMethod payMethod = iterator.next();
            LogUtil.log("MethodsSyncer", "Current priority " + payMethod.priority + " is method [" + payMethod.name + "]");
        }
        if (cachedMethods.size() == 0) {
            final Iterator<PayMethod> repositoryIterator = this.methodRepository.getPayMethods().iterator();
            while (repositoryIterator.hasNext()) {
                final PayMethod payMethod = repositoryIterator.next();
                if (payMethod.fallback) {
                    cachedMethods.add(payMethod);
                }
            }
        }
        return cachedMethods;
    }
    
    public final ArrayList<PayMethod> filterMethods(final Item item) {
        // Works on a copy, so the sorting, removals and fallback additions here leave the shared
        // list unchanged.
        final ArrayList<PayMethod> list = new ArrayList<PayMethod>(getCachedMethods());
        Collections.sort(list);
        // Simple pay mode checks only the top method against the price limit. If that check fails
        // the result is empty and no fallback is added. An empty cache takes the filter path below,
        // which ends in the fallback methods.
        if (SdkManager.getInstance().isSimplePayMode() && list.size() > 0) {
            final PayMethod payMethod = list.get(0);
            // If the top method passes, the whole sorted list is returned with no other checks.
            if (new LimitFilter(new FilterContext(payMethod), item.goods.price).isFiltered()) {
                if (SdkConfig.DEBUG) {
                    Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by LimitFilter");
                }
                list.clear();
            }
        }
        else {
            // Full filter chain: each method is checked in turn for SIM, presence in the item's
            // pay config, price limit, network, init and login, and the first filter that rejects
            // it ends its checks. The SIM, network, init and login checks run only when the
            // method's matching flag is set.
            final int size = list.size();
            final ArrayList<PayMethod> rejected = new ArrayList<PayMethod>();
            int i = 0;
            int j = size - 1;
            while (i <= j) {
                final PayMethod payMethod = list.get(i);
                final FilterContext filterContext = new FilterContext(payMethod);
                final Context context = SdkManager.getInstance().getContext();
                boolean simFiltered = false;
                if (payMethod.simRequired) {
                    simFiltered = new SimFilter(filterContext, DeviceUtil.getSimInfo(context)).isFiltered();
                }
                if (simFiltered) {
                    if (SdkConfig.DEBUG) {
                        Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by SimFilter");
                    }
                    rejected.add(payMethod);
                }
                else if (new ExistenceFilter(filterContext, item.payConfig).isFiltered()) {
                    if (SdkConfig.DEBUG) {
                        Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by ExistenceFilter");
                    }
                    rejected.add(payMethod);
                }
                else {
                    final boolean filtered = new LimitFilter(filterContext, item.goods.price).isFiltered();
                    if (filtered) {
                        if (SdkConfig.DEBUG) {
                            Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by LimitFilter");
                        }
                        rejected.add(payMethod);
                    }
                    else if (filtered) {
                        if (SdkConfig.DEBUG) {
                            Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by needSelfFilter");
                        }
                        rejected.add(payMethod);
                    }
                    else if (filtered) {
                        if (SdkConfig.DEBUG) {
                            Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by SmsFilter");
                        }
                        rejected.add(payMethod);
                    }
                    else {
                        boolean notReady = false;
                        if (payMethod.checkNetwork) {
                            notReady = new NetworkFilter(filterContext, context).isFiltered();
                        }
                        if (notReady) {
                            if (SdkConfig.DEBUG) {
                                Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by NetworkFilter");
                            }
                            rejected.add(payMethod);
                        }
                        else {
                            if (payMethod.needInit) {
                                // notReady is always false on entry here, because a true network result
                                // takes the branch above.
                                notReady = new NeedInitedFilter(filterContext).isFiltered();
                            }
                            if (notReady) {
                                if (SdkConfig.DEBUG) {
                                    Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by needInitedFilter");
                                }
                                rejected.add(payMethod);
                            }
                            else {
                                if (payMethod.needLogin) {
                                    notReady = new NeedLoginFilter(filterContext).isFiltered();
                                }
                                if (notReady) {
                                    if (SdkConfig.DEBUG) {
                                        Log.i("MethodsSyncer", "method [" + payMethod.name + "] filtered by needLoginFilter");
                                    }
                                    rejected.add(payMethod);
                                }
                                else {
                                    LogUtil.log("MethodsSyncer", "Current priority " + payMethod.priority + " is method [" + payMethod.name + "]");
                                }
                            }
                        }
                    }
                }
                ++i;
            }
            // Rejected methods are removed after the loop, because removing them while indexing
            // would shift later methods and skip some. For example, sorted [A, B, C] with only B
            // rejected by LimitFilter leaves [A, C].
            if (rejected.size() > 0) {
                list.removeAll(rejected);
            }
            // If every method was rejected, or none were cached, the repository's methods marked
            // fallback are offered instead, in repository order.
            if (list.size() == 0) {
                final Iterator<PayMethod> iterator = this.methodRepository.getPayMethods().iterator();
                while (iterator.hasNext()) {
                    final PayMethod payMethod = iterator.next();
                    if (payMethod.fallback) {
                        list.add(payMethod);
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Builds the cache on first use and returns the shared list itself, not a copy.
     */
    private static ArrayList<PayMethod> getCachedMethods() {
        if (MethodsSyncer.cachedMethods != null) {
            return MethodsSyncer.cachedMethods;
        }
        applyPriorityConfig();
        return MethodsSyncer.cachedMethods;
    }
    
    // Orders the enabled methods by the cached server config; falls back to all enabled methods.
    static void applyPriorityConfig() {
        final String cached = CacheStore.get(MethodsSyncer.cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            // Entries are matched to enabled methods by id, in the server's order, and each match
            // gets the server's priority written onto the shared PayMethod object. For example,
            // config [{id 7, priority 1}, {id 3, priority 2}] with enabled ids 3, 5 and 7 gives
            // [7, 3]. Method 5 is dropped, and so is any config id with no enabled method.
            final List list = new Gson().fromJson(cached, new PayConfigListType().getType());
            // A JSON null or an empty array is treated like having no cache.
            if (list == null || list.size() == 0) {
                MethodsSyncer.cachedMethods = MethodsSyncer.allMethods;
            }
            else {
                final ArrayList<PayMethod> cachedMethods = new ArrayList<PayMethod>();
                for (final PayConfig payConfig : (List<PayConfig>)list) {
                    for (final PayMethod payMethod : MethodsSyncer.allMethods) {
                        if (payMethod.id == payConfig.id) {
                            payMethod.priority = payConfig.priority;
                            cachedMethods.add(payMethod);
                            LogUtil.log("MethodsSyncer", "assign priority " + payMethod.priority + " to method [" + payMethod.name + "]");
                            break;
                        }
                    }
                }
                MethodsSyncer.cachedMethods = cachedMethods;
            }
        }
        else {
            MethodsSyncer.cachedMethods = MethodsSyncer.allMethods;
        }
    }
    
    /**
     * One entry of the server's pay_list, holding the id matched against PayMethod.id and the
     * priority to assign; name is parsed but not used here.
     */
    static class PayConfig implements JsonBean
    {
        public int id;
        public String name;
        public int priority;
    }
}
