// A plain stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (the WeChat pay SDK, a
// billing service, can't be had). Only the members the project uses.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean sendReq(PayReq req);
}
