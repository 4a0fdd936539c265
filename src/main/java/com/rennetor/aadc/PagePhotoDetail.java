/*
 * Shows one photo chosen on the photo grid with its title and date, and lets the user grow or
 * shrink it. onCreate reads the five string extras sent by the grid, then createLayout fills the
 * views and wires the zoom buttons.
 */
package com.rennetor.aadc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

public class PagePhotoDetail extends BaseActivity {
	String ID, Dates, Title, Album, Images;
	ImageLoader imgLoader;
	ImageView img_photo;
	GetScreen screenDevice;
	ZoomControls zoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_detail);
		screenDevice = new GetScreen(this);
		// The image width given to the loader is the screen width less 100.
		imgLoader = new ImageLoader(this,screenDevice.getWidth()-100);		
				
		Intent i = getIntent();
		ID = i.getStringExtra("id");
		Dates= i.getStringExtra("dates");
		Title = i.getStringExtra("title");
		Album = i.getStringExtra("album");
		Images = i.getStringExtra("images");
		
		createLayout();
	}
	
	private void createLayout(){
		int loader = R.drawable.thumb;
		TextView txt_title = (TextView)findViewById(R.id.txt_title);
		txt_title.setText(Title);
		TextView txt_date = (TextView)findViewById(R.id.txt_date);
		// The date is wrapped in parentheses; a missing extra shows as (null) through string
		// concatenation.
		txt_date.setText("("+Dates+")");
		
		img_photo = (ImageView)findViewById(R.id.img_photo);
		imgLoader.DisplayImage(Images, loader, img_photo);
		
		zoom = (ZoomControls) findViewById(R.id.zoomControls1);
	    zoom.setOnZoomInClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Each tap grows the view from its current on-screen size by 10 pixels in each
	            // dimension, so 300 by 200 becomes 310 by 210; the new params replace the old
	            // ones, so centring is added again.
	            int w = img_photo.getWidth();
	            int h = img_photo.getHeight();
	            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w+10, h+10);
	            params.addRule(RelativeLayout.CENTER_IN_PARENT);
	            img_photo.setLayoutParams(params);
	        }
	    });
	    
	    zoom.setOnZoomOutClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            int w = img_photo.getWidth();
	            int h = img_photo.getHeight();
	            // Zoom out mirrors zoom in, taking 10 from each dimension, so 310 by 210 returns
	            // to 300 by 200.
	            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w-10, h-10);  
	            params.addRule(RelativeLayout.CENTER_IN_PARENT);
	            img_photo.setLayoutParams(params);
	        }
	    });		
	}
	
}
