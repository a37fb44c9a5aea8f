// A plain stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq (the WeChat pay SDK, a
// billing service, can't be had). Only the members the project uses.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String timeStamp;
	public String extData;
}
