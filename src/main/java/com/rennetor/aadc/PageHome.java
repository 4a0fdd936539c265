/*
 * Home page that loads slider images, three content counts and a footer ad from a web API. A grid
 * opens the news, video or photo pages, and leaving asks for confirmation first. Loading is a
 * strict chain: each fetch runs on a fresh background thread and stores its result in fields. It
 * then posts a Runnable through myHandler to the UI thread, which updates the view and starts the
 * next fetch. Once built, the slider is advanced by a Timer whose ticks hop back to the UI thread.
 */
package com.rennetor.aadc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rennetor.adapter.CustomeSwipeAdapter;
import com.rennetor.item.ImageMainMenuItem;
import com.rennetor.json.JSONParse;
import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageHome extends BaseActivity implements Animation.AnimationListener {
	/**
	 * Only positions matter for navigation: the grid handler opens news for 0, video for 1 and
	 * photo for 2.
	 */
	private String[] menus = { "Home", "Video", "Photo" };
	/**
	 * Created during construction on the main thread, so every Runnable posted to it runs on the
	 * UI thread, where views may be touched.
	 */
	final Handler myHandler = new Handler();
	CustomeSwipeAdapter adapterPage;
	ViewPager viewPager;
	Timer timer;
	/**
	 * Next slider page for the timer; only the UI thread reads or changes it.
	 */
	int count = 0;
	GridView gridView;
	TextView txt_total_news;
	TextView txt_total_photo;
	TextView txt_total_video;

	private String resTypeNews, resJumNews;
	private String resTypePhoto, resJumPhoto;
	private String resTypeVideo, resJumVideo;
	private String ImgIklan, UrlIklan, SDCIklan, KeywordIklan;

	GetScreen screenDevice;
	ImageLoader imgLoader;

	
	ViewFlipper mFlipper;
	Animation in, out;
	String[] imagesSlider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		screenDevice = new GetScreen(PageHome.this);
		imgLoader = new ImageLoader(this, screenDevice.getWidth());
		
		mFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// BtnSlide switches the ViewFlipper between its children with a direction-dependent
		// animation.
		findViewById(R.id.BtnSlide).setOnClickListener(new ClickListener()); 
		

		txt_total_news = (TextView) findViewById(R.id.txt_total_news);
		txt_total_photo = (TextView) findViewById(R.id.txt_total_photo);
		txt_total_video = (TextView) findViewById(R.id.txt_total_video);
		gridView = (GridView) findViewById(R.id.gridMenu);
		gridView.setAdapter(new ImageMainMenuItem(PageHome.this, menus));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				if (position == 0) {
					showNews(null);
				} else if(position == 1){
					showVideo(null);
				} else if(position == 2){
					showPhoto(null);
				}
			}
		});
		// Loading runs as a chain: slider photos, then news, photo and video counts, then the ad
		new Thread(new Runnable() {
			public void run() {
				getSlidePhoto();
			}
		}).start();
	}

	private void getTotalNews() {
		JSONParse parser = new JSONParse();
		String url = "http://203.0.113.10/web/cms_aadc/api/api_count.php?type=news";
		// Reads only the first object in the array. A JSONException keeps the earlier values (null
		// on first load), and the chain still goes on because the post comes after the try block.
		JSONArray result = parser.getJSONArrFromUrl(url);
		try {
			JSONObject c = result.getJSONObject(0);

			String response_type = c.getString("Type");
			setResTypeNews(response_type);
			String response_jumlah = c.getString("jumlah");
			setResJumNews(response_jumlah);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Posting, rather than setting the text here, keeps view changes on the UI thread.
		myHandler.post(returnGetTotalNews);
	}

	final Runnable returnGetTotalNews = new Runnable() {
		public void run() {
			txt_total_news.setText(getResJumNews());
			// A new thread is needed for the next request because this Runnable itself runs on the
			// UI thread.
			new Thread(new Runnable() {
				public void run() {
					getTotalPhoto();
				}
			}).start();
		}
	};

	private void getTotalPhoto() {
		JSONParse parser = new JSONParse();
		String url = "http://203.0.113.10/web/cms_aadc/api/api_count.php?type=foto";
		JSONArray result = parser.getJSONArrFromUrl(url);
		try {
			JSONObject c = result.getJSONObject(0);

			String response_type = c.getString("Type");
			setResTypePhoto(response_type);
			String response_jumlah = c.getString("jumlah");
			setResJumPhoto(response_jumlah);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnGetTotalPhoto);
	}

	final Runnable returnGetTotalPhoto = new Runnable() {
		public void run() {
			txt_total_photo.setText(getResJumPhoto());
			new Thread(new Runnable() {
				public void run() {
					getTotalVideo();
				}
			}).start();
		}
	};

	private void getTotalVideo() {
		JSONParse parser = new JSONParse();
		// Same shape as the news and photo counts; its result ends the counts and hands over to
		// the ad fetch.
		String url = "http://203.0.113.10/web/cms_aadc/api/api_count.php?type=video";
		JSONArray result = parser.getJSONArrFromUrl(url);
		try {
			JSONObject c = result.getJSONObject(0);

			String response_type = c.getString("Type");
			setResTypeVideo(response_type);
			String response_jumlah = c.getString("jumlah");
			setResJumVideo(response_jumlah);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnGetTotalVideo);
	}

	final Runnable returnGetTotalVideo = new Runnable() {
		public void run() {
			txt_total_video.setText(getResJumVideo());
			new Thread(new Runnable() {
				public void run() {
					getIklan();
				}
			}).start();
		}
	};

	public void showExit(View view) {
		// The negative button, labelled Keluar, finishes the page; Batal has no listener and only
		// closes the dialog.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Konfirmasi")
				.setMessage("Anda yakin ingin keluar ?").setNegativeButton("Keluar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setPositiveButton("Batal", null).show();
	}

	@Override
	protected void onDestroy() {
		// The slider's timer stops with the page.
		if (timer != null) {
			// timer is still null when createSlider has not run or returned before scheduling,
			// hence the check.
			timer.cancel();
		}
		super.onDestroy();
	}

	public void onBackPressed() {
		// Does not call super, so BaseActivity's parent routing never runs here and the page
		// closes only through the Keluar button.
		showExit(null);
	}

	private void getIklan() {
		JSONParse parser = new JSONParse();
		// Footer ad for the home location; only the first object's Image and URL are kept.
		String url = "http://203.0.113.10/web/cms_aadc/api/api_image.php?type=footer&location=home";
		JSONArray result = parser.getJSONArrFromUrl(url);
		try {
			JSONObject c = result.getJSONObject(0);
			String response_img = c.getString("Image");
			setImgIklan(response_img);
			String response_url = c.getString("URL");
			setUrlIklan(response_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnIklanDisplay);
	}

	final Runnable returnIklanDisplay = new Runnable() {
		public void run() {
			final int loader = R.drawable.thumb;
			ImageView imgViewIklan = (ImageView) findViewById(R.id.imgIklan);
			imgLoader.DisplayImage(getImgIklan(), loader, imgViewIklan);
			imgViewIklan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The URL is read at click time, so it is whatever getIklan last stored.
					openIklan(getUrlIklan());
				}
			});
		}
	};
	
	final Runnable returnGetPhoto = new Runnable() {
		public void run() {
			createSlider();
		}
	};

	private void openIklan(String url) {
		if (url == null) {
			return;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
		// browser.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		startActivity(intent);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public String getResTypeNews() {
		return resTypeNews;
	}

	public void setResTypeNews(String resTypeNews) {
		this.resTypeNews = resTypeNews;
	}

	public String getResJumNews() {
		return resJumNews;
	}

	public void setResJumNews(String resJumNews) {
		this.resJumNews = resJumNews;
	}

	public String getResTypePhoto() {
		return resTypePhoto;
	}

	public void setResTypePhoto(String resTypePhoto) {
		this.resTypePhoto = resTypePhoto;
	}

	public String getResJumPhoto() {
		return resJumPhoto;
	}

	public void setResJumPhoto(String resJumPhoto) {
		this.resJumPhoto = resJumPhoto;
	}

	public String getResTypeVideo() {
		return resTypeVideo;
	}

	public void setResTypeVideo(String resTypeVideo) {
		this.resTypeVideo = resTypeVideo;
	}

	public String getResJumVideo() {
		return resJumVideo;
	}

	public void setResJumVideo(String resJumVideo) {
		this.resJumVideo = resJumVideo;
	}

	public String getImgIklan() {
		return ImgIklan;
	}

	public void setImgIklan(String imgIklan) {
		ImgIklan = imgIklan;
	}

	public String getUrlIklan() {
		return UrlIklan;
	}

	public void setUrlIklan(String urlIklan) {
		UrlIklan = urlIklan;
	}
	
	private void getSlidePhoto(){
		JSONParse parser = new JSONParse();
		String url = "http://203.0.113.10/web/cms_aadc/api/api_foto.php?type=summary&limit=5&catid=2";
		JSONArray result = parser.getJSONArrFromUrl(url);
		// Sized from the response, while the request asks for at most five items.
		imagesSlider = new String[result.length()];
		try {
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);
				// These four values are discarded, but getString throws when a key is missing,
				// which ends the loop and leaves the remaining slots null.
				c.getString("ID");
				c.getString("Album");
				c.getString("Title");
				c.getString("EntryDate");
				String images = c.getString("Image");
				imagesSlider[i] = images;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted even after a parse error, so the slider is built from whatever was filled in.
		myHandler.post(returnGetPhoto);
	}
	
	private void createSlider(){
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Runs on the UI thread through returnGetPhoto, after imagesSlider has been filled.
		adapterPage = new CustomeSwipeAdapter(this, imagesSlider);
		viewPager.setAdapter(adapterPage);
		viewPager.setCurrentItem(0);
		// A page left before its slider loaded starts no timer.
		if (isDestroyed()) {
			// Returning here also skips getTotalNews, so no counts or ad are fetched for a
			// destroyed page.
			return;
		}
		
        // Auto start of viewpager 
        timer = new Timer();
        // First tick after 500 ms, then one every 3000 ms on the timer's own thread; runOnUiThread
        // moves the page change to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	runOnUiThread(new Runnable() {
            		public void run() {
            			// Pages 0 to 4 are shown in turn while count rises to 5. The next tick
            			// resets count to 0 and shows page 0, and the tick after that shows page 0
            			// again before moving on to 1.
            			if (count <= 4) {
            				viewPager.setCurrentItem(count);
                            count++;
            			} else {
            				count = 0;
            				viewPager.setCurrentItem(count);
            			}
            		}
            	});
            }
        }, 500, 3000);
		
		// The count chain starts only once the slider is set up and its timer scheduled.
		new Thread(new Runnable() {
			public void run() {
				getTotalNews();
			}
		}).start();
	}
	
	
	
	public String getKeywordIklan() {
		return KeywordIklan;
	}

	public void setKeywordIklan(String keywordIklan) {
		KeywordIklan = keywordIklan;
	}

	public String getSDCIklan() {
		return SDCIklan;
	}

	public void setSDCIklan(String sDCIklan) {
		SDCIklan = sDCIklan;
	}
	
	class ClickListener implements View.OnClickListener {
	    public void onClick(View v) {
	            Context ctx =PageHome.this;
	            // The animation pair is chosen by the id of the child currently shown.
	            int currentView = mFlipper.getCurrentView().getId();
	            if (R.id.view1 == currentView) {
	                
	                in = AnimationUtils.loadAnimation(ctx, R.anim.push_right_in);
	                out = AnimationUtils.loadAnimation(ctx, R.anim.push_right_out); 
	            } else {
	                in = AnimationUtils.loadAnimation(ctx, R.anim.push_left_in);
	                out = AnimationUtils.loadAnimation(ctx, R.anim.push_left_out);
	            }
	            
	            // PageHome's animation callbacks are empty, so registering it adds no behaviour to
	            // the flip.
	            in.setAnimationListener(PageHome.this);
	            out.setAnimationListener(PageHome.this);
	            mFlipper.setInAnimation(in);
	            mFlipper.setOutAnimation(out);
	            mFlipper.showNext();
	    }
	}
}
