/*
 * Launches whichever activity the manifest names as launcher rather than a fixed class. It waits
 * in two steps: until the total-video label is filled, then for one more second of looper runs.
 * Native graphics mode makes the decor view draw real pixels into the ARGB_8888 bitmap that
 * becomes the PNG.
 */
package com.rennetor.aadc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=Start`. Starts the stand-in server, opens the manifest's launcher
 * page, waits for its loading, prints what the screen shows and saves its picture as
 * target/home.png. Left out of the normal test run by its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ServerTest {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rennetor.aadc");
		// Class.forName with asSubclass builds the launcher class from its name, so the test never
		// references that class directly.
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		waitFor(() -> text(home, R.id.txt_total_video).length() > 0);
		// A second more for the slider's and the banner's images.
		long settled = System.currentTimeMillis() + 1000;
		// waitFor keeps idling the looper during this second, so posted image loads still land.
		waitFor(() -> System.currentTimeMillis() > settled);
		View screen = home.getWindow().getDecorView();
		System.out.println("== " + home.getClass().getSimpleName());
		print(screen);
		// The picture takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/home.png");
	}

	private static void print(View view) {
		// isShown is false for a hidden view and for anything under a hidden parent, so a whole
		// hidden subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// Depth-first, so texts print in child order down each branch.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
