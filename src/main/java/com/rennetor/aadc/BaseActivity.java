/*
 * Shared base for the app's pages. It hides the title bar, keeps the most recently started page in
 * a static field, and builds progress, alert and date dialogs into one static dialog slot. It
 * moves between pages by starting the target and finishing the current one, and its back handling
 * sends each known page type to its parent page through those same methods. A date helper turns a
 * year-month-day string into the day, an Indonesian month name and the year.
 */
package com.rennetor.aadc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;

public class BaseActivity extends Activity {
	public static int indexAds = 0;
	/**
	 * Set in onStart, so it holds whichever page last became visible; onBackPressed checks this
	 * field rather than this.
	 */
	private static BaseActivity instance = null;
	public static String INDEX_NAME = "Index_name";
	public String MSISDN;
	public String NAMES;
	public String mcode;
	public String mTerm;
	public int no_index;
	protected LayoutInflater mInflater;

	protected final int PROGRESS_DIALOG = 0;
	protected final int ALERT_DIALOG = 1;
	protected final int ERROR_DIALOG = 2;
	protected final int DATE_DIALOG = 3;
	protected final int ABOUT_DIALOG = 5;
	public boolean islogin = true;
	/**
	 * One slot shared by every page; onCreateDialog overwrites it, and closeDialog and showMessage
	 * clear it.
	 */
	static Dialog dialog = null;
	private String dialogMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, which subclasses call after this super call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		instance = this;
	}

	public static BaseActivity instance() {
		return instance;
	}

	/**
	 * Builds the dialog directly through onCreateDialog instead of the framework's managed
	 * dialogs. Any id other than the progress, alert and date ids returns null.
	 */
	public Dialog showDialog(int id, String message) {
		// Stored first because onCreateDialog reads dialogMessage for the progress and alert
		// cases. ProgressDialog.show displays at once, but the alert is only built, so callers
		// such as showMessage still call show on it.
		dialogMessage = message;
		return onCreateDialog(id);
	}

	public void showdateDialog(int year, int month, int day) {
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		// The picker opens on the date set above, with the month counted from 0 as DatePicker
		// expects.
		onCreateDialog(DATE_DIALOG);
		dialog.show();
	}

	int mYear;
	int mMonth;
	int mDay;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Cleared first so an unhandled id, such as ABOUT_DIALOG, leaves the slot null instead of
		// holding the previous dialog.
		dialog = null;
		switch (id) {

		case PROGRESS_DIALOG:
			dialog = ProgressDialog
					.show(this, null, dialogMessage, true, true);
			break;
		case ALERT_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("AADC2");
			builder.setIcon(R.drawable.icon_aadc);
			// With setCancelable(false), only the OK button closes it.
			builder.setMessage(dialogMessage).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;
		case DATE_DIALOG:
			// The chosen date goes back into mYear, mMonth and mDay.
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int month, int day) {
					mYear = year;
					mMonth = month;
					mDay = day;
				}
			}, mYear, mMonth, mDay);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public void closeDialog() {
		// When the dialog exists but is not showing, the reference is kept.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Each branch starts the parent page and finishes this one, and super.onBackPressed still
		// runs afterwards. A page type not listed goes straight to super, which finishes it
		// without opening another page.
		if (instance instanceof PageNews) {
			showMain(null);
		} else if (instance instanceof PageNewsDetail) {
			showNews(null);
		} else if (instance instanceof PagePhoto) {
			showMain(null);
		} else if (instance instanceof PagePhotoDetail) {
			showPhoto(null);
		} else if (instance instanceof PageVideo) {
			showMain(null);
		} else if (instance instanceof PageVideoDetail) {
			showVideo(null);
		} else if (instance instanceof PageSosmedFeed) {
			showMain(null);
		} else if (instance instanceof PageQuiz) {
			showMain(null);
		} else if (instance instanceof PageQuizResult) {
			showQuiz(null);
		} else if (instance instanceof PageTwitter) {
			showShosmedFeed(null);
		} else if (instance instanceof PageFb) {
			showShosmedFeed(null);
		} else if (instance instanceof PageInstagram) {
			showShosmedFeed(null);
		} else if (instance instanceof PageFlickr) {
			showShosmedFeed(null);
		}
		super.onBackPressed();
	}

	public void ShowBackApps(View view) {
		// Lets a layout button reuse the same parent routing as the hardware back key.
		onBackPressed();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch is not consumed and the view's own handling continues.
		return false;
	}

	public void showMain(View v) {
		// Each navigation method starts its page and finishes the current one, so only one page
		// stays on the back stack. The View parameter gives them the signature a layout's onClick
		// attribute needs.
		Intent i = new Intent(getApplicationContext(), PageHome.class);
		startActivity(i);
		finish();
	}

	public void showTweeterFeed(View v) {
		Intent i = new Intent(getApplicationContext(), PageTwitter.class);
		startActivity(i);
		finish();
	}

	public void showNews(View v) {
		Intent i = new Intent(getApplicationContext(), PageNews.class);
		startActivity(i);
		finish();
	}
	
	public void showNewsDetail(View v) {
		Intent i = new Intent(getApplicationContext(), PageNewsDetail.class);
		startActivity(i);
		finish();
	}
	
	public void showPhoto(View v) {
		Intent i = new Intent(getApplicationContext(), PagePhoto.class);
		startActivity(i);
		finish();
	}
	
	public void showVideo(View v) {
		Intent i = new Intent(getApplicationContext(), PageVideo.class);
		startActivity(i);
		finish();
	}
	
	public void showShosmedFeed(View v) {
		Intent i = new Intent(getApplicationContext(), PageSosmedFeed.class);
		startActivity(i);
		finish();
	}

	public void showSchadule(View v) {
		Intent i = new Intent(getApplicationContext(), PageSchadule.class);
		startActivity(i);
		finish();
	}
	
	public void showTwitter(View v) {
		Intent i = new Intent(getApplicationContext(), PageTwitter.class);
		startActivity(i);
		finish();
	}
	
	public void showFb(View v) {
		Intent i = new Intent(getApplicationContext(), PageFb.class);
		startActivity(i);
		finish();
	}
	
	public void showFlickr(View v) {
		Intent i = new Intent(getApplicationContext(), PageFlickr.class);
		startActivity(i);
		finish();
	}
	
	public void showInstagram(View v) {
		Intent i = new Intent(getApplicationContext(), PageInstagram.class);
		startActivity(i);
		finish();
	}
	
	public void showQuiz(View v) {
		Intent i = new Intent(getApplicationContext(), PageQuiz.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Loads a site in the page's WebView. The WebViewClient keeps its links and redirects inside
	 * the view instead of handing them to a browser.
	 */
	protected void showWeb(int webId, String url) {
		WebView web = (WebView) findViewById(webId);
		// JavaScript is turned on for every page loaded this way.
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
	}

	public void showMessage(String msg) {
		// Any open dialog is dismissed first so the new alert replaces it in the shared slot.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		showDialog(ALERT_DIALOG, msg);
		// showDialog only builds the alert, so it has to be shown here.
		dialog.show();
	}
	
	public String formatDate(String dates_string){
		 // Expects the year in the first four characters, the month in characters 5 to 6 and the
		 // day as the last two. Example: "2016-04-28" gives tgl "28", bln "04" and thn "2016", so
		 // the result is "28 April 2016". A string shorter than seven characters throws
		 // StringIndexOutOfBoundsException.
		 String tgl = dates_string.substring(dates_string.length() - 2);
		 String bln = dates_string.substring(5, 7);
		 String bulan = null;
		 if (bln.equalsIgnoreCase("01")) {
			 bulan = "Januari";
		 } else if (bln.equalsIgnoreCase("02")) {
			 bulan = "Februari";
		 } else if (bln.equalsIgnoreCase("03")) {
			 bulan = "Maret";
		 } else if (bln.equalsIgnoreCase("04")) {
			 bulan = "April";
		 } else if (bln.equalsIgnoreCase("05")) {
			 bulan = "Mei";
		 } else if (bln.equalsIgnoreCase("06")) {
			 bulan = "Juni";
		 } else if (bln.equalsIgnoreCase("07")) {
			 bulan = "Juli";
		 } else if (bln.equalsIgnoreCase("08")) {
			 bulan = "Agustus";
		 } else if (bln.equalsIgnoreCase("09")) {
			 bulan = "September";
		 } else if (bln.equalsIgnoreCase("10")) {
			 bulan = "Oktober";
		 } else if (bln.equalsIgnoreCase("11")) {
			 bulan = "November";
		 } else if (bln.equalsIgnoreCase("12")) {
			 bulan = "Desember";
		 }
		 String thn = dates_string.substring(0, 4);
		 String tglvl = tgl+" "+bulan+" "+thn;
		return tglvl;
	}
}
