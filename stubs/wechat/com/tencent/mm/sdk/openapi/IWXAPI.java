/*
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI), which can't be had here.
 * WeChat can't be reached: a request is never delivered, so a payment is never made.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** False: the request did not reach WeChat. */
    boolean sendReq(PayReq req);
}
