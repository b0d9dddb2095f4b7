/*
 * Stand-in for the Weibo SDK (not served by any registry here). Sign-in is played without a
 * page; shares go to the Weibo app by an Intent, whose answer comes back as an Intent.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
