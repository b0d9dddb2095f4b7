/*
 * Stand-in for the Weibo SDK (not served by any registry here). Sign-in is played without a
 * page; shares go to the Weibo app by an Intent, whose answer comes back as an Intent.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
