/*
 * Small device helpers: the system's free memory and total memory, both in kB, and a bitmap's PNG
 * bytes.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;

public class Util {

	/** Memory the system has free now, in kB. */
	public static long getFreeMem(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so dividing by 1024 gives kB; for example, 524288000 bytes becomes
		// 512000.
		return mi.availMem / 1024;
	}

	/** The device's total memory in kB, from the MemTotal line of /proc/meminfo; 0 if unreadable. */
	public static long getTotalMem() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line = reader.readLine();
			reader.close();
			// Only the first line is read and every non-digit is stripped, so "MemTotal: 2048000
			// kB" becomes 2048000.
			return Long.parseLong(line.replaceAll("\\D+", ""));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. Recycling waits until compress has
		// written the bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
