/*
 * Gives the page tests a common base. Before each test it makes sure the content server is running
 * and points api.host at it, and it supplies helpers for the asynchronous pages. Results posted to
 * the main looper run only when a helper idles the looper, so waitFor and press pump it while the
 * app's loads finish elsewhere. next turns the intent that Robolectric recorded into a started
 * activity.
 */
package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ContentServer;

/**
 * Runs the app's pages under Robolectric against the content server's stand-in, started once
 * in-process, with api.host pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static, so one server answers every test class in the JVM; it stays null until the first
	 * test starts it.
	 */
	private static String host;

	@Before
	public void pointAtServer() throws Exception {
		if (host == null) {
			host = ContentServer.start();
		}
		// Set before every test, because some tests point api.host elsewhere and would otherwise
		// pass that on to the next test.
		System.setProperty("api.host", host);
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Fails the test with "timed out" once 10000 ms have passed and the condition is still
			// false.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling the looper runs posted results, and the sleep gives other threads 10 ms of
			// real time each round.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** Waits until the view shows the downloaded image, which ImageLoader scales to width. */
	static void waitForImage(ImageView view, int width) throws InterruptedException {
		// Matches on the bitmap's width, so a BitmapDrawable of any other width keeps the wait
		// going.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width);
	}

	/** Starts the page that the app last asked for, checking that it is the one expected. */
	static <T extends Activity> T next(Class<T> page) {
		// getNextStartedActivity removes the intent it returns, so two calls to next need two
		// starts; with none it returns null and the next line throws NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Presses a dialog's button; the dialog hands the press on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text that a list's or grid's row at position shows in the view id. */
	static String row(AdapterView<?> list, int position, int id) {
		// Asks the adapter for a fresh view, so the row need not be on screen or laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the view that shows label, as a user picks a menu entry. */
	static void tap(Activity page, String label) {
		ArrayList<View> found = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Clicks only the first match; findViewsWithText matches any text that contains label,
		// ignoring case. No match throws IndexOutOfBoundsException, and a view without a click
		// listener fails the assert.
		assertTrue(label, found.get(0).performClick());
	}
}
