/*
 * Signs a statistics payload and sends it as a GET request to one of four endpoints picked by a
 * type byte. submit computes the signature from the current parameters, adds it as the sign entry,
 * resolves the path and sends through one of two HTTP clients according to
 * RuntimeState.isFullLogin; computeSign reads the same flag to decide where the app secret comes
 * from. Failures are only logged, so callers get no result back.
 */
package com.talratro.sdk.plugin.datastatistic;

import com.talratro.base.config.ConfigStore;
import com.talratro.base.net.HttpClient2;
import com.hlib.sdk.lib.config.RuntimeState;
import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.util.Logger;
import com.hlib.sdk.lib.util.Md5Util;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 游戏数据提交类, 将游戏数据包括数据统计数据提交到服务器
 *
 * 所有操作都是静默操作
 * </pre>
 */
public final class DataSubmitter {

    /**
     * 提交类型: 用户登陆
     */
    public static final byte LOGIN = 1;

    /**
     * 提交类型: 渠道激活
     */
    public static final byte ACTIVATION = 2;

    /**
     * 提交类型: 在线时长
     */
    public static final byte ONLINE = 3;

    /**
     * 提交类型: 数据上报
     */
    public static final byte REPORT = 4;

    private static final String LOG_TAG = "DataStatisticSubmit";

    /* 各个类型对应的接口路径 */
    private static final String LOGIN_PATH = "v2/data/login";
    private static final String ACTIVATION_PATH = "v2/version/activation";
    private static final String ONLINE_PATH = "v2/data/online";
    private static final String REPORT_PATH = "v2/data/report";

    // ----------------------------------------------------------

    /**
     * <pre>
     * 静默提交
     * </pre>
     *
     * @param type   提交类型.
     *               <p>
     *               {@link #LOGIN} -- 用户登陆类型&nbsp;
     *               {@link #ACTIVATION} -- 渠道激活类型&nbsp;
     *               {@link #ONLINE} -- 在线时长统计&nbsp;
     *               {@link #REPORT} -- 数据上报类型&nbsp;
     *               </p>
     * @param params 提交的数据, 请使用HashMap对象
     */
    public static void submit(byte type, Map<String, String> params) {
        // 签名: 将key=value形式的字符串排序后用&拼接并转换成小写,
        // 再追加上应用程序密钥后进行MD5加密
        String sign = computeSign(params);

        // 加上签名字段
        params.put("sign", sign);
        // By now the caller's own map holds sign, so params must be non-null and writable;
        // OnlineTask passes the shared DataOnlineManager map, which keeps this entry until its
        // next clear.
        Logger.debug(LOG_TAG, "md5 = " + sign);

        // 提交类型
        String requestUrl = null;
        // A type outside the four constants matches no case and leaves requestUrl null.
        switch (type) {
            case DataSubmitter.ACTIVATION:
                requestUrl = DataSubmitter.ACTIVATION_PATH;
                break;
            case DataSubmitter.LOGIN:
                requestUrl = DataSubmitter.LOGIN_PATH;
                break;
            case DataSubmitter.ONLINE:
                requestUrl = DataSubmitter.ONLINE_PATH;
                break;
            case DataSubmitter.REPORT:
                requestUrl = DataSubmitter.REPORT_PATH;
                break;
        }

        if (params != null) {
            Logger.debug(LOG_TAG, "提交统计数据, requestUrl = " + requestUrl + "\nparams = " + params.toString());
        }
        // Both branches send the same URL and params; only the client and callback type change
        // with the login mode, the same flag that chose the secret used in the signature.
        try {
            // 判断是走完整流程登陆还是走的配置文件登陆
            if (RuntimeState.isFullLogin) {
                HttpHelper.request("GET", "http://data.example/" + requestUrl, params, 0, null, new LibSubmitCallback());
            } else {
                HttpClient2.request("get", "http://data.example/" + requestUrl, params, new HttpSubmitCallback());
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "数据统计提交失败");
        }
    }

    /**
     * 参数签名方法
     */
    private static String computeSign(Map<String, String> params) {
        //排序拼接
        Set<Map.Entry<String, String>> entries = params.entrySet();
        // Each entry becomes one key=value string, so the sort below orders whole pairs rather
        // than keys alone.
        String[] pairs = new String[entries.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            pairs[i] = entry.getKey() + "=" + entry.getValue();
            i++;
        }
        // Example: {uid=A1, client_id=7} gives pairs uid=A1 and client_id=7, sorted and joined as
        // client_id=7&uid=A1, then lowered to client_id=7&uid=a1 before the secret is appended.
        Arrays.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            sb.append("&" + pair);
        }
        // Every pair was prefixed with &, so the leading one is removed; an empty map leaves the
        // builder empty and nothing is deleted.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        // 转换成小写
        String lowered = null;
        try {
            // Values are lowercased as well as keys, as the A1 to a1 step in the example shows.
            lowered = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(LOG_TAG, "decode = " + lowered);

        // 应用密钥
        String appSecret = "";
        // The secret comes from the SDK core in full-login mode and from the clientSecret config
        // entry otherwise.
        try {
            // 判断是走完整流程登陆还是走的配置文件登陆
            if (RuntimeState.isFullLogin) {
                appSecret = SdkCore.getInstance().getClientSecret();
            } else {
                appSecret = ConfigStore.getInstance().get("clientSecret").toString();
            }
        } catch (Exception e) {
            // On failure the error is logged and signing goes on with appSecret left at its
            // initial value.
            Logger.error(LOG_TAG, "get app secret failed");
            e.printStackTrace();
        }
        // The secret is appended with no separator, so the hash covers the lowered parameter
        // string immediately followed by the secret.
        return Md5Util.md5(lowered + appSecret);
    }

    private static void submitUnsigned(byte type, Map<String, String> params) {
        // 提交类型
        String requestUrl = null;
        switch (type) {
            case DataSubmitter.ACTIVATION:
                requestUrl = DataSubmitter.ACTIVATION_PATH;
                break;
            case DataSubmitter.LOGIN:
                requestUrl = DataSubmitter.LOGIN_PATH;
                break;
            case DataSubmitter.ONLINE:
                requestUrl = DataSubmitter.ONLINE_PATH;
                break;
            case DataSubmitter.REPORT:
                requestUrl = DataSubmitter.REPORT_PATH;
                break;
        }

        if (params != null) {
            Logger.debug(LOG_TAG, "提交统计数据, requestUrl = " + requestUrl + "\nparams = " + params.toString());
        }
        try {
            // 判断是走完整流程登陆还是走的配置文件登陆
            if (RuntimeState.isFullLogin) {
                HttpHelper.request("GET", "http://data.example/" + requestUrl, params, 0, null, new LibSubmitCallback());
            } else {
                HttpClient2.request("get", "http://data.example/" + requestUrl, params, new HttpSubmitCallback());
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "数据统计提交失败");
        }
    }

}
