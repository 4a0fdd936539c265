package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.rennetor.view.UScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * BaseActivity's own calls that every page rests on, and UScrollView.
 */
public class BaseActivityTest extends ServerTest {

	private BaseActivity page() {
		return Robolectric.buildActivity(PageSosmedFeed.class).setup().get();
	}

	@Test
	public void dialogs() throws Exception {
		BaseActivity page = page();
		page.showMessage("Data tersimpan");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AADC2", shadowOf(alert).getTitle());
		assertEquals("Data tersimpan", shadowOf(alert).getMessage());
		assertFalse(shadowOf(alert).isCancelable());
		press(alert, DialogInterface.BUTTON_POSITIVE);
		assertFalse(alert.isShowing());

		Dialog progress = page.showDialog(page.PROGRESS_DIALOG, "Silahkan tunggu...");
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		page.closeDialog();
		assertFalse(progress.isShowing());
		assertNull(page.showDialog(4, "tidak ada"));

		page.showdateDialog(2016, 2, 24);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(date.isShowing());
		assertEquals(24, date.getDatePicker().getDayOfMonth());
		date.updateDate(2017, 0, 5);
		press(date, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2017, page.mYear);
		assertEquals(0, page.mMonth);
		assertEquals(5, page.mDay);
	}

	@Test
	public void formatDateNamesEachMonth() {
		BaseActivity page = page();
		assertEquals("24 Maret 2016", page.formatDate("2016-03-24"));
		String[] months = { "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus",
				"September", "Oktober", "November", "Desember" };
		for (int m = 1; m <= 12; m++) {
			assertEquals("01 " + months[m - 1] + " 2016", page.formatDate(String.format("2016-%02d-01", m)));
		}
		assertEquals("01 null 2016", page.formatDate("2016-13-01"));
	}

	/** Back, by the back button where a page has one, opens the page onBackPressed names. */
	@Test
	public void backGoesToTheParentPage() {
		Class<?>[][] parents = { { PageNews.class, PageHome.class }, { PageNewsDetail.class, PageNews.class },
				{ PagePhoto.class, PageHome.class }, { PagePhotoDetail.class, PagePhoto.class },
				{ PageVideo.class, PageHome.class }, { PageVideoDetail.class, PageVideo.class },
				{ PageSosmedFeed.class, PageHome.class }, { PageQuiz.class, PageHome.class },
				{ PageQuizResult.class, PageQuiz.class }, { PageTwitter.class, PageSosmedFeed.class },
				{ PageFb.class, PageSosmedFeed.class }, { PageInstagram.class, PageSosmedFeed.class },
				{ PageFlickr.class, PageSosmedFeed.class }, { PageSchadule.class, null } };
		Intent extras = new Intent().putExtra("detail", "<p>isi</p>").putExtra("video", "v.mp4").putExtra("score", 0);
		for (Class<?>[] pair : parents) {
			BaseActivity page = (BaseActivity) Robolectric.buildActivity(pair[0].asSubclass(BaseActivity.class), extras)
					.setup().get();
			View back = page.findViewById(R.id.BtnBack);
			if (back != null) {
				back.performClick();
			} else {
				page.onBackPressed();
			}
			assertTrue(page.isFinishing());
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(pair[0].getName(), pair[1] == null ? null : pair[1].getName(),
					opened == null ? null : opened.getComponent().getClassName());
		}
	}

	@Test
	public void scrollViewHandsOnItsScrollChanges() {
		UScrollView scroll = new UScrollView(RuntimeEnvironment.getApplication(), null);
		View content = new View(RuntimeEnvironment.getApplication());
		content.setMinimumHeight(1000);
		scroll.addView(content);
		scroll.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 100, 100);
		int[] seen = new int[1];
		scroll.setScrollViewListener((view, x, y, oldx, oldy) -> seen[0] = view == scroll ? y - oldy : -1);
		scroll.scrollTo(0, 50);
		assertEquals(50, seen[0]);
	}
}
