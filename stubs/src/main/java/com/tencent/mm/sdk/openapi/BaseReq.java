/*
 * Stand-in for the WeChat open SDK (not served by any registry here). Requests go to the WeChat
 * app by an Intent; its answer comes back as an Intent read by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
