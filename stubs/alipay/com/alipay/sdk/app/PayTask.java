/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which can't be had here.
 * Alipay can't be reached, so every payment answers "not paid": the user cancelled (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always "not paid". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
