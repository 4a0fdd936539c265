package com.rennetor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from the server: the loader drawable at once, then the downloaded image scaled to
 * the width given, loaded off the main thread.
 */
public class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int width;

	public ImageLoader(Context context, int width) {
		this.width = width;
	}

	/**
	 * A null url leaves the loader in place, and so does a failed download.
	 */
	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		imageView.setImageResource(loader);
		if (url == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	private Bitmap getBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null || bitmap.getWidth() <= 0 || width <= 0) {
				return bitmap;
			}
			int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
