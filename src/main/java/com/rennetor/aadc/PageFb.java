package com.rennetor.aadc;

import android.os.Bundle;

/**
 * The social feed's Facebook page: the network's site in a WebView.
 */
public class PageFb extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb);
		showWeb(R.id.fb_web, "https://www.facebook.com/");
	}
}
