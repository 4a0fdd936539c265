/*
 * Drives the app's pages through Robolectric as a user would. Each test builds an activity, clicks
 * a grid cell, list row or menu entry, and then calls next to start the activity that the click
 * asked for, because Robolectric only records the started intent. Lists fill asynchronously from
 * the server that ServerTest points api.host at, so every check on an adapter first pumps the main
 * looper with waitFor until the adapter is set. Row texts are read through row, which asks the
 * adapter for a fresh view rather than a laid-out child.
 */
package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The pages reached from the home grid and the slide menu, each on to its detail or site.
 */
public class PagesTest extends ServerTest {

	/** Opens a page the way a user does: the home's slide menu, then the entry. */
	private <T extends BaseActivity> T fromSlideMenu(String label, Class<T> page) {
		PageHome home = Robolectric.buildActivity(PageHome.class).setup().get();
		home.findViewById(R.id.BtnSlide).performClick();
		tap(home, label);
		// next asserts that the recorded intent names page, so a label that opens another page
		// fails here rather than at a later cast.
		return next(page);
	}

	@Test
	public void newsListOpensTheDetail() throws Exception {
		PageHome home = Robolectric.buildActivity(PageHome.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		// performItemClick with a null view goes straight to the grid's item-click listener; cell
		// 0 is the one expected to open PageNews.
		grid.performItemClick(null, 0, 0);
		PageNews news = next(PageNews.class);
		AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.listNews);
		waitFor(() -> list.getAdapter() != null);
		// The count and the texts at position 1 come from the server's news items, so changing
		// that data means changing these expectations.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Jadwal tayang diumumkan", row(list, 1, R.id.label_judul));
		assertEquals("02 April 2016", row(list, 1, R.id.label_dates));

		list.performItemClick(null, 1, 1);
		// Clicking a row also finishes the list page, which is checked before the detail is
		// started.
		assertTrue(news.isFinishing());
		PageNewsDetail detail = next(PageNewsDetail.class);
		assertEquals("Jadwal tayang diumumkan", text(detail, R.id.label_judul));
		assertEquals("02 April 2016", text(detail, R.id.label_tanggal));
		TextView body = (TextView) detail.findViewById(R.id.label_isi);
		assertEquals("Film tayang bulan depan di bioskop.", body.getText().toString().trim());
		// The body must be a Spanned with exactly one StyleSpan, so the detail keeps the text's
		// styling rather than setting a plain string.
		assertEquals(1, ((Spanned) body.getText()).getSpans(0, body.length(), StyleSpan.class).length);
		ImageView image = (ImageView) detail.findViewById(R.id.img_berita);
		// The image height is set up front to a quarter of the screen height, for example 200 on
		// an 800-pixel-tall screen, before any download arrives.
		assertEquals(detail.screenDevice.getHeight() / 4, image.getLayoutParams().height);
		// The downloaded bitmap is expected to be 110 pixels narrower than the screen, the width
		// the detail scales it to.
		waitForImage(image, detail.screenDevice.getWidth() - 110);
	}

	@Test
	public void videoGridOpensThePlayer() throws Exception {
		PageVideo video = fromSlideMenu("Video", PageVideo.class);
		GridView grid = (GridView) video.findViewById(R.id.gridVideo);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Di balik layar", row(grid, 1, R.id.text_title));

		grid.performItemClick(null, 1, 1);
		PageVideoDetail detail = next(PageVideoDetail.class);
		assertEquals("Di balik layar", text(detail, R.id.txt_title));
		VideoView player = (VideoView) detail.findViewById(R.id.videoview);
		detail.findViewById(R.id.btnPlay).performClick();
		// Play must set the URI of the clicked item, so the path ends with that video's file; the
		// shadow records the URI and the state instead of playing.
		assertTrue(shadowOf(player).getVideoURIString().endsWith("/video/22.mp4"));
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
		detail.findViewById(R.id.btnStop).performClick();
		assertEquals(ShadowVideoView.STOP, shadowOf(player).getCurrentVideoState());
	}

	@Test
	public void scheduleListsTheMatches() throws Exception {
		PageSchadule schedule = fromSlideMenu("Jadwal", PageSchadule.class);
		AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.listSchadule);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("SMA 3", row(list, 1, R.id.text_tim1));
		assertEquals("SMA 4", row(list, 1, R.id.text_tim2));
		assertEquals("03 Mei 2016", row(list, 1, R.id.text_dates));
		assertEquals("16:30", row(list, 1, R.id.text_times));
		assertEquals("GOR Bandung", row(list, 1, R.id.text_location));
	}

	@Test
	public void socialFeedOpensEachSite() {
		String[] labels = { "Twitter", "Facebook", "Instagram", "Flickr" };
		Class<?>[] pages = { PageTwitter.class, PageFb.class, PageInstagram.class, PageFlickr.class };
		int[] webs = { R.id.twitter_web, R.id.fb_web, R.id.instagram_web, R.id.flickr_web };
		String[] sites = { "https://twitter.com/", "https://www.facebook.com/", "https://www.instagram.com/",
				"https://www.flickr.com/" };
		for (int i = 0; i < labels.length; i++) {
			// Each round builds a new home and a new feed, so one site's page never affects the
			// next label's tap.
			PageSosmedFeed feed = fromSlideMenu("Sosial Media", PageSosmedFeed.class);
			tap(feed, labels[i]);
			// asSubclass only narrows the type for next, which still checks the intent against the
			// exact page.
			BaseActivity site = next(pages[i].asSubclass(BaseActivity.class));
			// getLastLoadedUrl is what the WebView shadow recorded from loadUrl, so the check
			// needs no site to answer.
			assertEquals(sites[i], shadowOf((WebView) site.findViewById(webs[i])).getLastLoadedUrl());
		}
	}
}
