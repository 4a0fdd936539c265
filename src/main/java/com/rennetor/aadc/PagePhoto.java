/*
 * Shows a grid of photo summaries fetched as JSON, then a footer banner, and opens a detail page
 * for a tapped photo. onCreate raises a progress dialog and starts a thread for getPhoto, which
 * fills five parallel arrays by JSON position and posts returnGetPhoto to myHandler. That runnable
 * builds the grid on the main thread and only then starts a second thread for getIklan, so the
 * banner request always follows the photo request. getIklan stores the banner image and link in
 * fields and posts returnIklanDisplay, which draws the banner and makes a tap open the link. A
 * slide button flips between the panels of a ViewFlipper.
 */
package com.rennetor.aadc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.rennetor.item.PhotoAdapter;
import com.rennetor.json.JSONParse;
import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagePhoto extends BaseActivity implements AnimationListener {
	/**
	 * Created with the activity on the main thread, so runnables posted to it from the worker
	 * threads run where views may be touched.
	 */
	final Handler myHandler = new Handler();
	Animation in;
	Animation out;
	GetScreen screenDevice;  
	ImageLoader imgLoader;
	GridView gridPhoto;
	ViewFlipper mFlipper;
	/**
	 * Parallel arrays: entry i of each comes from the same JSON object, so grid position i maps to
	 * one photo across all five.
	 */
	private String[] Id,dates,title,album,images;
	private String ImgIklan, KeywordIklan, SDCIklan,UrlIklan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		
		screenDevice = new GetScreen(this);
		imgLoader = new ImageLoader(this,screenDevice.getWidth());
		
		mFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
        
        View b = findViewById(R.id.BtnSlide);
        b.setOnClickListener(new ClickListener()); 
		
		// The dialog is raised before the worker starts and is closed by getPhoto once parsing
		// ends.
		showDialog(PROGRESS_DIALOG, "Silahkan tunggu...");
		
		new Thread(new Runnable(){
			public void run() {
				getPhoto();
			}
		}).start();
		
	}
	
	private void getPhoto() {
		// The query string passes a limit of six, and the grid shows as many entries as come back.
		String jsonUrl = "http://203.0.113.10/web/cms_aadc/api/api_foto.php?type=summary&limit=6";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);
		
		try {
			// All arrays are sized from the same length before the loop; if getString throws for a
			// missing key at, say, i = 3, the loop stops, slots 3 onward stay null, and the grid
			// is still built from them.
			Id = new String[jsonmain.length()];
			dates = new String[jsonmain.length()];
			title = new String[jsonmain.length()];
			album = new String[jsonmain.length()];
			images = new String[jsonmain.length()];

            for (int i = 0; i < jsonmain.length(); i++) {
                JSONObject jsonobject = jsonmain.getJSONObject(i);
                
                String response_id = jsonobject.getString("ID");
                Id[i] = response_id;
                
                String response_dates = jsonobject.getString("EntryDate");
                dates[i] = response_dates;
				
				String response_title = jsonobject.getString("Title");
				title[i] = response_title;
				
				String response_album = jsonobject.getString("Album");
				album[i] = response_album;
				
				String response_images = jsonobject.getString("Image");
				images[i] = response_images;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached whether or not parsing failed, so the dialog is closed and the grid posted in
        // both cases.
        closeDialog();
        myHandler.post(returnGetPhoto);
	}
	
	final Runnable returnGetPhoto = new Runnable() {
        public void run() {        	
            createLayout();
        }
    }; 
	
	/**
	 * Runs on the main thread through returnGetPhoto; the adapter gets title, album and images,
	 * while the tap handler also reads Id and dates.
	 */
	private void createLayout() {
		gridPhoto = (GridView)findViewById(R.id.gridPhoto);		
	  	gridPhoto.setAdapter(new PhotoAdapter(this, title, album, images));
	  	gridPhoto.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
	    		// Each position sends its five values as string extras under the keys
	    		// PagePhotoDetail reads, then this page finishes, so it is not left under the
	    		// detail page.
	    		Intent i = new Intent(getApplicationContext(), PagePhotoDetail.class);
	    		
	    		i.putExtra("id", Id[pos]);
	    		i.putExtra("dates",dates[pos]);
	    		i.putExtra("title", title[pos]);
	    		i.putExtra("album", album[pos]);
	    		i.putExtra("images", images[pos]);
	    		startActivity(i);
	    		
				PagePhoto.this.finish();
	    	}
	  	});
		
	  	// The banner is fetched only after the grid exists, on its own thread.
	  	new Thread(new Runnable() {
			public void run() {
				getIklan();
			}
		}).start();
	}
	
	@Override
	public void onAnimationStart(Animation animation) { }
	@Override
	public void onAnimationRepeat(Animation animation) { }
	@Override
	public void onAnimationEnd(Animation animation) { }
	
	class ClickListener implements OnClickListener {
		public void onClick(View v) {	
			Context me = PagePhoto.this;
	        // The current view id decides direction: from view1 the panels push right, from any
	        // other view they push left, and a fresh pair of animations is loaded on each tap.
	        int curView = mFlipper.getCurrentView().getId();
	
	        if (R.id.view1 == curView) {
	           in = AnimationUtils.loadAnimation(me, R.anim.push_right_in);
	           out = AnimationUtils.loadAnimation(me, R.anim.push_right_out);
	        } else {
	           in = AnimationUtils.loadAnimation(me, R.anim.push_left_in);
	           out = AnimationUtils.loadAnimation(me, R.anim.push_left_out);
	        }
	        
	        in.setAnimationListener(PagePhoto.this);
	        out.setAnimationListener(PagePhoto.this);
	
	        mFlipper.setInAnimation(in);
	        mFlipper.setOutAnimation(out);
	        
	        mFlipper.showNext();						  
		}
	}
	
	public void showExitPhoto(View view) {
		// Keluar is the negative button and finishes the page; Batal, the positive button, has no
		// listener and only closes the dialog.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Konfirmasi")
		.setMessage("Anda yakin ingin keluar ?")
		
		.setNegativeButton("Keluar", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PagePhoto.this.finish();			
			}
		})
		.setPositiveButton("Batal", null)
		.show();
	}
	
	private void getIklan() {
		// Only the first element of the returned array is read, since the loop runs once with i =
		// 0.
		String jsonUrl = "http://203.0.113.10/web/cms_aadc/api/api_image.php?type=footer&location=foto";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);
		
		try {
            // An empty array makes getJSONObject(0) throw JSONException, which is caught, leaving
            // image and URL at their previous values, null on first load; the display is still
            // posted.
            for (int i = 0; i < 1; i++) {
                JSONObject jsonobject = jsonmain.getJSONObject(i);
                
                String response_img = jsonobject.getString("Image");
                setImgIklan(response_img);
				
            	String response_url = jsonobject.getString("URL");
				setUrlIklan(response_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myHandler.post(returnIklanDisplay);
	}
	
	final Runnable returnIklanDisplay = new Runnable() {
		public void run() {        	
			int loader = R.drawable.thumb;
			ImageView imgIklan = (ImageView) findViewById(R.id.imgIklan);
			// The banner image address is handed to the loader together with the thumb drawable
			// id.
			imgLoader.DisplayImage(getImgIklan(), loader, imgIklan);
			imgIklan.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The URL stays null when the banner did not load.
					if (getUrlIklan() != null) {
						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getUrlIklan())));
					}
				}
			});
		}
	};
	
	/**
	 * Banner state is written by getIklan on its worker thread and read by returnIklanDisplay on
	 * the main thread after the post.
	 */
	public String getImgIklan() {
		return ImgIklan;
	}
	
	public void setImgIklan(String imgIklan) {
		ImgIklan = imgIklan;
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

	public String getUrlIklan() {
		return UrlIklan;
	}

	public void setUrlIklan(String urlIklan) {
		UrlIklan = urlIklan;
	}
}
