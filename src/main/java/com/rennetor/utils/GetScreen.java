package com.rennetor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the device's screen in pixels.
 */
public class GetScreen {
	private DisplayMetrics metrics;

	public GetScreen(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
