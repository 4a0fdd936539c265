/*
 * Follows the photo page through its loading dialog, its grid and banner filled from the server, a
 * detail opened from a cell, and the way back. A second test changes api.host so the page's loads
 * fail, and checks the dialog and the banner on that path. Each test builds PagePhoto fresh and
 * relies on ServerTest resetting api.host before the next test.
 */
package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ZoomControls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo grid and the photo detail with its zoom.
 */
public class PhotoTest extends ServerTest {

	@Test
	public void gridOpensDetailThatZoomsAndGoesBack() throws Exception {
		PagePhoto photo = Robolectric.buildActivity(PagePhoto.class).setup().get();
		// The dialog is checked right after setup, before waitFor runs the looper, so the page
		// must show it synchronously while starting.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		GridView grid = (GridView) photo.findViewById(R.id.gridPhoto);
		// The wait needs both values, so a page that sets the adapter before the banner's URL does
		// not end it early.
		waitFor(() -> grid.getAdapter() != null && photo.getUrlIklan() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("https://example.com/promo-foto", photo.getUrlIklan());
		ImageView banner = (ImageView) photo.findViewById(R.id.imgIklan);
		// The banner bitmap is scaled to the full screen width, unlike the detail image below,
		// which is 100 pixels narrower.
		waitForImage(banner, photo.screenDevice.getWidth());

		assertEquals("Di perpustakaan", row(grid, 1, R.id.text_title));
		assertEquals("Syuting", row(grid, 1, R.id.text_album));
		grid.performItemClick(null, 1, 1);
		assertTrue(photo.isFinishing());

		PagePhotoDetail detail = next(PagePhotoDetail.class);
		assertEquals("Di perpustakaan", text(detail, R.id.txt_title));
		assertEquals("(2016-01-12)", text(detail, R.id.txt_date));
		ImageView image = (ImageView) detail.findViewById(R.id.img_photo);
		waitForImage(image, detail.screenDevice.getWidth() - 100);

		int width = image.getWidth();
		int height = image.getHeight();
		// ZoomControls gives no public handle on its buttons, so the test reads its private
		// mZoomIn and mZoomOut fields to click them.
		ZoomControls zoom = (ZoomControls) detail.findViewById(R.id.zoomControls1);
		((View) ReflectionHelpers.getField(zoom, "mZoomIn")).performClick();
		// Each zoom step adds 10 pixels to both sides of the layout params: a 380 by 250 image
		// becomes 390 by 260.
		assertEquals(width + 10, image.getLayoutParams().width);
		assertEquals(height + 10, image.getLayoutParams().height);
		// Waits for a layout pass so getWidth reflects the zoom; zooming out then takes the 10
		// pixels back off, to the starting size.
		waitFor(() -> image.getWidth() == width + 10);
		((View) ReflectionHelpers.getField(zoom, "mZoomOut")).performClick();
		assertEquals(width, image.getLayoutParams().width);
		assertEquals(height, image.getLayoutParams().height);

		// Back finishes the detail and starts PagePhoto again, which next confirms from the
		// recorded intent.
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		next(PagePhoto.class);
	}

	@Test
	public void failedLoadsCloseTheDialogAndTheBannerOpensNothing() throws Exception {
		System.setProperty("api.host", "http://127.0.0.1:1");
		PagePhoto photo = Robolectric.buildActivity(PagePhoto.class).setup().get();
		ImageView banner = (ImageView) photo.findViewById(R.id.imgIklan);
		// The banner's click listener is set even when the loads fail, and clicking it must then
		// start no activity.
		waitFor(() -> banner.hasOnClickListeners());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		banner.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
