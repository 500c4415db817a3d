// Stand-in for TalkingData's virtual-currency tracking; each call is recorded in TalkingDataGA.EVENTS.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        // Only records the call here; the real SDK reports the charge to TalkingData.
        TalkingDataGA.record("onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", " + currencyType
                + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("onChargeSuccess(" + orderId + ")");
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.record("onReward(" + virtualCurrencyAmount + ", " + reason + ")");
    }
}
