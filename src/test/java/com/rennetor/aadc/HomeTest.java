package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home page and the slide menu that the home, photo and quiz pages share.
 */
public class HomeTest extends ServerTest {

	private PageHome loadedHome() throws Exception {
		PageHome home = Robolectric.buildActivity(PageHome.class).setup().get();
		waitFor(() -> home.getUrlIklan() != null);
		return home;
	}

	@Test
	public void showsCountsSliderAndBanner() throws Exception {
		PageHome home = loadedHome();
		assertEquals("3", text(home, R.id.txt_total_news));
		assertEquals("7", text(home, R.id.txt_total_photo));
		assertEquals("2", text(home, R.id.txt_total_video));

		// The slider holds the five category-2 photos and moves on by itself.
		ViewPager slider = (ViewPager) home.findViewById(R.id.view_pager);
		assertEquals(5, slider.getAdapter().getCount());
		assertTrue(home.imagesSlider[0].endsWith("/img/foto1.png"));
		waitFor(() -> slider.getCurrentItem() == 1);

		ImageView banner = (ImageView) home.findViewById(R.id.imgIklan);
		waitForImage(banner, home.screenDevice.getWidth());
		banner.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/promo-home", opened.getDataString());

		// Only http and https banners open.
		home.setUrlIklan("javascript:alert(1)");
		banner.performClick();
		home.setUrlIklan(null);
		banner.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void sliderTimerStopsWithThePage() throws Exception {
		// Left while the slider's request waits on a server that never answers: once the request
		// fails, the slider is set up, but no timer starts.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("api.host", "http://127.0.0.1:" + silent.getLocalPort());
		PageHome early = Robolectric.buildActivity(PageHome.class).setup().destroy().get();
		silent.close();
		ViewPager earlySlider = (ViewPager) early.findViewById(R.id.view_pager);
		waitFor(() -> earlySlider.getAdapter() != null);
		assertNull(early.timer);

		// Left later: its timer is cancelled.
		pointAtServer();
		ActivityController<PageHome> late = Robolectric.buildActivity(PageHome.class).setup();
		waitFor(() -> late.get().timer != null);
		Timer timer = late.get().timer;
		late.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void menuGridOpensNewsVideoAndPhoto() throws Exception {
		PageHome home = Robolectric.buildActivity(PageHome.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		Class<?>[] pages = { PageNews.class, PageVideo.class, PagePhoto.class };
		for (int position = 0; position < pages.length; position++) {
			grid.performItemClick(grid.getChildAt(position), position, position);
			assertEquals(pages[position].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAsksBeforeClosing() throws Exception {
		PageHome home = Robolectric.buildActivity(PageHome.class).setup().get();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Anda yakin ingin keluar ?", shadowOf(dialog).getMessage());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(home.isFinishing());

		home.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void slideMenuOpensEachPageFromHomePhotoAndQuiz() throws Exception {
		String[] labels = { "Berita", "Video", "Foto", "Sosial Media", "Jadwal", "Kuis" };
		Class<?>[] pages = { PageNews.class, PageVideo.class, PagePhoto.class, PageSosmedFeed.class,
				PageSchadule.class, PageQuiz.class };
		for (Class<? extends BaseActivity> host : java.util.Arrays.asList(PageHome.class, PagePhoto.class, PageQuiz.class)) {
			BaseActivity page = Robolectric.buildActivity(host).setup().get();
			ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.flipper);
			page.findViewById(R.id.BtnSlide).performClick();
			assertEquals(1, flipper.getDisplayedChild());
			for (int i = 0; i < labels.length; i++) {
				tap(page, labels[i]);
				assertEquals(pages[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			}
			page.findViewById(R.id.BtnSlide).performClick();
			assertEquals(0, flipper.getDisplayedChild());
		}
	}

	@Test
	public void exitEntriesAskBeforeClosing() throws Exception {
		for (Class<? extends BaseActivity> host : java.util.Arrays.asList(PageHome.class, PagePhoto.class)) {
			BaseActivity page = Robolectric.buildActivity(host).setup().get();
			page.findViewById(R.id.BtnSlide).performClick();
			tap(page, "Keluar");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Anda yakin ingin keluar ?", shadowOf(dialog).getMessage());
			assertFalse(page.isFinishing());
			press(dialog, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(page.isFinishing());
		}
	}
}
