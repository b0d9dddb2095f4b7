/*
 * Stand-in for the Weibo SDK (not served by any registry here). Sign-in is played without a
 * page; shares go to the Weibo app by an Intent, whose answer comes back as an Intent.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
