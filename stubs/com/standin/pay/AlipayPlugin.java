// Stand-in for the Alipay pay plug-in: answers unpaid (cancelled) unless a test called setPaid(true).
package com.standin.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.hlib.sdk.reslut.Result;

import java.util.Map;

public class AlipayPlugin extends AbstractPaymentPlugin {
    private static boolean paid;

    /** Test hook: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void onPay(Activity activity, Map<String, Object> payParams, final ResultHandler cb) {
        final Result result = paid ? new Result(1) : new Result(3, "支付已取消");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onHandleResult(result);
            }
        });
    }
}
