/*
 * Stand-in for the Weibo SDK (not served by any registry here). Sign-in is played without a
 * page; shares go to the Weibo app by an Intent, whose answer comes back as an Intent.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
	/** The image as PNG bytes. */
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}
}
