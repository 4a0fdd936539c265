package com.rennetor.aadc;

import android.os.Bundle;

/**
 * The social feed's Instagram page: the network's site in a WebView.
 */
public class PageInstagram extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram);
		showWeb(R.id.instagram_web, "https://www.instagram.com/");
	}
}
