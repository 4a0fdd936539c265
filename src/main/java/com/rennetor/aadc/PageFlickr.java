package com.rennetor.aadc;

import android.os.Bundle;

/**
 * The social feed's Flickr page: the network's site in a WebView.
 */
public class PageFlickr extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flickr);
		showWeb(R.id.flickr_web, "https://www.flickr.com/");
	}
}
