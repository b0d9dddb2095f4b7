/*
 * Stand-in for the WeChat open SDK (not served by any registry here). Requests go to the WeChat
 * app by an Intent; its answer comes back as an Intent read by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
