/*
 * Turns asset files into bitmaps and drawables. loadBitmap opens and decodes the named asset, and
 * both drawable loaders wrap its result. Each returns null when the asset is missing or can't be
 * decoded.
 */
package com.miridor.fygamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's images from the assets folder.
 */
public class ImageLoader {

	private static Bitmap loadBitmap(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			// decodeStream returns null for data it can't decode, so an asset that opens but isn't
			// an image also gives a null bitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			// A missing asset is logged and turned into null rather than thrown, so every caller
			// must cope with a null drawable.
			SdkLogger.log("no asset " + asset);
			return null;
		}
	}

	public static Drawable loadDrawable(Context context, String asset) {
		Bitmap bitmap = loadBitmap(context, asset);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** A nine-patch when the image carries its chunk, else the plain image. */
	public static Drawable loadNinePatch(Context context, String asset) {
		Bitmap bitmap = loadBitmap(context, asset);
		byte[] chunk = bitmap == null ? null : bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// The chunk check keeps images without a valid nine-patch chunk out of this
			// constructor. The empty Rect gives the drawable zero padding.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), asset);
		}
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** A blank view with the input rows' white rounded box behind it. */
	public static View createGradientView(Context context) {
		View view = new View(context);
		// This is the same opaque white box with radius 7 that PopupLayout draws behind its body.
		view.setBackgroundDrawable(GradientView.createHorizontalGradient(0xFFFFFFFF, 7, 0));
		return view;
	}
}
