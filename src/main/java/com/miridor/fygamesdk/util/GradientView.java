package com.miridor.fygamesdk.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded boxes drawn in code for backgrounds.
 */
public class GradientView {

	/** A box of one colour with rounded corners; an alpha of 0 leaves it opaque. */
	public static GradientDrawable createHorizontalGradient(int color, int radius, int alpha) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		if (alpha != 0) {
			drawable.setAlpha(alpha);
		}
		return drawable;
	}

	/** A box filled with one colour and framed by a border of the given width. */
	public static GradientDrawable createVerticalGradient(int fill, int border, int width, int radius) {
		GradientDrawable drawable = createHorizontalGradient(fill, radius, 0);
		drawable.setStroke(width, border);
		return drawable;
	}
}
