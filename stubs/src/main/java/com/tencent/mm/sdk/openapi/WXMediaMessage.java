/*
 * Stand-in for the WeChat open SDK (not served by any registry here). Requests go to the WeChat
 * app by an Intent; its answer comes back as an Intent read by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {

	/** What a message carries; it writes itself into the Intent's extras. */
	public interface IMediaObject {
		void serialize(Bundle extras);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
